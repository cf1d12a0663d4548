/*
 * Lets the user set a payment password confirmed by an SMS code, using two password fields, a code
 * field and two requests. processLogic picks the title from the uiType extra and adds text
 * watchers that keep the submit button enabled only while all three fields hold text. Tapping the
 * code label runs sendCode, which checks that both passwords are filled in and match before
 * posting the user token. Tapping submit runs commit, which repeats those checks, adds code and
 * length checks, posts the token, code and password, then updates the cached user and closes the
 * screen.
 */
package com.fr.hxim.ui.main.mine.wallet

import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.util.AccountUtils
import com.fr.hxim.util.TimeCountUtil
import com.fr.hxim.util.utilcode.ToastUtils
import com.hyphenate.easeui.utils.ToastUtil
import com.hyphenate.easeui.widget.font.TextViewJCG
import com.hyphenate.easeui.widget.font.TextViewJZH
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response

class PayPwdSmsActivity : BaseActivity(), View.OnClickListener {
    /**
     * Each flag tracks whether its password field currently shows plain text. Each is flipped
     * after every tap on its eye icon, so the two fields toggle independently.
     */
    private var pwd2IsVisible = false
    private var pwdIsVisible = false

    var mobile = ""

    override fun loadViewLayout() {
        setContentView(R.layout.activity_pay_pwd_sms)
    }

    override fun processLogic() {
        // The uiType extra only changes the title. The value 1 and the value 2 get their own
        // titles, while 0, a missing extra or any other number fall to the default. The requests
        // sent later are the same in every case.
        when (intent.getIntExtra("uiType", 0)) {
            1 -> {
                setActivityTitle("修改支付密码")
            }
            2 -> {
                setActivityTitle("忘记支付密码")
            }
            else -> {
                setActivityTitle("设置支付密码")
            }
        }

        findViewById<TextViewJZH>(R.id.btn_next).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_show_pwd).setOnClickListener(this)
        findViewById<TextViewJCG>(R.id.tv_code).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_sure_show_pwd).setOnClickListener(this)

        findViewById<EditText>(R.id.et_password).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable) {
                // The eye icon is shown only while the field holds text. INVISIBLE rather than
                // GONE keeps its space in the layout, so the row does not shift as text appears.
                if (findViewById<EditText>(R.id.et_password).text.isNotEmpty()) {
                    findViewById<ImageView>(R.id.iv_show_pwd).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.iv_show_pwd).visibility = View.INVISIBLE
                }
                // The same three-field check is repeated in every watcher, because a change to any
                // one field can change the result. For example, clearing the code field disables
                // the button even when both passwords are filled in.
                findViewById<TextViewJZH>(R.id.btn_next).isEnabled = findViewById<EditText>(R.id.et_password).text.isNotEmpty() && findViewById<EditText>(R.id.et_sure_password).text.isNotEmpty() && findViewById<EditText>(R.id.et_code).text.isNotEmpty()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

        })

        // Mirrors the first password watcher for the confirm field and its own eye icon, with the
        // same button rule.
        findViewById<EditText>(R.id.et_sure_password).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable) {
                if (findViewById<EditText>(R.id.et_sure_password).text.isNotEmpty()) {
                    findViewById<ImageView>(R.id.iv_sure_show_pwd).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.iv_sure_show_pwd).visibility = View.INVISIBLE
                }
                findViewById<TextViewJZH>(R.id.btn_next).isEnabled = findViewById<EditText>(R.id.et_password).text.isNotEmpty() && findViewById<EditText>(R.id.et_sure_password).text.isNotEmpty() && findViewById<EditText>(R.id.et_code).text.isNotEmpty()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

        })

        // The code field has no eye icon, so its watcher only recomputes whether the button is
        // enabled.
        findViewById<EditText>(R.id.et_code).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable) {
                findViewById<TextViewJZH>(R.id.btn_next).isEnabled = findViewById<EditText>(R.id.et_password).text.isNotEmpty() && findViewById<EditText>(R.id.et_sure_password).text.isNotEmpty() && findViewById<EditText>(R.id.et_code).text.isNotEmpty()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.furao.taowoshop.R.id.btn_next -> { // 提交
                commit()
            }
            com.furao.taowoshop.R.id.tv_code -> { // 获取验证码
                sendCode()
            }
            com.furao.taowoshop.R.id.iv_show_pwd-> {
                // When the field is visible, tapping masks it with the password transformation.
                // When it is masked, tapping shows it using HideReturnsTransformationMethod, which
                // displays the characters as typed.
                if (pwdIsVisible) {
                    findViewById<ImageView>(R.id.iv_show_pwd).setImageResource(R.mipmap.login_icon_hide)
                    findViewById<EditText>(R.id.et_password).transformationMethod = PasswordTransformationMethod.getInstance()
                } else {
                    findViewById<ImageView>(R.id.iv_show_pwd).setImageResource(R.mipmap.login_icon_visible)
                    findViewById<EditText>(R.id.et_password).transformationMethod = HideReturnsTransformationMethod.getInstance()
                }
                // Sets the caret to the text length so it sits after the last character once the
                // transformation is swapped.
                findViewById<EditText>(R.id.et_password).setSelection(getTV(findViewById<EditText>(R.id.et_password)).length)
                // The flag is flipped only after the views are updated, so the branch above reads
                // the state from before this tap.
                pwdIsVisible = !pwdIsVisible
            }
            com.furao.taowoshop.R.id.iv_sure_show_pwd -> {
                if (pwd2IsVisible) {
                    findViewById<ImageView>(R.id.iv_sure_show_pwd).setImageResource(R.mipmap.login_icon_hide)
                    findViewById<EditText>(R.id.et_sure_password).transformationMethod = PasswordTransformationMethod.getInstance()
                } else {
                    findViewById<ImageView>(R.id.iv_sure_show_pwd).setImageResource(R.mipmap.login_icon_visible)
                    findViewById<EditText>(R.id.et_sure_password).transformationMethod = HideReturnsTransformationMethod.getInstance()
                }
                findViewById<EditText>(R.id.et_sure_password).setSelection(getTV(findViewById<EditText>(R.id.et_sure_password)).length)
                pwd2IsVisible = !pwd2IsVisible
            }
        }
    }

    /**
     * Returns an empty string when the view or its text is null, so callers can take the length
     * without a null check.
     */
    private fun getTV(tv: TextView?): String {
        return tv?.text?.toString() ?: ""
    }

    /**
     * Asks for an SMS code. It stops with a toast when either password is empty or the two differ,
     * so no code is requested for a password that commit would reject for those reasons.
     */
    private fun sendCode() {
        if (findViewById<EditText>(R.id.et_password).text.toString().isEmpty()) {
            ToastUtils.showShort("请输入密码")
            return
        }
        if (findViewById<EditText>(R.id.et_sure_password).text.toString().isEmpty()) {
            ToastUtils.showShort("请确认密码")
            return
        }
        if (findViewById<EditText>(R.id.et_password).text.toString() != findViewById<EditText>(R.id.et_sure_password).text.toString()) {
            ToastUtils.showShort("密码不一致，请确认")
            return
        }

        val params = HttpParams()
        // Only the token is sent here; the password itself goes out later with the code in commit.
        params.put("token", AccountUtils.getUserToken())

        OkGo.post<LazyResponse<Void?>?>("https://api.wallet.example/Api/send_sms/set_password_sms")
                .params(params)
                .execute(object : JsonCallback<LazyResponse<Void?>?>(this, true) {
                    override fun onSuccess(response: Response<LazyResponse<Void?>?>) {
                        // Starts TimeCountUtil on the code label with 60000 ms and 1000 ms, and
                        // only after a successful response, so a failed request does not start it.
                        // The toast shows the info text from the response body.
                        TimeCountUtil(60000L, 1000L, findViewById<TextViewJCG>(R.id.tv_code)).start()
                        ToastUtil.showToast(response.body()!!.info)
                    }
                })
    }

    /**
     * Checks run in a fixed order and stop at the first failure: password, confirmation, code, a
     * match between the two passwords, then length.
     */
    private fun commit() {
        if (findViewById<EditText>(R.id.et_password).text.toString().isEmpty()) {
            ToastUtils.showShort("请输入密码")
            return
        }
        if (findViewById<EditText>(R.id.et_sure_password).text.toString().isEmpty()) {
            ToastUtils.showShort("请确认密码")
            return
        }
        if (findViewById<EditText>(R.id.et_code).text.toString().isEmpty()) {
            ToastUtils.showShort("请确认验证码")
            return
        }
        if (findViewById<EditText>(R.id.et_password).text.toString() != findViewById<EditText>(R.id.et_sure_password).text.toString()) {
            ToastUtils.showShort("密码不一致，请确认")
            return
        }

        // The length is counted in characters, so "12345" is rejected while "123456" passes.
        // Nothing here limits which characters may be used.
        if (findViewById<EditText>(R.id.et_password).text.toString().length != 6) {
            ToastUtils.showShort("支付密码必须6位")
            return
        }

        val code = findViewById<EditText>(R.id.et_code).text.toString()
        val password = findViewById<EditText>(R.id.et_password).text.toString()

        val params = HttpParams()
        params.put("token", AccountUtils.getUserToken())
        params.put("code", code)
        // Only the first password field is sent, since the check above has already made the
        // confirmation equal to it.
        params.put("new_password", password)

        OkGo.post<LazyResponse<Void?>?>("https://api.wallet.example/Api/Ext/set_pay_password")
                .params(params)
                .execute(object : JsonCallback<LazyResponse<Void?>?>(this, true) {
                    override fun onSuccess(response: Response<LazyResponse<Void?>?>) {
                        // On success, the locally cached user is marked with pay_pwd "1" and saved
                        // again, so the cache reflects the new password without a second request.
                        val user = AccountUtils.getUser()

                        user?.pay_pwd = "1"

                        AccountUtils.saveUserCache(user)

                        // This toast uses the HTTP response message rather than the body's info
                        // field that sendCode shows.
                        ToastUtil.showToast(response.message())

                        // Waits 500 ms before closing the screen, leaving the toast time to
                        // appear.
                        delayFinish(500L)
                    }
                })

    }
}
