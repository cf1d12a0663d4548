package com.fr.hxim.ui.main.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fr.hxim.R;
import com.fr.hxim.base.BaseActivity;
import com.fr.hxim.util.AccountUtils;

/**
 * First step of "forgot login password" (extra "type" = 2, from PrivacySafeActivity): the user types
 * the phone number of the account; when the signed-in account's number is known it must match. The
 * number then goes on as extra "mobile" to FindPassActivity, which sends the SMS code and saves the
 * new password.
 */
public class CheckPhoneActivity extends BaseActivity {

    private int type;
    private EditText etPhone;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_check_phone);
        etPhone = findViewById(R.id.et_phone);
    }

    @Override
    protected void processLogic() {
        type = getIntent().getIntExtra("type", 2);
        setActivityTitle(type == 2 ? "忘记登录密码" : "验证手机号");
        final String bound = boundMobile();
        TextView tip = findViewById(R.id.tv_phone_tip);
        if (!TextUtils.isEmpty(bound) && bound.length() == 11) {
            tip.setText("请输入当前账号绑定的手机号 " + bound.substring(0, 3) + "****" + bound.substring(7));
        } else {
            tip.setText("请输入账号绑定的手机号");
        }
        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号");
                } else if (!phone.matches("1\\d{10}")) {
                    showToast("请输入正确的手机号");
                } else if (!TextUtils.isEmpty(bound) && !bound.equals(phone)) {
                    showToast("手机号与当前账号绑定的不一致");
                } else {
                    Intent intent = new Intent(CheckPhoneActivity.this, FindPassActivity.class);
                    intent.putExtra("mobile", phone);
                    intent.putExtra("type", type);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    private static String boundMobile() {
        LoginBean user = AccountUtils.getUser();
        return user == null ? null : user.getMobile();
    }
}
