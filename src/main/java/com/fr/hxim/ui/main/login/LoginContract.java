/*
 * Pairs the login screen with its presenter. The view issues one of four login requests and
 * receives the parsed user record on success.
 */
package com.fr.hxim.ui.main.login;

import com.fr.hxim.base.BaseView;

public class LoginContract {
    public interface Presenter {
        void startLogin(String mobile, String pwd);

        /**
         * 验证码登录
         */
        void codeLogin(String mobile, String code);

        /**
         * QQ登录
         */
        void loginByQQ(String qq_code);

         /**
         * 微信登录
         */
        void loginByWx(String wx_code);
    }

    public interface View extends BaseView {
        void loginSuccess(LoginBean bean);
    }
}
