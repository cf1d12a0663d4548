/*
 * Starts payments through two SDKs. The Alipay path runs the blocking payV2 call on a new thread
 * and sends the result map back as a message tagged SDK_PAY_FLAG to the static handler. The
 * handler shows a toast, and on success it also posts an EventBus event. The WeChat path copies
 * the server-supplied WXBean fields into a PayReq and hands it to the caller's IWXAPI, and no
 * result comes back to this class.
 */
package com.fr.hxim.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.fr.hxim.bean.PayResult;
import com.fr.hxim.bean.WXBean;
import com.fr.hxim.util.utilcode.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.Map;

/**
 * 支付工具类
 */

public class PaymentUtil {
    /**
     * Message code shared by payAlipay, which sets it, and the handler, which switches on it, so
     * the two must stay equal.
     */
    private static final int SDK_PAY_FLAG = 1;
    //微信支付
    private IWXAPI api;

    @SuppressLint("HandlerLeak")
    public static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtils.showShort("支付成功");
                        // Event code 17 tells subscribers a payment finished; only the success
                        // branch posts it.
                        EventBusUtils.post(new EventBusUtils.EventMessage(17,"支付成功"));
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        ToastUtils.showShort("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 支付宝支付
     */

    public static void payAlipay(Context mContext, String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // mContext must really be an Activity, otherwise the cast throws inside the pay
                // thread and no message is sent.
                PayTask alipay = new PayTask((Activity) mContext);
                // payV2 blocks until the Alipay flow returns, which is why it runs off the main
                // thread.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public static void payWxPayment(IWXAPI api, WXBean wxBena) {
        PayReq request = new PayReq();
        // appId is a fixed string, while every other field comes from wxBena.
        request.appId = "YOUR_WECHAT_APP_ID";
        request.partnerId = wxBena.getPartnerid();
        request.prepayId = wxBena.getPrepayid();
        request.nonceStr = wxBena.getNoncestr();
        request.timeStamp = wxBena.getTimestamp();
        request.packageValue = wxBena.getPackageX();
        request.sign = wxBena.getSign();
        request.extData = "app data"; // optional
        api.sendReq(request);

    }
}
