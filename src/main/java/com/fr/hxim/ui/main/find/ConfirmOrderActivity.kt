/*
 * Collects a delivery address, name and phone for an order and hands them to PayDialogFragment.
 * The order id and price come from the launching intent, and the activity finishes when that
 * dialog is dismissed.
 */
package com.fr.hxim.ui.main.find

import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.ui.main.contact.PayDialogFragment
import com.fr.hxim.util.utilcode.ToastUtils
import kotlinx.android.synthetic.main.activity_confirm_order.*

class ConfirmOrderActivity : BaseActivity() {
    var order_id = ""
    var price = ""
    override fun loadViewLayout() {
        setContentView(R.layout.activity_confirm_order)
    }

    override fun processLogic() {
        order_id = intent.getStringExtra("order_id")
        price = intent.getStringExtra("price")
        setActivityTitle("确认订单")
        tv_price.text = "¥$price"
        tv_buy.setOnClickListener { order() }
    }

    private fun order() {
        val address = et_address.text.toString()
        val name = et_name.text.toString()
        val phone = et_phone.text.toString()
        // All three fields must be non-empty. Otherwise a toast is shown and no dialog opens.
        if (address.isNotEmpty() && name.isNotEmpty() && phone.isNotEmpty()) {
            val pay = PayDialogFragment.newInstance(price, "8", order_id, address, name, phone, "")
            pay.setOnDismissListener {
                finish()
            }
            pay.show(supportFragmentManager, "myAlert")
        } else {
            ToastUtils.showShort("请填写信息")
        }
    }
}
