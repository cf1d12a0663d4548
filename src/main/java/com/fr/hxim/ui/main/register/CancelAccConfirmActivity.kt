/*
 * Runs the final step of account deletion. Opening the screen immediately starts face verification
 * with request code 999. A result code of 1001 stores the returned certifyId. The user requests an
 * SMS code, and deletion is sent only when both the code and certifyId are present. On success the
 * chat client logs out, login opens on a fresh task and all MMKV data is cleared.
 */
package com.fr.hxim.ui.main.register

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.net.OkGoRequest
import com.fr.hxim.ui.main.album.preview.VerifyFaceActivity
import com.fr.hxim.ui.main.login.LoginActivity
import com.fr.hxim.util.TimeCountUtil
import com.fr.hxim.util.utilcode.ToastUtils
import com.hyphenate.chat.EMClient
import com.hyphenate.easeui.utils.ToastUtil
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.tencent.mmkv.MMKV

class CancelAccConfirmActivity : BaseActivity() {
    var certifyId = ""
    override fun loadViewLayout() {
        setContentView(R.layout.activity_cancel_acc_confirm)
    }

    override fun processLogic() {
        setActivityTitle("确认注销账号")
        findViewById<TextView>(R.id.tv_commit).setOnClickListener {
            delUser()
        }
        findViewById<TextView>(R.id.tv_send_code).setOnClickListener {
            sendCode()
        }

        // Verification starts as soon as the screen is set up, so certifyId is normally filled
        // before the user can submit.
        goFace()
    }

    //删除
    private fun delUser() {
        val etCode = findViewById<EditText>(R.id.et_code)
        val smsCode = etCode.text.toString()
        if (smsCode.isEmpty()) {
            ToastUtil.showToast("请输入验证码")
            return
        }
        // certifyId stays empty until onActivityResult receives a non-empty id, so a skipped or
        // failed verification blocks the request here.
        if (certifyId.isEmpty()) {
            ToastUtil.showToast("请进行人脸认证")
            return
        }
        val httpParams = HttpParams()
        httpParams.put("code", smsCode)
        httpParams.put("certifyId", certifyId)
        OkGoRequest.post("https://api.example/user/delUser", this, httpParams, object : JsonCallback<LazyResponse<Void>>(context, true) {
            override fun onSuccess(response: Response<LazyResponse<Void>>) {
                EMClient.getInstance().logout(true)
                val intent = Intent()
                intent.setClass(this@CancelAccConfirmActivity, LoginActivity::class.java)
                // NEW_TASK together with CLEAR_TASK removes every activity of the old session, so
                // back cannot return to the deleted account's screens.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                // 清空所有数据
                MMKV.defaultMMKV()?.clearAll()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request or result codes leave certifyId unchanged. A 1001 result without an id
        // closes this screen instead of letting deletion continue.
        if (requestCode == 999 && resultCode == 1001) {
            certifyId = data?.getStringExtra("certifyId") ?: ""
            if (certifyId.isNotEmpty()) {
                //人脸识别成功
                ToastUtils.showShort("人脸认证成功")
            } else {
                finish()
            }
        }
    }

    private fun goFace() {
        val intent = Intent(this, VerifyFaceActivity::class.java)
        intent.putExtra("type", 8)
        startActivityForResult(intent, 999)
    }

    private fun sendCode() {
        val httpParams = HttpParams()
        httpParams.put("type", "4")
        OkGoRequest.post("https://api.example/user/smsCode", this, httpParams, object : JsonCallback<LazyResponse<Void>>(context, true) {
            override fun onSuccess(response: Response<LazyResponse<Void>>) {
                // The 60 s countdown with 1 s ticks runs on the send button only after the server
                // accepts the request. The server's info text is shown as the toast.
                TimeCountUtil(60000, 1000, findViewById<TextView>(R.id.tv_send_code)).start()
                ToastUtil.showToast(response.body().info)
            }
        })
    }
}
