package com.fr.hxim.ui.main.web;

import android.content.Intent;
import android.support.annotation.Nullable;

import com.fr.hxim.util.utilcode.ToastUtils;

/**
 * The pay page that PayDialogFragment opens after a charge order (extra "url"): an in-app page with the AndroidJs
 * bridge, whose pullUnionPay result ("pay_result") comes back here; a paid order closes the page.
 */
public class WebViewStyle2Activity extends InnerWebViewActivity {

    @Override
    protected void processLogic() {
        super.processLogic();
        if (getIntent().getStringExtra("title") == null) {
            setActivityTitle("支付");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String payResult = data == null ? null : data.getStringExtra("pay_result");
        if ("success".equals(payResult)) {
            ToastUtils.showShort("支付成功");
            finish();
        } else if ("fail".equals(payResult)) {
            ToastUtils.showShort("支付失败");
        } else if ("cancel".equals(payResult)) {
            ToastUtils.showShort("取消支付");
        }
    }
}
