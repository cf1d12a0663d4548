/*
 * Lets the user change or reset a login or payment password, with the `type` extra choosing the
 * title, which fields are shown and their input limits, and the server endpoint. In reset modes
 * (types 2 and 3) the screen first opens face verification, and the `certifyId` it returns must be
 * present before `commit` will submit anything. The user asks for an SMS code through `sendCode`,
 * then `commit` checks the inputs, hashes the passwords with `encodePwd` and posts them, closing
 * the screen on success. Three visibility flags record whether each password field shows plain
 * text, and the eye icons toggle them.
 */
package com.fr.hxim.ui.main.mine.setting

import android.content.Intent
import android.support.constraint.ConstraintLayout
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.RegexUtils
import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.net.OkGoRequest
import com.fr.hxim.ui.main.album.preview.VerifyFaceActivity
import com.fr.hxim.util.TimeCountUtil
import com.fr.hxim.util.utilcode.ToastUtils
import com.hyphenate.easeui.utils.ToastUtil
import com.hyphenate.easeui.widget.font.TextViewJZH
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response

class UpdatePwdActivity : BaseActivity(), View.OnClickListener {

    /**
     * 0 登录
     * 1 支付
     * 2 忘记登录
     * 3 忘记支付
     */
    private var type = 0
    /**
     * False means the field is masked, so the next tap on its eye icon reveals the text; the other
     * two flags do the same for the two new-password fields.
     */
    private var pwdIsVisible: Boolean = false
    private var pwd2IsVisible: Boolean = false
    private var pwd3IsVisible: Boolean = false

    /**
     * Empty until face verification returns an id in `onActivityResult`; `commit` refuses types 2
     * and 3 while it is empty.
     */
    private var certifyId: String = ""

    override fun loadViewLayout() {
        setContentView(R.layout.activity_login_pwd)
    }

    override fun processLogic() {
        // Type 4 keeps its own title but is then overwritten to 3, so it shares the forgot-payment
        // path (face check, setPassword, ptype 2). All later code sees only 0 to 3. Any other
        // value sets no title, and `configUI` changes nothing for it.
        this.type = intent.getIntExtra("type", 0)
        when (type) {
            0 -> {
                setActivityTitle("修改登录密码")
            }
            1 -> {
                setActivityTitle("修改支付密码")
            }
            2 -> {
                setActivityTitle("忘记登录密码")
            }
            3 -> {
                setActivityTitle("忘记支付密码")
            }
            4 -> {
                setActivityTitle("设置支付密码")
                this.type = 3
            }
            else -> {
            }
        }



        // Runs after the type has been normalised, so type 4 gets the payment-field rules of type
        // 3.
        configUI()


        findViewById<ImageView>(R.id.iv_show_pwd).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_show_new_pwd).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_show_new_pwd2).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_send_code).setOnClickListener(this)
        findViewById<TextViewJZH>(R.id.btn_sure).setOnClickListener(this)

        // Each of the three watchers shows its field's eye icon only while the field has text.
        // INVISIBLE rather than GONE keeps the icon's space in the layout.
        findViewById<EditText>(R.id.et_pwd).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (findViewById<EditText>(R.id.et_pwd).text.isNotEmpty()) {
                    findViewById<ImageView>(R.id.iv_show_pwd).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.iv_show_pwd).visibility = View.INVISIBLE
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })

        findViewById<EditText>(R.id.et_new_password).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (findViewById<EditText>(R.id.et_new_password).text.isNotEmpty()) {
                    findViewById<ImageView>(R.id.iv_show_new_pwd).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.iv_show_new_pwd).visibility = View.INVISIBLE
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })

        findViewById<EditText>(R.id.et_new_password2).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (findViewById<EditText>(R.id.et_new_password2).text.isNotEmpty()) {
                    findViewById<ImageView>(R.id.iv_show_new_pwd2).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.iv_show_new_pwd2).visibility = View.INVISIBLE
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })

        // Called last, and it only acts for types 2 and 3. The verification result arrives later
        // in `onActivityResult`.
        goFace()

    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_send_code -> {
                sendCode()
            }
            R.id.btn_sure -> {
                commit()
            }
            R.id.iv_show_pwd -> {

                // Tapping while the text is visible masks it again and shows the hide icon.
                // Otherwise the text is revealed and the visible icon is shown.
                if (pwdIsVisible) {
                    findViewById<ImageView>(R.id.iv_show_pwd).setImageResource(R.mipmap.login_icon_hide)
                    findViewById<EditText>(R.id.et_pwd).transformationMethod =
                        PasswordTransformationMethod.getInstance()
                } else {
                    findViewById<ImageView>(R.id.iv_show_pwd).setImageResource(R.mipmap.login_icon_visible)
                    findViewById<EditText>(R.id.et_pwd).transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                }
                // Moves the caret back to the end of the text after the transformation has
                // changed.
                findViewById<EditText>(R.id.et_pwd).setSelection(
                    getTV(findViewById<EditText>(R.id.et_pwd)).length
                )
                // The flag is flipped after the view update, so the branch above reads the state
                // from before the tap.
                pwdIsVisible = !pwdIsVisible
            }

            R.id.iv_show_new_pwd -> {
                if (pwd2IsVisible) {
                    findViewById<ImageView>(R.id.iv_show_new_pwd).setImageResource(R.mipmap.login_icon_hide)
                    findViewById<EditText>(R.id.et_new_password).transformationMethod =
                        PasswordTransformationMethod.getInstance()
                } else {
                    findViewById<ImageView>(R.id.iv_show_new_pwd).setImageResource(R.mipmap.login_icon_visible)
                    findViewById<EditText>(R.id.et_new_password).transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                }
                findViewById<EditText>(R.id.et_new_password).setSelection(
                    getTV(findViewById<EditText>(R.id.et_new_password)).length
                )

                pwd2IsVisible = !pwd2IsVisible
            }
            R.id.iv_show_new_pwd2 -> {
                if (pwd3IsVisible) {
                    findViewById<ImageView>(R.id.iv_show_new_pwd2).setImageResource(R.mipmap.login_icon_hide)
                    findViewById<EditText>(R.id.et_new_password2).transformationMethod =
                        PasswordTransformationMethod.getInstance()
                } else {
                    findViewById<ImageView>(R.id.iv_show_new_pwd2).setImageResource(R.mipmap.login_icon_visible)
                    findViewById<EditText>(R.id.et_new_password2).transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                }
                findViewById<EditText>(R.id.et_new_password2).setSelection(
                    getTV(findViewById<EditText>(R.id.et_new_password2)).length
                )

                pwd3IsVisible = !pwd3IsVisible
            }
            else -> {
            }
        }
    }


    private fun sendCode() {
        val params = HttpParams()
        // Types 0 and 1 send SMS type "2", and types 2 and 3 send "3". Type 4 has already become 3
        // by this point.
        if (type < 2) {//修改密码
            params.put("type", "2")
        } else {//忘记密码
            params.put("type", "3")
        }

        var url = "https://api.example/user/smsCode"
        OkGoRequest.post(
            url,
            this, params,
            object : JsonCallback<LazyResponse<Void>>(context, true) {
                override fun onSuccess(response: Response<LazyResponse<Void>>) {
                    // The countdown starts only after the server accepts the request. It runs 60
                    // 000 ms on the send-code view and ticks every 1000 ms.
                    TimeCountUtil(60 * 1000L, 1000L, findViewById<TextView>(R.id.tv_send_code)).start()
                    ToastUtil.showToast(response.body().info)


                }
            })
    }

    /**
     * Validates in a fixed order and stops at the first failure with a toast: code, both new
     * fields, match, minimum length 6, then, for login types only, at most 16 characters and not
     * all digits. For example, "123456" is rejected for type 0 but accepted for type 1.
     */
    private fun commit() {
        val params = HttpParams()

        var url = ""
        //验证码
        var code = findViewById<EditText>(R.id.et_code).text.toString()
        //旧密码
        var oldPwd = findViewById<EditText>(R.id.et_pwd).text.toString()
        //新密码
        var pwd2 = findViewById<EditText>(R.id.et_new_password).text.toString()
        //新密码
        var pwd3 = findViewById<EditText>(R.id.et_new_password2).text.toString()

        if (code.isEmpty()) {
            ToastUtils.showShort("请输入验证码")
            return
        }
        if (pwd2.isEmpty()) {
            ToastUtils.showShort("请输入新密码")
            return
        }

        if (pwd3.isEmpty()) {
            ToastUtils.showShort("请输入新密码")
            return
        }
        if (pwd2 != pwd3) {
            ToastUtils.showShort("两次输入的密码不一致")
            return
        }


        // Payment types face only this minimum here. Combined with the 6-character filter from
        // `configUI`, a payment password must be exactly 6 characters.
        if (pwd2.length < 6) {
            ToastUtils.showShort("密码至少为6位")
            return
        } else if (this.type == 0 || this.type == 2) {
            if (pwd2.length > 16) {
                ToastUtils.showShort("密码至多为16位")
                return
            }
            // The pattern matches strings made only of digits. Empty input was already rejected
            // above, so this catches entries such as "12345678".
            if (RegexUtils.isMatch("^[0-9]*$", pwd2)) {
                ToastUtils.showShort("密码不能为纯数字")
                return
            }
        }


        // The SMS code is sent for every type.
        params.put("code", code)

        // Change modes (0, 1) require the old password and send it hashed. Reset modes (2, 3) send
        // `certifyId` instead. The ptype is "1" for the login types and "2" for the payment types.
        when (type) {
            0 -> {//修改登录密码
                if (oldPwd.isEmpty()) {
                    ToastUtils.showShort("请输入旧密码")
                    return
                }
                url = "https://api.example/user/upPassword"
                params.put("ptype", "1")
                params.put("old_password", encodePwd(oldPwd))

            }
            1 -> {//修改支付密码
                if (oldPwd.isEmpty()) {
                    ToastUtils.showShort("请输入旧密码")
                    return
                }
                url = "https://api.example/user/upPassword"
                params.put("ptype", "2")
                params.put("old_password", encodePwd(oldPwd))

            }
            2 -> {//忘记登录密码
                if (certifyId.isEmpty()) {
                    ToastUtils.showShort("请进行人脸识别")
                    return
                }
                url = "https://api.example/user/setPassword"
                params.put("certifyId", certifyId)
                params.put("ptype", "1")

            }
            3 -> {//忘记支付密码
                if (certifyId.isEmpty()) {
                    ToastUtils.showShort("请进行人脸识别")
                    return
                }
                url = "https://api.example/user/setPassword"
                params.put("certifyId", certifyId)
                params.put("ptype", "2")
            }
        }

        val headers = HttpHeaders()
        headers.put("password", pwd2)
        headers.put("v_password", pwd3)
        // Both new passwords are sent, each hashed with `encodePwd`.
        params.put("password", encodePwd(pwd2))
        params.put("v_password", encodePwd(pwd3))

        OkGoRequest.post(
            url,
            this, params,
            object : JsonCallback<LazyResponse<Void>>(context, true) {

                // On success it shows the server's info message and closes the screen.
                override fun onSuccess(response: Response<LazyResponse<Void>>) {
                    ToastUtil.showToast(response.body().info)
                    finish()

                }
            })

    }


    /**
     * The old-password row is shown for change modes and hidden for reset modes. Login modes limit
     * the new-password fields to 16 characters. Payment modes give all three fields a numeric
     * input type, masking and a 6-character limit. Assigning `filters` replaces any filters set in
     * the layout.
     */
    private fun configUI() {
        when (type) {
            0, 1 -> {
                findViewById<ConstraintLayout>(R.id.cl_old_pwd).visibility = View.VISIBLE
            }
            2, 3 -> {
                findViewById<ConstraintLayout>(R.id.cl_old_pwd).visibility = View.GONE
            }
            else -> {
            }
        }
        when (type) {
            0, 2 -> {
                findViewById<EditText>(R.id.et_new_password).filters =
                    arrayOf<InputFilter>(InputFilter.LengthFilter(16))
                findViewById<EditText>(R.id.et_new_password2).filters =
                    arrayOf<InputFilter>(InputFilter.LengthFilter(16))
            }
            1, 3 -> {
                // The masking lines below run after these `inputType` assignments, so masking is
                // the last setting applied to each field.
                findViewById<EditText>(R.id.et_pwd).inputType = InputType.TYPE_CLASS_NUMBER
                findViewById<EditText>(R.id.et_new_password).inputType =
                    InputType.TYPE_CLASS_NUMBER
                findViewById<EditText>(R.id.et_new_password2).inputType =
                    InputType.TYPE_CLASS_NUMBER

                findViewById<EditText>(R.id.et_pwd).transformationMethod =
                    PasswordTransformationMethod.getInstance()
                findViewById<EditText>(R.id.et_new_password).transformationMethod =
                    PasswordTransformationMethod.getInstance()
                findViewById<EditText>(R.id.et_new_password2).transformationMethod =
                    PasswordTransformationMethod.getInstance()
                findViewById<EditText>(R.id.et_pwd).filters =
                    arrayOf<InputFilter>(InputFilter.LengthFilter(6))
                findViewById<EditText>(R.id.et_new_password).filters =
                    arrayOf<InputFilter>(InputFilter.LengthFilter(6))
                findViewById<EditText>(R.id.et_new_password2).filters =
                    arrayOf<InputFilter>(InputFilter.LengthFilter(6))
            }
            else -> {
            }
        }
    }

    /**
     * Returns "" when either the view or its text is null, so callers can always take `.length`.
     */
    private fun getTV(tv: TextView?): String {
        return tv?.text?.toString() ?: ""
    }


    /**
     * 加密并转小写
     */
    private fun encodePwd(newStr: String): String {
        // Appends "im" to the input before hashing with MD5. The hex result is then lowercased, so
        // the same password always gives the same lowercase string.
        return EncryptUtils.encryptMD5ToString(newStr + "im").toLowerCase()
    }

    /**
     * 验证人脸
     */
    private fun goFace() {
        // Starts verification only in reset modes. Request code 999 is the value
        // `onActivityResult` checks for.
        if (type == 2 || type == 3) {
            val intent = Intent(this, VerifyFaceActivity::class.java)
            intent.putExtra("type", 5)
            startActivityForResult(intent, 999)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 1001 for request 999 is handled. Any other result leaves `certifyId`
        // empty and the screen open, so `commit` keeps asking for face verification. A 1001 result
        // without an id closes the screen.
        if (requestCode == 999 && resultCode == 1001) {
            this.certifyId = data?.getStringExtra("certifyId") ?: ""
            if (certifyId.length > 0) {
                ToastUtils.showShort("人脸认证成功")
            } else {
                finish()
            }
        }
    }

}
