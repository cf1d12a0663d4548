/*
 * Sends four user-management requests, each a form post with OkGo whose reply is typed as
 * LazyResponse with List of Void, so only status and info are read. Every handler calls the
 * callback's onSuccess first, invokes the matching view callback only when status is 1, and then
 * toasts the server's info text whatever the status. No handler overrides onError, so a failed
 * request calls no view method here.
 */
package com.fr.hxim.ui.main.message.presenter;

import android.content.Context;

import com.fr.hxim.net.JsonCallback;
import com.fr.hxim.net.LazyResponse;
import com.fr.hxim.ui.main.message.contract.SetUserContract;
import com.fr.hxim.util.AccountUtils;
import com.hyphenate.easeui.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class SetUserPresenter implements SetUserContract.Presenter {
    Context context;
    SetUserContract.View mView;

    public SetUserPresenter(Context context, SetUserContract.View mView) {
        this.context = context;
        this.mView = mView;
    }

    @Override
    public void addBlack(String user_id) {
        HttpParams params = new HttpParams();
        params.put("token",AccountUtils.getUserToken());
        // black_user_id carries the target's user id; UserInfoPresenter.addBlackList posts the
        // same field to the same endpoint.
        params.put("black_user_id",user_id);
        OkGo.<LazyResponse<List<Void>>>post("https://hxim-api.example/im/group/addBlackList")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<Void>>>(context, false){

                    @Override
                    public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                        super.onSuccess(response);
                        // Status 1 marks success; with any other status the view is not told, but
                        // the toast below still shows the server's message.
                        if(response.body().status==1){
                            mView.addSuccess();
                        }
                        ToastUtil.showToast(response.body().info);
                    }
                });
    }

    @Override
    public void setCircleQulity(int other, String user_id) {
        HttpParams params = new HttpParams();
        params.put("token",AccountUtils.getUserToken());
        params.put("type",other);
        params.put("user_id",user_id);
        OkGo.<LazyResponse<List<Void>>>post("https://hxim-api.example/Api/Community/communityPermissionSet")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<Void>>>(context, false){

                    @Override
                    public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                        super.onSuccess(response);
                        if(response.body().status==1){
                            mView.setSuccess();
                        }
                        ToastUtil.showToast(response.body().info);
                    }
                });
    }

    @Override
    public void removeBlack(String user_id) {
        HttpParams params = new HttpParams();
        params.put("token",AccountUtils.getUserToken());
        params.put("black_user_id",user_id);
        // Posts to the im/user path, while addBlack posts to the im/group path.
        OkGo.<LazyResponse<List<Void>>>post("https://hxim-api.example/im/user/removeBlackList")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<Void>>>(context, false){

                    @Override
                    public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                        super.onSuccess(response);
                        if(response.body().status==1){
                            mView.removeBlackSuccess();
                        }
                        ToastUtil.showToast(response.body().info);
                    }
                });
    }

    @Override
    public void deleteFriend(String userEmChatName) {
        HttpParams params = new HttpParams();
        // Identifies the friend by chat name under the key name, and unlike the other three
        // requests here, sends no token.
        params.put("name",userEmChatName);
        OkGo.<LazyResponse<List<Void>>>post("https://hxim-api.example/im/user/delHandle")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<Void>>>(context, false){

                    @Override
                    public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                        super.onSuccess(response);
                        if(response.body().status==1){
                            mView.deleteSuccess();
                        }
                        // As in the other handlers, the toast runs after the status check, so the
                        // user sees the server's message on success and on failure.
                        ToastUtil.showToast(response.body().info);
                    }
                });
    }
}
