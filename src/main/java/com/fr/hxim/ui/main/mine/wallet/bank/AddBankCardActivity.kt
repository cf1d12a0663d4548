/*
 * Binds a bank card in two steps, and this screen is the first. On submit it reads the card number
 * and mobile number and stops with a toast if either is empty. It then posts both to the bind
 * endpoint. On success it opens AddBankCardConfirmActivity with the returned ncountOrderId and
 * closes itself.
 */
package com.fr.hxim.ui.main.mine.wallet.bank

import android.content.Intent
import android.widget.TextView
import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.bean.AddCardBean
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.net.OkGoRequest
import com.hyphenate.easeui.utils.ToastUtil
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_add_bank_card.*

class AddBankCardActivity : BaseActivity() {
    override fun loadViewLayout() {
        setContentView(R.layout.activity_add_bank_card)
    }

    override fun processLogic() {
        setActivityTitle("绑定银行卡")
        findViewById<TextView>(R.id.tv_commit).setOnClickListener { bindCard() }
    }

    private fun bindCard() {
        val cardNum = et_bank_card_num.text.toString()
        val moble = et_mobile.text.toString()

        // The checks run in order, so only the first empty field is reported. Input is not
        // trimmed, so a value of only spaces passes.
        if (cardNum.isEmpty()){
            ToastUtil.showToast("请输入银行卡号")
            return
        }
        if (moble.isEmpty()){
            ToastUtil.showToast("请输入手机号")
            return
        }

        val params = HttpParams()
        params.put("cardNo",cardNum)
        params.put("mobileNo",moble)
        OkGoRequest.post("https://api.example/pay/bindCard", context,params,
                object : JsonCallback<LazyResponse<AddCardBean>>(this, true){
                    override fun onSuccess(response: Response<LazyResponse<AddCardBean>>) {
                        // The confirm screen needs this order id to pair the SMS code with this
                        // bind request.
                        startActivity(Intent(this@AddBankCardActivity,AddBankCardConfirmActivity::class.java)
                                .putExtra("ncountOrderId",response.body().data.ncountOrderId))
                        // Finishing here means Back from the confirm screen skips the card-entry
                        // form.
                        finish()
                    }
                })


    }
}
