/*
 * Submits a friend request with OkGo, sending the token, message text and add type, plus whichever
 * of the target's user id and chat name the caller supplies. A successful reply tells the view and
 * toasts the server's info text.
 */
package com.fr.hxim.ui.main.message.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.fr.hxim.net.JsonCallback;
import com.fr.hxim.net.LazyResponse;
import com.fr.hxim.ui.main.message.contract.OperateUserContract;
import com.fr.hxim.util.AccountUtils;
import com.fr.hxim.util.utilcode.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class OperateUserPresenter implements OperateUserContract.Presenter {
    Context context;
    OperateUserContract.View mView;

    public OperateUserPresenter(Context context, OperateUserContract.View mView) {
        this.context = context;
        this.mView = mView;
    }

    @Override
    public void applyAddFriend(String msgContent, String userId, String userEmchatName,String addType) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("msg", msgContent);
        params.put("add_type", addType);
        // TextUtils.isEmpty treats null and "" alike, so each id is sent only when it has text; a
        // caller can name the target by either id or both, while msg and add_type are always put.
        if (!TextUtils.isEmpty(userId))
        params.put("user_id", userId);
        if (!TextUtils.isEmpty(userEmchatName))
        params.put("user_emchat_name", userEmchatName);
        OkGo.<LazyResponse<Void>>post("https://hxim-api.example/im/user/submitApply")
                .params(params)
                .execute(new JsonCallback<LazyResponse<Void>>(context, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        // applySuccess runs for any reply that reaches onSuccess, with no status
                        // check, before the info toast.
                        mView.applySuccess();
                        ToastUtils.showShort(response.body().getInfo());
                    }
                });
    }
}
