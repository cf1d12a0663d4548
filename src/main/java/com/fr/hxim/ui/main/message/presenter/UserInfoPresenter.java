/*
 * Loads one user's profile from a single getUserInfo endpoint, identified either by chat name plus
 * group id or by user id alone, and blacklists a user. Profile replies go straight to showUserInfo
 * with no status check. A blacklist reply with status 1 asks the view to refetch through
 * asyncFetchUserInfo instead of passing data back, and any blacklist reply then toasts the
 * server's info text.
 */
package com.fr.hxim.ui.main.message.presenter;

import android.content.Context;

import com.fr.hxim.net.JsonCallback;
import com.fr.hxim.net.LazyResponse;
import com.fr.hxim.ui.main.message.bean.FriendInfobean;
import com.fr.hxim.ui.main.message.contract.UserInfoContract;
import com.fr.hxim.util.AccountUtils;
import com.hyphenate.easeui.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class UserInfoPresenter implements UserInfoContract.Presenter {
    Context context;
    UserInfoContract.View mView;

    public UserInfoPresenter(Context context, UserInfoContract.View mView) {
        this.context = context;
        this.mView = mView;
    }

    @Override
    public void getUserInfo(String userEmchatName,String groupId) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("user_emchat_name", userEmchatName);
        // Both keys are always put, with no empty check, unlike OperateUserPresenter, which drops
        // empty ids.
        params.put("group_id", groupId);
        OkGo.<LazyResponse<FriendInfobean>>post("https://hxim-api.example/user/getUserInfo")
                .params(params)
                .execute(new JsonCallback<LazyResponse<FriendInfobean>>(context, false){
                    @Override
                    public void onSuccess(Response<LazyResponse<FriendInfobean>> response) {
                        super.onSuccess(response);
                        // The result goes to the view for any reply that reaches onSuccess,
                        // whatever its status.
                        mView.showUserInfo(response.body().getResult());
                    }
                });
    }

    @Override
    public void getUserInfo2(String user_id) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("user_id", user_id);
        OkGo.<LazyResponse<FriendInfobean>>post("https://hxim-api.example/user/getUserInfo")
                .params(params)
                .execute(new JsonCallback<LazyResponse<FriendInfobean>>(context, false){
                    @Override
                    public void onSuccess(Response<LazyResponse<FriendInfobean>> response) {
                        super.onSuccess(response);
                        mView.showUserInfo(response.body().getResult());
                    }
                });
    }

    @Override
    public void addBlackList(String user_id) {
        HttpParams params = new HttpParams();
        params.put("token",AccountUtils.getUserToken());
        params.put("black_user_id",user_id);
        OkGo.<LazyResponse<List<Void>>>post("https://hxim-api.example/im/group/addBlackList")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<Void>>>(context, false){

                    @Override
                    public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                        super.onSuccess(response);
                        if(response.body().status==1){
                            // On status 1 the view is asked to fetch the details again rather than
                            // given new data here; the info toast follows for any status.
                            mView.asyncFetchUserInfo();
                        }
                        ToastUtil.showToast(response.body().info);
                    }
                });
    }
}
