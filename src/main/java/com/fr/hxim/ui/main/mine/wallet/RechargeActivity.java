/*
 * Top-up screen where the user enters an amount, picks a payment method by checkbox and taps
 * recharge. Alipay and WeChat requests go through RechargePresenter, which calls back with an
 * order string or a WXBean; PaymentUtil then hands that result to the matching payment SDK. Fast
 * pay and union pay instead open an in-app web page that carries the user token. A successful
 * payment arrives as an EventBus message that closes the screen. The EventBus registration made in
 * processLogic is undone in onDestroy.
 */
package com.fr.hxim.ui.main.mine.wallet;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fr.hxim.R;
import com.fr.hxim.base.BaseActivity;
import com.fr.hxim.bean.WXBean;
import com.fr.hxim.ui.main.mine.CustomerServiceActivity;
import com.fr.hxim.ui.main.mine.wallet.bean.RechargeBean;
import com.fr.hxim.ui.main.mine.wallet.contract.RechargeContract;
import com.fr.hxim.ui.main.mine.wallet.presenter.RechargePresenter;
import com.fr.hxim.ui.main.web.InnerWebViewActivity;
import com.fr.hxim.util.AccountUtils;
import com.fr.hxim.util.EventBusUtils;
import com.fr.hxim.util.PaymentUtil;
import com.fr.hxim.util.utilcode.ToastUtils;
import com.fr.hxim.widget.CashierInputFilter;
import com.hyphenate.easeui.utils.ToastUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargeActivity extends BaseActivity implements RechargeContract.View {
    @BindView(com.furao.taowoshop.R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.rl_wechat)
    RelativeLayout rlWechat;
    @BindView(R.id.cb_wechat)
    CheckBox cbWechat;
    @BindView(R.id.rl_alipay)
    RelativeLayout rlAlipay;
    @BindView(R.id.cb_alipay)
    CheckBox cbAlipay;
    @BindView(com.furao.taowoshop.R.id.tv_title)
    TextView tvTitle;
    @BindView(com.furao.taowoshop.R.id.iv_right)
    ImageView ivRight;
    @BindView(com.furao.taowoshop.R.id.et_price)
    EditText etPrice;
    /**
     * 微信支付
     */
    private IWXAPI api;
    RechargePresenter mPresenter;
    private List<RechargeBean.DataBean> lists;
    @BindView(R.id.cb_union_pay)
    CheckBox cbUnionPay;
    @BindView(R.id.cb_fast_pay)
    CheckBox cbFastPay;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        // Subscribes this activity so onEvent can receive the payment-result message; onDestroy
        // unregisters it.
        EventBusUtils.register(this);
        setActivityTitle("充值");
        mPresenter = new RechargePresenter(this, this);
        // The recharge click only checks that the amount is not empty, so any further rules on
        // what can be typed come from this filter.
        InputFilter[] filters = {new CashierInputFilter()};
        etPrice.setFilters(filters);
    }


    @OnClick({com.furao.taowoshop.R.id.tv_contact_us, com.furao.taowoshop.R.id.img_back, R.id.btn_recharge, R.id.rl_alipay, R.id.rl_union_pay, R.id.rl_fast_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.furao.taowoshop.R.id.tv_contact_us:
                startActivity(new Intent(RechargeActivity.this, CustomerServiceActivity.class));
                break;
            case com.furao.taowoshop.R.id.img_back:
                finish();
                break;
            // The union pay and fast pay boxes are toggled against each other here, and Alipay
            // and WeChat are cleared.
            case R.id.rl_union_pay:
                cbAlipay.setChecked(false);
                cbWechat.setChecked(false);
                cbFastPay.setChecked(false);
                cbUnionPay.setChecked(true);
                break;
            case R.id.rl_fast_pay:
                cbAlipay.setChecked(false);
                cbWechat.setChecked(false);
                cbFastPay.setChecked(true);
                cbUnionPay.setChecked(false);
                break;
            case R.id.btn_recharge:
                // An empty amount stops here with a toast, before any payment method is looked at.
                if (TextUtils.isEmpty(etPrice.getText().toString())) {
                    ToastUtils.showShort("请输入充值金额");
                    return;
                }
                // The checkboxes are tested in a fixed order (Alipay, WeChat, fast pay, union
                // pay), so if several are checked the first one wins; if none is checked, a toast
                // asks for a method.
                if (cbAlipay.isChecked()) {
                    mPresenter.alipay(etPrice.getText().toString().trim());
                } else if (cbWechat.isChecked()) {
                    mPresenter.Wechatpay(etPrice.getText().toString().trim());
                } else if (cbFastPay.isChecked()) {
                    // Fast pay and union pay bypass the presenter; the user's token is appended to
                    // the page address opened in InnerWebViewActivity.
                    Intent intent = new Intent(this, InnerWebViewActivity.class);
                    intent.putExtra("url", "https://pay.example/fastpay.html?token=" + AccountUtils.getUserToken());
                    startActivity(intent);
                }else if(cbUnionPay.isChecked()){
                    Intent intent = new Intent(this, InnerWebViewActivity.class);
                    intent.putExtra("url", "https://pay.example/unionpay.html?token=" + AccountUtils.getUserToken());
                    startActivity(intent);
                }else {
                    ToastUtil.showToast("请选择支付方式");
                }
                break;

        }
    }

    @Override
    public void alipaySucreed(String orderInfo) {
        // The payment outcome is not returned here; a success is reported later through the event
        // handled in onEvent.
        PaymentUtil.payAlipay(this, orderInfo);
    }

    @Override
    public void WechatpaySucceed(WXBean wxBean) {
        // Uses the api handle registered in processLogic.
        PaymentUtil.payWxPayment(api, wxBean);
    }

    //通过订阅者模式接收支付成功的回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusUtils.EventMessage event) {
        // Only a message whose code is 17 shows the success toast and closes the screen; messages
        // with any other code are ignored here.
        if (event.getCode() == 17) {
            ToastUtils.showShort("支付成功");
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    /**
     * Contract callbacks this screen leaves empty.
     */
    @Override
    public void refreshData(RechargeBean bean) {
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onError() {

    }
}
