/*
 * Runs the four login requests for a LoginContract.View. Each method builds form parameters, adds
 * the stored latitude and longitude, and posts them. On success it hands the parsed LoginBean to
 * loginSuccess, and on failure it calls the view's onError after the JsonCallback base handling.
 * Only the phone-based logins check their input first and send the device's Android ID.
 */
package com.fr.hxim.ui.main.login;

import android.content.Context;
import android.text.TextUtils;

import com.fr.hxim.net.JsonCallback;
import com.fr.hxim.net.LazyResponse;
import com.fr.hxim.util.utilcode.DeviceUtils;
import com.fr.hxim.util.utilcode.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tencent.mmkv.MMKV;

public class LoginPresenter implements LoginContract.Presenter {
    /**
     * The context is passed to each JsonCallback along with true, and the view is the only
     * receiver of results.
     */
    Context context;
    LoginContract.View mView;

    public LoginPresenter(Context context, LoginContract.View view) {
        this.context = context;
        mView = view;
    }

    @Override
    public void startLogin(String mobile, String pwd) {
        // TextUtils.isEmpty catches only null and "", so a number made of spaces passes and is
        // sent unchanged.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }

        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showShort("请输入密码");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("mobile", mobile);
        params.put("user_pwd", pwd);
        // Coordinates are read from the default MMKV store under "lat" and "lng" on every call.
        params.put("user_lat", MMKV.defaultMMKV().decodeString("lat"));
        params.put("user_lng", MMKV.defaultMMKV().decodeString("lng"));
        // Only the mobile-number logins send the Android ID as number.
        params.put("number", DeviceUtils.getAndroidID());
        OkGo.<LazyResponse<LoginBean>>post("https://api.example/user/login")
                .params(params)
                .execute(new JsonCallback<LazyResponse<LoginBean>>(context, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<LoginBean>> response) {
                        // The base callback's handling runs before the view receives getResult.
                        super.onSuccess(response);
                        mView.loginSuccess(response.body().getResult());
                    }

                    @Override
                    public void onError(Response<LazyResponse<LoginBean>> response) {
                        super.onError(response);
                        // Any failure reaches the view only as a bare onError call, without the
                        // response.
                        mView.onError();
                    }
                });
    }

    @Override
    public void codeLogin(String mobile, String code) {
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort("请输入验证码");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("user_lat", MMKV.defaultMMKV().decodeString("lat"));
        params.put("user_lng", MMKV.defaultMMKV().decodeString("lng"));
        params.put("number", DeviceUtils.getAndroidID());
        OkGo.<LazyResponse<LoginBean>>post("https://api.example/user/smsCodelogin")
                .params(params)
                .execute(new JsonCallback<LazyResponse<LoginBean>>(context, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<LoginBean>> response) {
                        super.onSuccess(response);
                        mView.loginSuccess(response.body().getResult());
                    }

                    @Override
                    public void onError(Response<LazyResponse<LoginBean>> response) {
                        super.onError(response);
                        mView.onError();
                    }
                });
    }

    @Override
    public void loginByQQ(String qq_code) {
        // Third-party logins skip input checks and send only the code and the coordinates.
        HttpParams params = new HttpParams();
        params.put("qq_code", qq_code);
        params.put("user_lat", MMKV.defaultMMKV().decodeString("lat"));
        params.put("user_lng", MMKV.defaultMMKV().decodeString("lng"));
        OkGo.<LazyResponse<LoginBean>>post("https://api.example/Api/public_api/WxLogin")
                .params(params)
                .execute(new JsonCallback<LazyResponse<LoginBean>>(context, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<LoginBean>> response) {
                        super.onSuccess(response);
                        mView.loginSuccess(response.body().getResult());
                    }

                    @Override
                    public void onError(Response<LazyResponse<LoginBean>> response) {
                        super.onError(response);
                        mView.onError();
                    }
                });
    }

    @Override
    public void loginByWx(String wx_code) {
        HttpParams params = new HttpParams();
        // Matches loginByQQ except for the parameter name wx_code, and both post to the same
        // endpoint.
        params.put("wx_code", wx_code);
        params.put("user_lat", MMKV.defaultMMKV().decodeString("lat"));
        params.put("user_lng", MMKV.defaultMMKV().decodeString("lng"));
        OkGo.<LazyResponse<LoginBean>>post("https://api.example/Api/public_api/WxLogin")
                .params(params)
                .execute(new JsonCallback<LazyResponse<LoginBean>>(context, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<LoginBean>> response) {
                        super.onSuccess(response);
                        mView.loginSuccess(response.body().getResult());
                    }

                    @Override
                    public void onError(Response<LazyResponse<LoginBean>> response) {
                        super.onError(response);
                        mView.onError();
                    }
                });
    }

}
