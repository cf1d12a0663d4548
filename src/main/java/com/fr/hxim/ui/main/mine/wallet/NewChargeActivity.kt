/*
 * Bank-card charge screen. Eight preset amounts appear in a four-column grid; tapping one selects
 * it alone and copies its price into et_amount. cl_bank opens MyBankListActivity (type 1, request
 * 998), and a 1002 result stores cardNo and bankCode and shows the card, bank and logo. Submitting
 * needs both a card and an amount, then opens PayDialogFragment with the card number and amount;
 * any dismissal closes the screen.
 */
package com.fr.hxim.ui.main.mine.wallet

import android.content.DialogInterface
import android.content.Intent
import android.support.v7.widget.GridLayoutManager

import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.bean.ChargeAmountBean
import com.fr.hxim.ui.main.contact.PayDialogFragment
import com.fr.hxim.ui.main.mine.wallet.adapter.ChargeAmountAdapter
import com.fr.hxim.ui.main.mine.wallet.bank.MyBankListActivity
import com.fr.hxim.util.XImage
import com.hyphenate.easeui.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_new_charge.*

class NewChargeActivity : BaseActivity() {
    // Assigned in processLogic; reading it earlier throws.
    private lateinit var chargeAmountAdapter: ChargeAmountAdapter
    override fun loadViewLayout() {
        setContentView(R.layout.activity_new_charge)
    }

    var cardNo: String = ""
    var bankCode: String = ""
    override fun processLogic() {
        setActivityTitle("充值")
        // listData starts empty, so the grid shows these eight entries in this order; with four
        // columns they fill two rows.
        listData.add(ChargeAmountBean("1", "1"))
        listData.add(ChargeAmountBean("5", "5"))
        listData.add(ChargeAmountBean("10", "10"))
        listData.add(ChargeAmountBean("50", "50"))
        listData.add(ChargeAmountBean("100", "100"))
        listData.add(ChargeAmountBean("200", "200"))
        listData.add(ChargeAmountBean("500", "500"))
        listData.add(ChargeAmountBean("1000", "1000"))
        chargeAmountAdapter = ChargeAmountAdapter(listData)
        rv.adapter = chargeAmountAdapter
        rv.layoutManager = GridLayoutManager(context, 4)
        // Single selection: every flag is cleared before the tapped one is set. i indexes listData
        // directly because the adapter was built from that same list. Typing in et_amount later
        // does not clear the flag.
        chargeAmountAdapter.setOnItemClickListener { adapter, view, i ->
            for (data in listData) {
                data.selected = false
            }
            val chargeAmountBean = listData[i]
            chargeAmountBean.selected = true
            // The picked price goes through the text field, so chargeOrder reads the same source
            // whether the amount was typed or picked.
            et_amount.setText(chargeAmountBean.price)
            chargeAmountAdapter.notifyDataSetChanged()
        }

        tv_commit.setOnClickListener {
            chargeOrder()
        }
        cl_bank.setOnClickListener {
            val intent = Intent(this, MyBankListActivity::class.java)
            intent.putExtra("type", 1)
            // Request code 998 must match the check in onActivityResult, or the chosen card is
            // ignored.
            startActivityForResult(intent, 998)
        }
    }

    private var listData: MutableList<ChargeAmountBean> = arrayListOf()

    private fun chargeOrder() {
        var s: String = et_amount.text.toString()
        // The card is checked before the amount, so with neither set only the card prompt appears.
        if (cardNo.isEmpty()) {
            ToastUtil.showToast("请选择银行卡")
            return
        }
        if (s.isEmpty()) {
            ToastUtil.showToast("请输入充值金额")
            return
        }
        // The amount string is passed without parsing, together with the card number from the
        // selection result.
        val fragment = PayDialogFragment.newInstance("", cardNo, s, "4")
        fragment.show(supportFragmentManager, "myAlert")
        fragment.setOnDismissListener(DialogInterface.OnDismissListener {
            finish()
        })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result of the bank card selection screen
        if (requestCode == 998 && resultCode == 1002) {
            // Missing extras become "", and an empty cardNo keeps chargeOrder blocked.
            cardNo = data?.getStringExtra("cardNo") ?: ""
            bankCode = data?.getStringExtra("bankCode") ?: ""
            val logo = data?.getStringExtra("logo") ?: ""
            tv_bank_card_num.text = cardNo
            tv_bank.text = bankCode
            XImage.loadImage(iv_logo, logo)
        }
    }
}
