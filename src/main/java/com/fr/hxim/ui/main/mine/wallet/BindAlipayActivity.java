/*
 * Links or unlinks an Alipay account for the user. If the launching intent carries no bound user
 * name, the bind button is shown; otherwise the name is shown with an unbind button. Binding asks
 * the presenter for auth info and runs the SDK's authV2 call with it on a new thread. The result
 * map is posted back through mHandler, which passes the auth code to the presenter only on a
 * success status. Unbinding first asks for confirmation, and either success closes the screen.
 */
package com.fr.hxim.ui.main.mine.wallet;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fr.hxim.R;
import com.fr.hxim.base.BaseActivity;
import com.fr.hxim.ui.main.mine.wallet.bean.AuthResult;
import com.fr.hxim.ui.main.mine.wallet.contract.AliPayContract;
import com.fr.hxim.ui.main.mine.wallet.presenter.AlipayPresenter;
import com.hyphenate.easeui.utils.ToastUtil;
import com.mylhyl.circledialog.CircleDialog;

import java.util.Map;

public class BindAlipayActivity extends BaseActivity implements AliPayContract.View {
    @BindView(R.id.btn_bind_alipay)
    TextView btnBindAlipay;
    @BindView(R.id.btn_unbind_alipay)
    TextView btnUnbindAlipay;
    @BindView(R.id.tv_bind_msg)
    TextView tvBindMsg;
    /**
     * The what-code that links posted auth results to the handler branch; messages with any other
     * code are ignored.
     */
    private final static int SDK_AUTH_FLAG = 1;
    private AliPayContract.Presenter presenter;
    private String bindUsername;

    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();// resultStatus 为“9000”且 result_code 为“200”代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        presenter.bindAlipay(authResult.getAuthCode());
                    } else {// 其他状态值则为授权失败
                        ToastUtil.showToast("授权失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_bind_alipay);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("绑定支付宝");
        presenter = new AlipayPresenter(this, this);
        // The intent extra decides the mode: a null or empty name means no account is bound yet.
        bindUsername = getIntent().getStringExtra("alipay_user_name");
        if (TextUtils.isEmpty(bindUsername)) {
            btnBindAlipay.setVisibility(View.VISIBLE);
        } else {
            tvBindMsg.setText(bindUsername);
            btnUnbindAlipay.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.btn_bind_alipay, R.id.btn_unbind_alipay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_bind_alipay:
                presenter.getAuthInfo();
                break;
            case R.id.btn_unbind_alipay:
                // The dialog cannot be dismissed by back press or an outside touch, so it closes
                // only through its buttons; the negative button does nothing further.
                new CircleDialog.Builder(BindAlipayActivity.this)
                        .setCanceledOnTouchOutside(false)
                        .setCancelable(false)
                        .setTitle("提示")
                        .setText("确定要解除绑定吗?")
                        .setNegative("取消", null)
                        .setPositive("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                presenter.unBindInfo();
                            }
                        })
                        .show();
                break;
        }
    }

    @Override
    public void getInfoSuccess(String authInfo) {
        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // The message is built on the worker thread, so authV2 runs off the main thread
                // while it waits for the user.
                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = new com.alipay.sdk.app.AuthTask(BindAlipayActivity.this).authV2(authInfo, true);
                mHandler.sendMessage(msg);
            }
        };
        // The thread is not kept anywhere; its result comes back only through mHandler.
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    @Override
    public void unbindSuccess() {
        finish();
    }

    @Override
    public void bindSuccess() {
        finish();
    }

    @Override
    public void onError() {

    }

    @Override
    public void onEmpty() {

    }
}
