/*
 * Declares the recharge screen's callbacks and the presenter requests that load recharge data and
 * start an Alipay or WeChat payment. Each request reports back through the matching View method.
 */
package com.fr.hxim.ui.main.mine.wallet.contract;

import com.fr.hxim.base.BaseView;
import com.fr.hxim.bean.WXBean;
import com.fr.hxim.ui.main.mine.wallet.bean.RechargeBean;

public class RechargeContract {

    public interface View extends BaseView {

        void refreshData(RechargeBean bean);

        void alipaySucreed(String result);

        void WechatpaySucceed(WXBean bean);
    }

    public interface Presenter{

        void getMineData();

        void alipay(String money);

        void Wechatpay(String money);
    }
}
