/*
 * Second step of card binding. It takes the ncountOrderId passed by AddBankCardActivity and posts
 * it together with the SMS code the user types. When the server accepts, the screen closes.
 */
package com.fr.hxim.ui.main.mine.wallet.bank

import android.widget.TextView
import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.net.OkGoRequest
import com.hyphenate.easeui.utils.ToastUtil
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_add_bank_card_confirm.*

class AddBankCardConfirmActivity : BaseActivity() {
    var ncountOrderId = ""

    override fun loadViewLayout() {
        setContentView(R.layout.activity_add_bank_card_confirm)
    }

    override fun processLogic() {
        setActivityTitle("绑定银行卡")
        // A missing extra becomes an empty string, which is still sent as ncountOrderId on submit.
        ncountOrderId = intent.getStringExtra("ncountOrderId")?:""

        findViewById<TextView>(R.id.tv_commit).setOnClickListener { bindCard() }
    }

    private fun bindCard() {
        val code = et_code.text.toString()
        // Only emptiness is checked; the code's length and format are left to the server.
        if (code.isEmpty()) {
            ToastUtil.showToast("请输入验证码")
            return
        }

        val params = HttpParams()
        params.put("ncountOrderId", ncountOrderId)
        params.put("smsCode", code)
        OkGoRequest.post("https://api.example/pay/bindConfirm", context, params,
                object : JsonCallback<LazyResponse<Void>>(this@AddBankCardConfirmActivity, true) {
                    override fun onSuccess(response: Response<LazyResponse<Void>>) {
                        // The entry screen has already finished, so this returns to whatever
                        // screen started the binding flow.
                        finish()
                    }
                })

    }
}
