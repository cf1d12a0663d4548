/*
 * Sends the Alipay account requests for AliPayContract, each a POST that carries the user's token.
 * getAuthInfo passes the server's result string to the view. bindAlipay posts an auth code, and
 * unBindInfo removes the binding; on success each of these two notifies the view and then toasts
 * the server's info message. Each callback checks mView for null before using it.
 */
package com.fr.hxim.ui.main.mine.wallet.presenter;

import android.content.Context;

import com.fr.hxim.net.JsonCallback;
import com.fr.hxim.net.LazyResponse;
import com.fr.hxim.ui.main.mine.wallet.contract.AliPayContract;
import com.fr.hxim.util.AccountUtils;
import com.fr.hxim.util.utilcode.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class AlipayPresenter implements AliPayContract.Presenter {
    /**
     * Set once in the constructor; the callbacks still check it for null before use.
     */
    AliPayContract.View mView;
    Context context;


    public AlipayPresenter(Context context, AliPayContract.View mView) {
        this.context = context;
        this.mView = mView;
    }

    @Override
    public void unBindInfo() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        OkGo.<LazyResponse<Void>>post("https://shop-api.example/Api/user_api/removeBindAlipayAccoount")
                .params(params)
                .execute(new JsonCallback<LazyResponse<Void>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        if (mView != null) {
                            mView.unbindSuccess();
                            ToastUtils.showShort(response.body().getInfo());
                        }
                    }
                });
    }

    @Override
    public void getAuthInfo() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        OkGo.<LazyResponse<String>>post("https://shop-api.example/Api/user_api/alipayAuthCodeRequest")
                .params(params)
                .execute(new JsonCallback<LazyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<String>> response) {
                        if (mView != null) {
                            // Only the result string reaches the view here; unlike bind and
                            // unbind, no info message is toasted.
                            mView.getInfoSuccess(response.body().getResult());
                        }
                    }
                });
    }

    @Override
    public void bindAlipay(String authCode) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        // The caller's code is sent under auth_code, next to the token.
        params.put("auth_code", authCode);
        OkGo.<LazyResponse<Void>>post("https://shop-api.example/Api/user_api/bindAlipayAccoount")
                .params(params)
                .execute(new JsonCallback<LazyResponse<Void>>(context, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        if (mView != null) {
                            mView.bindSuccess();
                            ToastUtils.showShort(response.body().getInfo());
                        }
                    }
                });
    }
}
