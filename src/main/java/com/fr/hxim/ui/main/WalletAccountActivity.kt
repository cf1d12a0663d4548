/*
 * Collects a mobile number from one input field and, when the commit button is tapped, posts it to
 * the server as the "mobile" parameter. On a successful reply it shows a toast, opens
 * UpdatePwdActivity with type extra 4, and closes itself. Nothing is sent until the button is
 * pressed.
 */
package com.fr.hxim.ui.main

import android.content.Intent

import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.net.OkGoRequest
import com.fr.hxim.ui.main.mine.setting.UpdatePwdActivity
import com.hyphenate.easeui.utils.ToastUtil
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_wallet_account.*

class WalletAccountActivity : BaseActivity() {
    override fun loadViewLayout() {
        setContentView(R.layout.activity_wallet_account)
    }

    override fun processLogic() {
        setActivityTitle("开户")
        tv_commit.setOnClickListener {
            getUserInfo()
        }
    }

    // An empty field stops here with a toast and no request is sent. Any non-empty text, including
    // text made only of spaces, is posted as is.
    fun getUserInfo() {
        var mobile=et.text.toString()
            if (mobile.isEmpty()){
                ToastUtil.showToast("请输入手机号")
                return
            }
        var params = HttpParams()
        params.put("mobile",mobile)
        OkGoRequest.post<LazyResponse<String>>("https://app.example/pay/createPay", this, params, object : JsonCallback<LazyResponse<String>>(context, true) {
            override fun onSuccess(response: Response<LazyResponse<String>>) {

                ToastUtil.showToast("开户成功")
                // Calling finish right after startActivity takes this screen off the back stack,
                // so going back from UpdatePwdActivity skips it.
                startActivity(Intent(this@WalletAccountActivity,UpdatePwdActivity::class.java).putExtra("type",4))
                finish()

            }
        })
    }
}
