/*
 * Manages withdrawal accounts and requests SMS codes for ExtractContarct. A view is attached with
 * attachView and removed with detachView. Every request is tagged with the context, so detachView
 * both drops the view and cancels calls still in flight through OkGo's tag cancellation. Success
 * callbacks check mView before reporting, so a response that arrives after detach is ignored.
 * addAccount and getMessageCode each check one input locally; when it is empty they toast and
 * return without posting.
 */
package com.fr.hxim.ui.main.mine.wallet.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.fr.hxim.net.JsonCallback;
import com.fr.hxim.net.LazyResponse;
import com.fr.hxim.ui.main.mine.wallet.bean.ExtractAccountBean;
import com.fr.hxim.ui.main.mine.wallet.contract.ExtractContarct;
import com.fr.hxim.util.AccountUtils;
import com.fr.hxim.util.utilcode.ToastUtils;
import com.hyphenate.easeui.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class ExtractPresenter implements ExtractContarct.Presenter {
    /**
     * Null until attachView is called, and null again after detachView.
     */
    ExtractContarct.View mView;
    Context context;

    /**
     * The context doubles as the request tag, so detachView cancels every pending request tagged
     * with it.
     */
    public ExtractPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(@NonNull ExtractContarct.View view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
        // Because mView is cleared first, a callback that runs during or after cancellation, such
        // as getAccountList's onError, finds no view to notify.
        OkGo.getInstance().cancelTag(context);
    }

    @Override
    public void getAccountList(int type) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        // The type is sent only for 2; any other value, say 1, posts just the token.
        if (type == 2) {
            params.put("type", type);
        }
        OkGo.<LazyResponse<List<ExtractAccountBean>>>post("https://shop-api.example/Api/user_api/getUserAccoount")
                .tag(context)
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<ExtractAccountBean>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<ExtractAccountBean>>> response) {
                        if (mView != null) {
                            mView.getListSuccess(response.body().getResult());
                        }
                    }

                    @Override
                    public void onError(Response<LazyResponse<List<ExtractAccountBean>>> response) {
                        // The base class handles the error first; the view's onError is then
                        // called only if a view is still attached.
                        super.onError(response);
                        if (mView != null) {
                            mView.onError();
                        }
                    }
                });
    }

    @Override
    public void addAccount(int type, String openid, String account, String name, String bankId) {

        // Only the holder name is checked; an empty account, openid or bank id is still posted.
        if(TextUtils.isEmpty(name)){
            ToastUtils.showShort("请填写账号所属人");
            return;
        }

        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        // openid, account and bank_id are all posted whatever the type, even when they are null or
        // empty.
        params.put("type", type);
        params.put("openid", openid);
        params.put("account", account);
        params.put("name", name);
        params.put("bank_id", bankId);

        OkGo.<LazyResponse<Void>>post("https://shop-api.example/Api/user_api/editUserAccoount")
                .tag(context)
                .params(params)
                .execute(new JsonCallback<LazyResponse<Void>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        if (mView != null) {
                            mView.addSuccess();
                            ToastUtils.showShort(response.body().getInfo());
                        }
                    }
                });

    }

    @Override
    public void deleteAccount(String id) {

        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("id", id);
        OkGo.<LazyResponse<Void>>post("https://shop-api.example/Api/user_api/delAccoount")
                .tag(context)
                .params(params)
                .execute(new JsonCallback<LazyResponse<Void>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        if (mView != null) {
                            // Unlike addAccount, no server message is toasted after a delete.
                            mView.deleteSuccess();
                        }
                    }
                });
    }

    @Override
    public void getMessageCode(String phone, int type) {

        // The phone is checked only for emptiness, not format, and this toast goes through
        // ToastUtil rather than ToastUtils.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast("请输入手机号");
            return;
        }

        HttpParams params = new HttpParams();
        // No token is sent; this request identifies the target only by mobile number and type.
        params.put("mobile", phone);
        params.put("type", type);

        OkGo.<LazyResponse<Void>>post("https://shop-api.example/Api/public_api/smsCode")
                .tag(context)
                .params(params)
                .execute(new JsonCallback<LazyResponse<Void>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        if (mView != null) {
                            mView.getCodeSucess();
                        }
                    }
                });
    }

    @Override
    public void extractMoney(String money, String password, String id, String smsCode, String accountId) {

    }
}
