/*
 * Lets the signed-in user change the phone number on their account. One button asks the server to
 * text a code to the typed number. The other sends the number, the code and the stored token, and
 * on a success status writes the new number into the cached user and closes. The next button is
 * enabled only while both text fields are non-empty, and the same condition is rechecked from
 * either field's watcher. processLogic relies on the fields that loadViewLayout binds.
 */
package com.fr.hxim.ui.main.mine.setting.phone;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fr.hxim.R;
import com.fr.hxim.base.BaseActivity;
import com.fr.hxim.net.JsonCallback;
import com.fr.hxim.net.LazyResponse;
import com.fr.hxim.ui.main.login.LoginBean;
import com.fr.hxim.util.AccountUtils;
import com.fr.hxim.util.TimeCountUtil;
import com.hyphenate.easeui.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改手机号码
 */

public class PhoneActivity extends BaseActivity {
    @BindView(com.furao.taowoshop.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_usertel)
    EditText username;
    @BindView(com.furao.taowoshop.R.id.et_code)
    EditText et_code;
    /**
     * Held as a TextView so it can be handed to the countdown helper once a code has been sent.
     */
    @BindView(R.id.btn_code)
    TextView btnCode;
    @BindView(com.furao.taowoshop.R.id.btn_next)
    Button btnNext;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_phone);
        // Binding must come after setContentView, because the views are looked up in the content
        // just set; until then every annotated field is null.
        ButterKnife.bind(this);
        tvTitle.setText("修改手机号");
    }

    @Override
    protected void processLogic() {
        // Both watchers apply one rule, so typing in either field reads the other field's current
        // length. Length counts spaces, so whitespace-only input enables the button; the click
        // handler trims the text and rejects it.
        username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                btnNext.setEnabled(username.getText().length() > 0 && et_code.getText().length() > 0);
            }
        });
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                btnNext.setEnabled(username.getText().length() > 0 && et_code.getText().length() > 0);
            }
        });
    }

    /**
     * One handler serves the back, code and next views, and the switch chooses the behaviour by
     * view id.
     */
    @OnClick({com.furao.taowoshop.R.id.img_back, R.id.btn_code, com.furao.taowoshop.R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.furao.taowoshop.R.id.img_back:
                finish();
                break;
            case R.id.btn_code:
                // Trimmed, so a number made only of spaces counts as empty and no request is sent.
                String phone = username.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast("请输入手机号");
                } else {
                    HttpParams params = new HttpParams();
                    params.put("mobile", phone);
                    params.put("type", "5");
                    // The reply is parsed into a typed wrapper; only its info text is used, and
                    // the list payload is never read.
                    OkGo.<LazyResponse<List<Void>>>post("https://api.example/user/smsNoCode")
                            .params(params)
                            .execute(new JsonCallback<LazyResponse<List<Void>>>() {
                                @Override
                                public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                                    // The countdown starts only from the success callback: 60000
                                    // ms total in 1000 ms steps gives 60 ticks on btnCode. Nothing
                                    // here starts it when the request fails.
                                    new TimeCountUtil(60000, 1000, btnCode).start();
                                    ToastUtil.showToast(response.body().info);
                                }
                            });
                }
                break;

            case com.furao.taowoshop.R.id.btn_next:
                // The phone is checked before the code, so the user sees one prompt at a time,
                // phone first.
                if (TextUtils.isEmpty(username.getText().toString().trim())) {
                    ToastUtil.showToast("请输入手机号");
                } else {
                    if (TextUtils.isEmpty(et_code.getText().toString().trim())) {
                        ToastUtil.showToast("请输入验证码");
                    } else {
                        HttpParams params = new HttpParams();
                        params.put("mobile", username.getText().toString().trim());
                        params.put("sms_code", et_code.getText().toString().trim());
                        params.put("token", AccountUtils.getUserToken());
                        // The reply is taken as a raw string and parsed by hand with org.json
                        // rather than through a typed callback.
                        OkGo.<String>post("https://api.example/user/editUserInfo")
                                .params(params)
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        try {
                                            JSONObject js = new JSONObject(response.body());
                                            // Status 1 is the only success branch: the cached user
                                            // gets the number read again from the field, the cache
                                            // is saved, and the screen closes. The server's info
                                            // message is shown in both cases.
                                            if (js.getInt("status") == 1) {
                                                LoginBean user = AccountUtils.getUser();
                                                user.setMobile(username.getText().toString().trim());
                                                AccountUtils.saveUserCache(user);
                                                finish();
                                            }
                                            ToastUtil.showToast(js.getString("info"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                    }
                }
                break;

        }
    }


}
