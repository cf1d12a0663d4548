/*
 * Loads recharge data and starts Alipay or WeChat payments for RechargeContract by POSTing to the
 * server with the user's token. Each callback first runs the JsonCallback base handler and then
 * hands the result to the view: the RechargeBean goes to refreshData, the Alipay result string to
 * alipaySucreed, and the WXBean to WechatpaySucceed. Any error reaches the view's onError. The
 * view given to the constructor is used directly in every callback, with no null check and no
 * request tag, so it must stay valid until the responses arrive.
 */
package com.fr.hxim.ui.main.mine.wallet.presenter;

import android.content.Context;

import com.fr.hxim.bean.WXBean;
import com.fr.hxim.net.JsonCallback;
import com.fr.hxim.net.LazyResponse;
import com.fr.hxim.ui.main.mine.wallet.bean.RechargeBean;
import com.fr.hxim.ui.main.mine.wallet.contract.RechargeContract;
import com.fr.hxim.util.AccountUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class RechargePresenter implements RechargeContract.Presenter {

    Context context;
    RechargeContract.View mView;

    public RechargePresenter(Context context, RechargeContract.View mView) {
        this.context = context;
        this.mView = mView;
    }

    @Override
    public void getMineData() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        OkGo.<LazyResponse<RechargeBean>>post("https://shop-api.example/Api/Goods/get_money_good")
                .params(params)
                .execute(new JsonCallback<LazyResponse<RechargeBean>>(context, false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<RechargeBean>> response) {
                        // Calling super first lets JsonCallback finish its own success handling
                        // before the view is updated.
                        super.onSuccess(response);
                        mView.refreshData(response.body().getResult());
                    }

                    @Override
                    public void onError(Response<LazyResponse<RechargeBean>> response) {
                        super.onError(response);
                        mView.onError();
                    }
                });
    }

    @Override
    public void alipay(String money) {
        HttpParams params = new HttpParams();
        // Alipay takes the sum under the money key, while Wechatpay sends it as amount. Both pass
        // the caller's string through unchanged, so 10.00 is posted as 10.00 in either case.
        params.put("money", money);
        params.put("token", AccountUtils.getUserToken());
        OkGo.<LazyResponse<String>>post("https://shop-api.example/api/pay/alipay")
                .params(params)
                .execute(new JsonCallback<LazyResponse<String>>(context, false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<String>> response) {
                        super.onSuccess(response);
                        // The result string is handed over untouched for the view to use.
                        mView.alipaySucreed(response.body().getResult());
                    }

                    @Override
                    public void onError(Response<LazyResponse<String>> response) {
                        super.onError(response);
                        mView.onError();
                    }
                });
    }

    @Override
    public void Wechatpay(String amount) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("amount", amount);
        OkGo.<LazyResponse<WXBean>>post("https://shop-api.example/Api/WxappPay/wxpay")
                .params(params)
                .execute(new JsonCallback<LazyResponse<WXBean>>(context, false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<WXBean>> response) {
                        super.onSuccess(response);
                        // The WXBean from the result goes to the view as is; this class reads no
                        // field from it.
                        mView.WechatpaySucceed(response.body().getResult());
                    }

                    @Override
                    public void onError(Response<LazyResponse<WXBean>> response) {
                        super.onError(response);
                        mView.onError();
                    }
                });
    }
}
