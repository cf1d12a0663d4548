/*
 * Exposes native actions to JavaScript in a WebView: InnerWebViewActivity registers an instance
 * under the name AndroidJs, so page scripts call these annotated methods directly. The getters
 * return the user token, the phone number, and the device's ID and model. The other methods close
 * the host activity, post a tab switch, start the face-check or QR-scan screens for a result, or
 * start a payment. The started screens return their results to the host activity under request
 * codes 999, 666 and 21.
 */
package com.fr.hxim.ui.main.web;

import android.Manifest;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.blankj.utilcode.util.DeviceUtils;
import com.fr.hxim.ui.main.mine.GoFaceLivenessActivity;
import com.fr.hxim.ui.main.scanner.CaptureActivity;
import com.fr.hxim.util.AccountUtils;
import com.fr.hxim.util.EventBusUtils;
import com.fr.hxim.util.utilcode.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.unionpay.UPPayAssistEx;

import io.reactivex.functions.Consumer;

public class AndroidJs {
    AppCompatActivity mActivity;

    public AndroidJs(AppCompatActivity activity) {
        this.mActivity = activity;
    }

    @JavascriptInterface
    public void call(String str) {
        Log.e("ppp", str);
    }

    @JavascriptInterface
    public void close() {
        mActivity.finish();
    }

    @JavascriptInterface
    public void authorized(String token) {
        ToastUtils.showLong(token);
    }

    @JavascriptInterface
    public String getToken() {
        return AccountUtils.getUserToken();
    }

    @JavascriptInterface
    public String getPhoneNum() {
        return AccountUtils.getUser().getMobile();
    }

    @JavascriptInterface
    public String getDeviceNumber() {
        return DeviceUtils.getAndroidID();
    }

    @JavascriptInterface
    public String getDeviceName() {
        return DeviceUtils.getModel();
    }

    /**
     * The index is posted in an event with code 777003 before closing, so subscribers learn the
     * tab before this page's activity finishes.
     */
    @JavascriptInterface
    public void switchTab(int index) {
        EventBusUtils.post(new EventBusUtils.EventMessage<>(777003, index));
        close();
    }

    @JavascriptInterface
    public void goSetPayPwd() {
        Intent intent = new Intent(mActivity, GoFaceLivenessActivity.class);
        intent.putExtra("type", "1");
        mActivity.startActivityForResult(intent, 999);
    }

    /**
     * Same target as goSetPayPwd but with type "2" and request code 666; InnerWebViewActivity
     * reacts to code 666 only when the result code is 777, and it passes the returned
     * faceAuthResult back to the page.
     */
    @JavascriptInterface
    public void goFaceVerify() {
        Intent intent = new Intent(mActivity, GoFaceLivenessActivity.class);
        intent.putExtra("type", "2");
        mActivity.startActivityForResult(intent, 666);
    }

    @JavascriptInterface
    public void openQRCode() {
        // The camera permission is asked for on each call, and the scanner starts only when the
        // returned flag is true.
        RxPermissions rxPermission = new RxPermissions(mActivity);
        rxPermission.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) { // 在android 6.0之前会默认返回true
                    Intent intent = new Intent(mActivity, CaptureActivity.class);
                    mActivity.startActivityForResult(intent, 21);
                } else {
                    // 未获取权限
                    ToastUtils.showShort("权限被禁止，无法使用");
                }
            }
        });
    }

    @JavascriptInterface
    public void pullUnionPay(String tn) {
        UPPayAssistEx.startPay(mActivity, null, null, tn, "00");
    }

    @JavascriptInterface
    public void nativeRequest(String url) {
    }

}
