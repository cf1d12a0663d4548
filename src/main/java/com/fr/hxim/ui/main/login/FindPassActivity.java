/*
 * Resets the password for the mobile number passed in the starting intent. One click handler
 * dispatches on view id. The back icon closes the screen, and the code button requests an SMS code
 * and starts a countdown on itself. The two eye icons toggle whether each password field is
 * masked, and the submit button validates the code and both passwords before posting them. The
 * screen closes only when the server replies with status 1.
 */
package com.fr.hxim.ui.main.login;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fr.hxim.R;
import com.fr.hxim.base.BaseActivity;
import com.fr.hxim.net.JsonCallback;
import com.fr.hxim.net.LazyResponse;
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
 * Description 修改密码
 */
public class FindPassActivity extends BaseActivity {

    /**
     * Phone number that both requests are sent for. It stays empty until processLogic copies the
     * "mobile" intent extra, and it becomes null if that extra is missing.
     */
    String mobile="";
    @BindView(R.id.btn_code)
    Button btnCode;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.et_sure_password)
    EditText et_sure_password;
    @BindView(R.id.iv_show_pwd)
    ImageView ivShowPwd;
    @BindView(R.id.iv_sure_show_pwd)
    ImageView ivSureShowPwd;
    /**
     * True while et_password shows plain text. pwd2IsVisible does the same for et_sure_password,
     * and each flag is flipped only after its field has been switched.
     */
    private boolean pwdIsVisible = false;

    private boolean pwd2IsVisible = false;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_findpass);
        // Binds the annotated fields and the click handler to the views of the layout just set, so
        // it must follow setContentView.
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        mobile =getIntent().getStringExtra("mobile");
    }


    @OnClick({R.id.img_back, R.id.btn_code, R.id.iv_show_pwd, R.id.btn_login, R.id.iv_sure_show_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_code:
                HttpParams params = new HttpParams();
                params.put("mobile", mobile);
                params.put("type", "2");
                OkGo.<LazyResponse<List<Void>>>post("https://api.example/user/smsNoCode")
                        .params(params)
                        .execute(new JsonCallback<LazyResponse<List<Void>>>() {
                            @Override
                            public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                                // On success the button is handed to TimeCountUtil with 60000 and
                                // 1000, and the server's info text is shown. No failure handler is
                                // added here.
                                new TimeCountUtil(60000, 1000, btnCode).start();
                                ToastUtil.showToast(response.body().info);
                            }
                        });
                break;
            case R.id.iv_show_pwd:
                // Branches on the state before the click: visible switches to masked with the hide
                // icon, and hidden switches to plain text with the visible icon.
                if (pwdIsVisible) {
                    ivShowPwd.setImageResource(R.mipmap.login_icon_hide);
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    ivShowPwd.setImageResource(R.mipmap.login_icon_visible);
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Places the cursor after the last character, so typing continues at the end once
                // the display mode changes.
                et_password.setSelection(getTV(et_password).length());
                pwdIsVisible = !pwdIsVisible;
                break;
            case R.id.iv_sure_show_pwd:
                if (pwd2IsVisible) {
                    ivSureShowPwd.setImageResource(R.mipmap.login_icon_hide);
                    et_sure_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    ivSureShowPwd.setImageResource(R.mipmap.login_icon_visible);
                    et_sure_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                et_sure_password.setSelection(getTV(et_sure_password).length());
                pwd2IsVisible = !pwd2IsVisible;
                break;
            case R.id.btn_login:
                // Each of the three fields must be non-blank after trimming. The first empty one
                // shows its prompt and stops the submit.
                if (TextUtils.isEmpty(et_code.getText().toString().trim())) {
                    ToastUtil.showToast("请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(et_password.getText().toString().trim())) {
                    ToastUtil.showToast("请输入新密码");
                    return;
                }
                if (TextUtils.isEmpty(et_sure_password.getText().toString().trim())) {
                    ToastUtil.showToast("请再次输入新密码");
                    return;
                }
                // The match check uses the untrimmed text, so "abc " against "abc" is rejected,
                // while "abc " twice passes and "abc" is what gets sent.
                if (!et_sure_password.getText().toString().equals(et_password.getText().toString())) {
                    ToastUtil.showToast("两次输入的密码不一致");
                    return;
                }

                HttpParams params2 = new HttpParams();
                params2.put("mobile", mobile);
                params2.put("sms_code", et_code.getText().toString().trim());
                params2.put("user_pwd", et_password.getText().toString().trim());
                OkGo.<String>post("https://api.example/Api/public_api/findPwdSave").params(params2
                ).execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONObject json = null;
                        try {
                            // The body is parsed by hand: status 1 closes the screen, and the info
                            // text is toasted for any status. A missing key or a non-JSON body
                            // throws JSONException, which is only logged, so the user sees
                            // nothing.
                            json = new JSONObject(response.body());
                            if (json.getInt("status") == 1) {
                                finish();
                            }
                            ToastUtil.showToast(json.getString("info"));
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                });
                break;
        }
    }

    /**
     * Returns the field's current text, or an empty string when the view is null, so length() can
     * be called on the result.
     */
    public String getTV(TextView textView) {
        if (textView == null) {
            return "";
        }
        return textView.getText().toString();
    }
}
