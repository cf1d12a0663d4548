/*
 * Requests SMS verification codes for the payment-password screen and reports success to its view.
 * getMessageCode refuses an empty phone with a toast. Otherwise it POSTs the mobile number and
 * type, and, if the view is still set, calls getCodeSucess and toasts the server's info message.
 */
package com.fr.hxim.ui.main.mine.wallet.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.fr.hxim.net.JsonCallback;
import com.fr.hxim.net.LazyResponse;
import com.fr.hxim.ui.main.mine.wallet.contract.SetPaypwdContract;
import com.fr.hxim.util.utilcode.ToastUtils;
import com.hyphenate.easeui.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class SetPaypwdPresenter implements SetPaypwdContract.Presenter {

    Context context;
    SetPaypwdContract.View mView;

    /**
     * Both references are fixed here; the request below is untagged and tied to nothing that
     * clears them.
     */
    public SetPaypwdPresenter(Context context, SetPaypwdContract.View mView) {
        this.context = context;
        this.mView = mView;
    }

    @Override
    public void getMessageCode(String phone, int type) {

        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast("请输入手机号");
            return;
        }

        HttpParams params = new HttpParams();
        params.put("mobile", phone);
        // The type is forwarded as given; ExtractPresenter posts the same two fields to the same
        // endpoint but tags its request.
        params.put("type", type);
        OkGo.<LazyResponse<Void>>post("https://shop-api.example/Api/public_api/smsCode")
                .params(params)
                .execute(new JsonCallback<LazyResponse<Void>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        // The null check keeps a late response from touching a view that has been
                        // cleared.
                        if (mView != null) {
                            mView.getCodeSucess();
                            ToastUtils.showShort(response.body().getInfo());
                        }
                    }
                });

    }

    @Override
    public void changePayPwd(String newPwd) {

    }
}
