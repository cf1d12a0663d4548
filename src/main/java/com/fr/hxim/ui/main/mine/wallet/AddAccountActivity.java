/*
 * Adds a withdrawal account. The user types a holder name and an account number, can ask for an
 * SMS code, and submits through the extract presenter, which reports back through the View
 * callbacks here. The tip shows the cached user's number with its middle masked. When the cached
 * user has no number, the code goes to the number typed into etMobileView, and that number is
 * saved to the cache once the account is added. One CountDownTimer disables the code button for 60
 * seconds after each code is sent. On success the screen returns result 300 and closes.
 */
package com.fr.hxim.ui.main.mine.wallet;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fr.hxim.R;
import com.fr.hxim.base.BaseActivity;
import com.fr.hxim.ui.main.login.LoginBean;
import com.fr.hxim.ui.main.mine.wallet.bank.BankActivity;
import com.fr.hxim.ui.main.mine.wallet.bean.ExtractAccountBean;
import com.fr.hxim.ui.main.mine.wallet.contract.ExtractContarct;
import com.fr.hxim.ui.main.mine.wallet.presenter.ExtractPresenter;
import com.fr.hxim.util.AccountUtils;

import java.util.List;

public class AddAccountActivity extends BaseActivity implements ExtractContarct.View {
    /**
     * Created and attached in processLogic and detached in onDestroy; every click path goes
     * through it.
     */
    private ExtractContarct.Presenter mPresenter;

    @BindView(R.id.phone_tip_tv)
    TextView phoneTipTv;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.tv_getCode)
    TextView tvGetCode;
    @BindView(R.id.ed_account_num)
    EditText edAccountNum;
    @BindView(R.id.submit_tv)
    TextView submitTv;
    @BindView(R.id.ed_user_name)
    EditText ed_user_name;
    @BindView(R.id.ll_phone_tip)
    LinearLayout ll_phone_tip;
    @BindView(R.id.et_mobile_num) //如果用户手机号为空
    EditText etMobileView;
    RadioGroup rgAccountType;
    @BindView(com.furao.taowoshop.R.id.tv_bank)
    TextView tv_bank;

    private final int type = 2;
    private CountDownTimer countDownTimer;
    /**
     * Countdown length in milliseconds: 60 * 1000 = 60000, ticking every ONECE_TIME = 100 ms.
     */
    private final int TOTAL_TIME = 60 * 1000;
    private final int ONECE_TIME = 100;
    private final String bank_id = "0";

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_add_account);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("添加账户");
        String phoneNum = AccountUtils.getUser().getMobile();
        if (!TextUtils.isEmpty(phoneNum)) {
            // Keeps the first three characters and everything from index 7, so 13812345678 becomes
            // 138****5678. This assumes the number has at least seven characters.
            String replacePhone = phoneNum.substring(0, 3) + "****" + phoneNum.substring(7);
            phoneTipTv.setText("手机验证码将发送至" + replacePhone + "手机上");
        }

        // The presenter receives the activity both in its constructor and through attachView;
        // onDestroy calls detachView to match.
        mPresenter = new ExtractPresenter(this);
        mPresenter.attachView(this);

        ed_user_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit is enabled only when the name, the account number and the bank label all
                // hold text. The bank label has no watcher, so changing it alone does not trigger
                // this check.
                submitTv.setEnabled(ed_user_name.getText().length() > 0 && edAccountNum.getText().length() > 0 && tv_bank.length() > 0);
            }
        });

        edAccountNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                submitTv.setEnabled(ed_user_name.getText().length() > 0 && edAccountNum.getText().length() > 0 && tv_bank.length() > 0);
            }
        });
    }


    @OnClick({R.id.tv_getCode, R.id.submit_tv, com.furao.taowoshop.R.id.tv_bank})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The code goes to the cached number if there is one. Otherwise it goes to the text in
            // etMobileView, which is sent untrimmed.
            case R.id.tv_getCode://获取验证码
                if (TextUtils.isEmpty(AccountUtils.getUser().getMobile())) {
                    mPresenter.getMessageCode(etMobileView.getText().toString(), 3);
                } else {
                    mPresenter.getMessageCode(AccountUtils.getUser().getMobile(), 3);
                }
                break;
            case R.id.submit_tv://提交添加账户
                // Sends type 2, an empty second argument and bank id "0", the same values as the
                // type and bank_id fields. The account number is trimmed but the holder name is
                // not.
                mPresenter.addAccount(2, "",
                        edAccountNum.getText().toString().trim(), ed_user_name.getText().toString(), "0");
                break;
            case com.furao.taowoshop.R.id.tv_bank:
                // Opens the bank picker with request code 200. onActivityResult only forwards to
                // the superclass, so the chosen bank is not read here.
                Intent intent = new Intent(AddAccountActivity.this, BankActivity.class);
                startActivityForResult(intent, 200);
                break;

        }
    }

    @Override
    public void onError() {

    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void addSuccess() {
        // The typed number is stored only when the cached user had none, which matches how the
        // code request chose its target.
        if (TextUtils.isEmpty(AccountUtils.getUser().getMobile())) {
            LoginBean loginBean = AccountUtils.getUser();
            loginBean.setMobile(etMobileView.getText().toString());
            AccountUtils.saveUserCache(loginBean);
        }

        // Result code 300, with an intent naming WithdrawalActivity, tells the caller that an
        // account was added.
        setResult(300, new Intent(AddAccountActivity.this, WithdrawalActivity.class));
        finish();
    }

    @Override
    public void deleteSuccess() {

    }

    @Override
    public void getListSuccess(List<ExtractAccountBean> data) {

    }

    @Override
    public void getCodeSucess() {
        // Called only after the presenter reports that a code was sent, so a failed request leaves
        // the button usable.
        countDownTimer.start();
    }

    @Override
    public void extractSuccess() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
        // Cancelling stops pending ticks that would otherwise write to tvGetCode after the
        // activity is destroyed.
        countDownTimer.cancel();
        countDownTimer = null;
    }

    {
        // An instance initializer, so the timer exists before any lifecycle method runs. Each tick
        // shows the whole seconds left, truncated (59950 ms shows 59s), and keeps the button
        // disabled. onFinish enables it again with a retry label.
        countDownTimer = new CountDownTimer(TOTAL_TIME, ONECE_TIME) {
            @Override
            public void onTick(long millisUntilFinished) {
                String time = String.valueOf((int) (millisUntilFinished / 1000));
                tvGetCode.setText(time + "s");
                tvGetCode.setEnabled(false);
            }

            @Override
            public void onFinish() {
                tvGetCode.setEnabled(true);
                tvGetCode.setText("再次获取");
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
