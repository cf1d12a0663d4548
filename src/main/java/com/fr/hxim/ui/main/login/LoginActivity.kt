/*
 * Drives the login screen, where the user signs in with a phone number and either an SMS code or a
 * password, chosen by `type` (1 for code, 2 for password). Text watchers gate the login button,
 * and a click posts the credentials to the server. A successful reply is kept in mloginBean, and
 * its chat account name and password flow through checkLoginStatus into logEmchat, which signs
 * into the chat SDK. Only after that SDK login succeeds is the user cached and MainActivity opened
 * on a cleared task. The server error callbacks and the chat login error callback re-enable the
 * button.
 */
package com.fr.hxim.ui.main.login

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.blankj.utilcode.util.EncryptUtils
import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.bean.ArticleInfo
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.net.OkGoRequest
import com.fr.hxim.ui.main.MainActivity
import com.fr.hxim.ui.main.contact.ProtocolDialogFragment
import com.fr.hxim.ui.main.web.InnerWebViewActivity
import com.fr.hxim.ui.main.web.WebViewActivity
import com.fr.hxim.update.UpdateAppHttpUtil
import com.fr.hxim.util.AccountUtils
import com.fr.hxim.util.BDLoacationHelper
import com.fr.hxim.util.EventBusUtils
import com.fr.hxim.util.TimeCountUtil
import com.fr.hxim.util.utilcode.AppUtils
import com.fr.hxim.util.utilcode.ToastUtils
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chatuidemo.DemoHelper
import com.hyphenate.chatuidemo.db.DemoDBManager
import com.hyphenate.easeui.utils.EaseCommonUtils
import com.hyphenate.easeui.utils.ToastUtil
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.tencent.bugly.crashreport.CrashReport
import com.vector.update_app.UpdateAppManager
import com.vector.update_app.listener.ExceptionHandler

import android.util.Log
import kotlinx.android.synthetic.main.activity_login_new.*

/**
 * 登录页面
 *
 */
class LoginActivity : BaseActivity(), View.OnClickListener {
    // Server login data, set just before the chat login starts; logEmchat's success path reads its
    // nickname and logo, stores the typed mobile on it and caches it.
    var mloginBean:LoginBean?=null
    // False while the password is masked; each tap on iv_show_pwd flips it.
    private var pwdIsVisible: Boolean = false
    // 1 selects SMS code login and 2 selects password login; tv_code_login and tv_pwd_login switch
    // it, and the phone watcher and the login click read it.
    private var type = 1

    private var dialog: Dialog? = null

    override fun loadViewLayout() {
        setContentView(R.layout.activity_login_new)
    }


    // Wires the field watchers, shows the protocol dialog when it has not been agreed to, builds
    // the progress dialog and attaches the click listeners.
    override fun processLogic() {
        et_phone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // INVISIBLE rather than GONE keeps the clear icon's space in the layout while the
                // field is empty.
                if (et_phone.text.isNotEmpty()) {
                    iv_clear.visibility = View.VISIBLE
                } else {
                    iv_clear.visibility = View.INVISIBLE
                }
                // The second field checked depends on the mode. For example, with type 1, phone
                // "138" and an empty code field, the button stays disabled.
                btn_login.isEnabled = et_phone.text.isNotEmpty() && (if (type == 1) et_code.text else et_password.text).isNotEmpty()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })

        et_password.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // This watcher checks only phone and password, whatever the current mode.
                btn_login.isEnabled = et_phone.text.isNotEmpty() && et_password.text.isNotEmpty()
                if (et_password.text.isNotEmpty()) {
                    iv_show_pwd.visibility = View.VISIBLE
                } else {
                    iv_show_pwd.visibility = View.INVISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })

        et_code.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // This watcher checks only phone and code, whatever the current mode.
                btn_login.isEnabled = et_phone.text.isNotEmpty() && et_code.text.isNotEmpty()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
        val sp = getSharedPreferences("sp", Context.MODE_PRIVATE)
        // A missing key reads as false, so the protocol dialog appears whenever the private "sp"
        // prefs do not hold agreeProtocol = true.
        val agree = sp.getBoolean("agreeProtocol", false)
        if (!agree) {
            val dialogFragment = ProtocolDialogFragment.newInstance()
            // The !! throws if newInstance returns null.
            dialogFragment!!.show(supportFragmentManager, "myAlert")
        }
        // Non-cancelable progress dialog that shows the "connecting" string over a transparent
        // window background.
        dialog = Dialog(context, R.style.progress_dialog)
        dialog!!.setContentView(R.layout.dialog_commom)
        dialog!!.setCancelable(false)
        dialog!!.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog!!.findViewById<TextView>(R.id.id_tv_loadingmsg).text = context.getString(R.string.connecting)

        btn_login.setOnClickListener(this)
        iv_show_pwd.setOnClickListener(this)
        iv_clear.setOnClickListener(this)
        tv_user_agreement.setOnClickListener(this)
        tv_privacy_policy.setOnClickListener(this)
        tv_code_login.setOnClickListener(this)
        tv_pwd_login.setOnClickListener(this)
        // This lambda replaces any listener on tv_code, so taps go straight to sendCode.
        tv_code.setOnClickListener {
           sendCode()
        }
    }
    override fun onResume() {
        super.onResume()
        BDLoacationHelper.getInstance().start()
    }
    // If the SDK reports an earlier session, it logs out first and starts the new login only from
    // the logout success callback. A logout error only shows its message, and no chat login
    // follows.
    private fun checkLoginStatus(currentUsername: String, imToken: String) {
        val emclient = EMClient.getInstance()
        if (emclient.isLoggedInBefore) {
            EMClient.getInstance().logout(true, object : EMCallBack {
                override fun onSuccess() {
                    logEmchat(currentUsername, imToken)
                }

                override fun onError(code: Int, error: String) {
                    ToastUtils.showShort(error)
                }

                override fun onProgress(progress: Int, status: String) {

                }
            })
        } else {
            logEmchat(currentUsername, imToken)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregister(this)
    }

    // Needs a non-empty phone number. It posts the mobile with type "1" and starts the countdown
    // only after the server replies successfully.
    private fun sendCode() {
        val phone = et_phone.text.toString()
        if (phone.isEmpty()){
            ToastUtils.showShort("请输入手机号")
            return
        }
        val params = HttpParams()
        params.put("mobile", phone)
        params.put("type", "1")
        OkGoRequest.post("https://api.example/user/smsNoCode", this, params, object :
            JsonCallback<LazyResponse<Void>>(context, true) {
            override fun onSuccess(response: Response<LazyResponse<Void>>) {
                // A 60000 ms countdown in 1000 ms steps, which gives 60 ticks bound to tv_code.
                val countUtil = TimeCountUtil(60000L, 1000L, tv_code)
                countUtil.start()
                ToastUtil.showToast(response.body().info)
            }
            override fun onError(response: Response<LazyResponse<Void>>?) {
                super.onError(response)
                btn_login.setEnabled(true)
            }
        })
    }


    private fun logEmchat(currentUsername: String, token: String) {
        // Without network it stops before touching the database or the SDK and re-enables login so
        // the user can retry.
        if (!EaseCommonUtils.isNetWorkConnected(context)) {
            Toast.makeText(context, R.string.network_isnot_available, Toast.LENGTH_SHORT).show()
            runOnUiThread { btn_login.isEnabled = true }
            return
        }
        // Closes the local database and records the new user name before the SDK login starts.
        DemoDBManager.getInstance().closeDB()
        DemoHelper.getInstance().setCurrentUserName(currentUsername)
        EMClient.getInstance().login(currentUsername, token, object : EMCallBack {
            // On success, order matters: profile and push nickname are set, groups and
            // conversations are loaded, the user is cached, the crash-report id is taken from that
            // cache, and only then does the screen leave.
            override fun onSuccess() {
                Log.d(TAG, "login: 登录成功")
                val userlogo = mloginBean?.logo
                DemoHelper.getInstance().userProfileManager.updateCurrentUserNickName(mloginBean?.nickname)
                DemoHelper.getInstance().userProfileManager.setCurrentUserAvatar(userlogo)
                DemoHelper.getInstance().currentUserName = currentUsername
                EMClient.getInstance().groupManager().loadAllGroups()
                EMClient.getInstance().chatManager().loadAllConversations()
                // The !! throws if mloginBean is null. A false result from the nickname update is
                // only logged, and login carries on.
                if (!EMClient.getInstance().pushManager().updatePushNickname(mloginBean!!.nickname)) {
                    Log.e("LoginActivity", "update current user nick fail")
                }

                if (mloginBean != null) {
                    // The mobile comes from the phone field at callback time, not from the server
                    // reply.
                    mloginBean!!.setMobile(et_phone.text.toString());
                }

                AccountUtils.saveUserCache(mloginBean)//保存缓存
                val user = AccountUtils.getUser()
                // Reads back the cache saved just above; the !! throws if getUser returns null.
                CrashReport.setUserId(user!!.getUser_id())
                jumpToActivityAndClearTask(MainActivity::class.java)
                finish()
            }
            override fun onProgress(progress: Int, status: String) {
                Log.d(TAG, "login: onProgress")

            }
            // The UI work is posted to the main thread. Re-enabling the button lets the user
            // retry.
            override fun onError(code: Int, message: String) {
                Log.d(TAG, "login: onError: " + code)
                runOnUiThread {
                    Toast.makeText(applicationContext, getString(R.string.Login_failed) + "服务器异常", Toast.LENGTH_SHORT).show()

                    btn_login.isEnabled = true
                }
            }
        })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Closes this screen only when request code 11 comes back with result code 12; any other
        // result is ignored.
        if(requestCode==11 && resultCode==12) finish()
    }


    // Returns "" when the view or its text is null.
    fun getTV(tv: TextView?): String {
        return tv?.text?.toString() ?: ""
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_clear -> {
                et_phone.setText("")
            }
            R.id.tv_code -> {
                sendCode()
            }
            R.id.iv_show_pwd -> {
                // The branch is chosen from the current state and then the flag is flipped.
                // Starting masked (false), a tap shows plain text with the visible icon and sets
                // the flag to true.
                if (pwdIsVisible) {
                    //密码可见时，隐藏密码
                    iv_show_pwd.setImageResource(R.mipmap.login_icon_hide)
                    et_password.transformationMethod = PasswordTransformationMethod.getInstance()
                } else {
                    //否则显示密码
                    iv_show_pwd.setImageResource(R.mipmap.login_icon_visible)
                    et_password.transformationMethod = HideReturnsTransformationMethod.getInstance()
                }
                // Puts the cursor back at the end of the text after the transformation change.
                et_password.setSelection(getTV(et_password).length);
                pwdIsVisible = !pwdIsVisible;
            }
            R.id.btn_login -> {
                if (type == 1) {
                    val phone = et_phone.text.toString()
                    val code = et_code.text.toString()
                    codeLogin(phone, code)
                } else {
                    val phone = et_phone.text.toString()
                    val pwd = et_password.text.toString()
                    startLogin(phone, pwd)
                }
                // The button is disabled right after dispatch, even when codeLogin or startLogin
                // returned early on empty input. Only error callbacks or a text change enable it
                // again.
                btn_login.isEnabled = false
            }
            R.id.tv_user_agreement -> {
                val intent = Intent(this, InnerWebViewActivity::class.java)
                // Opens the in-app web view with the page url and the title as extras.
                intent.putExtra("url", "http://web.example/#/pages/index/privacy")
                intent.putExtra("title", "用户协议")
                startActivity(intent)
            }
            R.id.tv_privacy_policy -> {
                val intent = Intent(this, InnerWebViewActivity::class.java)
                intent.putExtra("url", "http://web.example/#/pages/index/articleInfo")
                intent.putExtra("title", "隐私协议")
                startActivity(intent)
            }
            // Swaps the visible form and the indicator for code mode. The button's enabled state
            // is not recomputed until a field changes.
            R.id.tv_code_login -> {
                cl_code_login.visibility = View.VISIBLE
                cl_pwd_login.visibility = View.GONE
                type = 1
                v_code_login.visibility = View.VISIBLE
                v_pwd_login.visibility = View.GONE
            }
            R.id.tv_pwd_login -> {
                cl_code_login.visibility = View.GONE
                cl_pwd_login.visibility = View.VISIBLE
                type = 2
                v_code_login.visibility = View.GONE
                v_pwd_login.visibility = View.VISIBLE
            }
        }
    }

    // Password login: validates both fields, then posts the mobile and the hashed password. A
    // successful reply goes on to the chat login.
    private fun startLogin(mobile: String, user_pwd: String) {
        if (TextUtils.isEmpty(mobile)){
            ToastUtils.showShort("请输入手机号")
            return
        }
        if (TextUtils.isEmpty(user_pwd)){
            ToastUtils.showShort("请输入密码")
            return
        }
        //登录
        val params = HttpParams()
        params.put("mobile", mobile)
        // The server receives the lowercase hex MD5 of the password followed by "im", so "abc" is
        // sent as the MD5 of "abcim".
        params.put("password", EncryptUtils.encryptMD5ToString(user_pwd + "im").toLowerCase())
        OkGoRequest.post("https://api.example/user/login", this, params, object : JsonCallback<LazyResponse<LoginBean>>(context, true) {
            override fun onSuccess(response: Response<LazyResponse<LoginBean>>) {
                super.onSuccess(response)
                mloginBean=response.body().data
                // The chat credentials are user_emchat_name and user_emchat_password from the
                // reply data, which is dereferenced without a null check.
                checkLoginStatus(response.body().data.user_emchat_name,response.body().data.user_emchat_password)

            }
            override fun onError(response: Response<LazyResponse<LoginBean>>?) {
                super.onError(response)
                btn_login.isEnabled = true
            }
        })
    }

    // Code login: validates the phone and the SMS code, posts them, and hands the reply to
    // checkLoginStatus just as startLogin does.
    private fun codeLogin(mobile: String, code: String) {
        if (TextUtils.isEmpty(mobile)){
            ToastUtils.showShort("请输入手机号")
            return
        }
        if (TextUtils.isEmpty(code)){
            ToastUtils.showShort("请输入验证码")
            return
        }

        val params = HttpParams()
        params.put("mobile", mobile)
        params.put("code", code)
        OkGoRequest.post("https://api.example/user/smsCodelogin", this, params, object : JsonCallback<LazyResponse<LoginBean>>(context, true) {
            override fun onSuccess(response: Response<LazyResponse<LoginBean>>) {
                super.onSuccess(response)
                mloginBean=response.body().data
                checkLoginStatus(response.body().data.user_emchat_name,response.body().data.user_emchat_password)
            }
            override fun onError(response: Response<LazyResponse<LoginBean>>?) {
                super.onError(response)
                btn_login.isEnabled = true
            }
        })
    }

    // Fetches an article of the given type and opens WebViewActivity with its HTML content and
    // title.
    private fun articleInfo(type: String) {
        val params = HttpParams()
        params.put("type", type)
        OkGoRequest.post("https://api.example/system/articleInfo", this, params, object : JsonCallback<LazyResponse<ArticleInfo>>() {
            override fun onSuccess(response: Response<LazyResponse<ArticleInfo>>) {
                super.onSuccess(response)
                val intent = Intent(this@LoginActivity, WebViewActivity::class.java)
                intent.putExtra("html", response.body().data.content)
                intent.putExtra("title", response.body().data.title)
                startActivity(intent)
            }
        })
    }


    override fun onStart() {
        super.onStart()
    }

    private fun updateApp2() {
        // POST parameters for the version check, including the installed version name from
        // AppUtils.
        val params = mutableMapOf(Pair("id", "6"), Pair("name", "Android_version"), Pair("type", "1"), Pair("version", AppUtils.getAppVersionName()))
        UpdateAppManager.Builder()
            .setActivity(this)
            .setParams(params)
            .setPost(true)
            .setTopPic(R.mipmap.bg_update_top)
            .setThemeColor(resources.getColor(R.color.hx_theme))
            .setUpdateUrl("https://api.example/system/checkVersionUp")
            .handleException(object : ExceptionHandler {
                // Update exceptions are only printed, so a failed check leaves the screen
                // unchanged.
                override fun onException(e: Exception) {
                    e.printStackTrace()
                }
            }).setHttpManager(UpdateAppHttpUtil()).build().update()
    }

}
