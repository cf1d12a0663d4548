/*
 * Takes a typed charge amount and passes it to PayDialogFragment, which handles the payment; any
 * dismissal of that dialog closes this screen. On load, getNetData posts to the charge-rate
 * endpoint and shows the returned content text in tv_info. onActivityResult fills the bank card
 * views when a request 998 returns result 1002.
 */
package com.fr.hxim.ui.main.mine.wallet

import android.content.DialogInterface
import android.content.Intent

import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.bean.ChargeInfoBean
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.net.OkGoRequest
import com.fr.hxim.ui.main.contact.PayDialogFragment
import com.fr.hxim.util.XImage
import com.hyphenate.easeui.utils.ToastUtil
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_charge.*

class ChargeActivity : BaseActivity() {
    override fun loadViewLayout() {
        setContentView(R.layout.activity_charge)
    }

    override fun processLogic() {
        setActivityTitle("充值")
        tv_commit.setOnClickListener {
            chargeOrder()
        }
    }

    // Only an empty field is rejected here; the text is never parsed as a number, so the raw
    // string goes to the dialog unchanged.
    private fun chargeOrder(){
        var s: String = et_amount.text.toString()
        if (s.isEmpty()) {
            ToastUtil.showToast("请输入充值金额")
            return
        }
        // A fixed literal fills the slot where NewChargeActivity passes the selected card number.
        val fragment = PayDialogFragment.newInstance("", "SandPay", s, "4")
        fragment.show(supportFragmentManager, "myAlert")
        // The listener does not check the payment outcome, so a cancel closes the screen just as a
        // completed payment does.
        fragment.setOnDismissListener(DialogInterface.OnDismissListener {
            finish()
        })

    }

    var cardNo:String=""
    var bankCode:String=""
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result of the bank card selection screen
        if (requestCode == 998 && resultCode == 1002) {
            // Missing extras become empty strings, so the views are blanked instead of receiving
            // null.
            cardNo = data?.getStringExtra("cardNo") ?: ""
            bankCode = data?.getStringExtra("bankCode") ?: ""
            val logo = data?.getStringExtra("logo") ?: ""
            tv_bank_card_num.text = cardNo
            tv_bank.text = bankCode
            XImage.loadImage(iv_logo, logo)
        }
    }

    override fun getNetData() {
        super.getNetData()
        chargeRate()
    }
    private fun chargeRate(){
        // No parameters are sent. Without an onError override, any failure is handled only inside
        // JsonCallback, and tv_info keeps its layout text.
        OkGoRequest.post<LazyResponse<ChargeInfoBean>>("https://pay-service.example/pay/chargeRate", context, HttpParams(), object : JsonCallback<LazyResponse<ChargeInfoBean>>(this, true) {
            override fun onSuccess(response: Response<LazyResponse<ChargeInfoBean>>) {
                tv_info.text = response.body().data.content
            }
        })
    }
}
