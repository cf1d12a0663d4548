/*
 * Declares the view callbacks and presenter requests for fetching Alipay auth info and binding or
 * unbinding an Alipay account.
 */
package com.fr.hxim.ui.main.mine.wallet.contract;

import com.fr.hxim.base.BaseView;

public class AliPayContract {
    public interface View extends BaseView {
        void getInfoSuccess(String info);

        void bindSuccess();

        void unbindSuccess();
    }

    public interface Presenter {
        void getAuthInfo();

        void bindAlipay(String authCode);

        void unBindInfo();
    }
}
