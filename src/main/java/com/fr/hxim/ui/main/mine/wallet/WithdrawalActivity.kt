/*
 * Runs the withdrawal flow. processLogic starts face verification at once (request 999) and wires
 * the bank row to a card picker (request 998). Both results come back through onActivityResult,
 * which fills certifyId, cardNo and bankCode. getNetData separately loads the balance and the rate
 * note into text views. withdrawal opens the payment dialog only once card, amount and certifyId
 * are all non-empty, and dismissing that dialog closes the screen.
 */
package com.fr.hxim.ui.main.mine.wallet

import android.content.DialogInterface
import android.content.Intent
import android.support.constraint.ConstraintLayout
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.bean.WithdrawInfoBean
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.net.OkGoRequest
import com.fr.hxim.ui.main.album.preview.VerifyFaceActivity
import com.fr.hxim.ui.main.contact.PayDialogFragment
import com.fr.hxim.ui.main.mine.wallet.bank.MyBankListActivity
import com.fr.hxim.util.XImage
import com.fr.hxim.util.utilcode.ToastUtils
import com.hyphenate.easeui.utils.ToastUtil
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response

class WithdrawalActivity : BaseActivity() {
    /**
     * cardNo and bankCode stay empty until the card picker returns result code 1002. certifyId
     * stays empty until face verification returns 1001 with a non-empty id.
     */
    var cardNo: String = ""
    var bankCode: String = ""
    private var certifyId: String = ""

    override fun loadViewLayout() {
        setContentView(R.layout.activity_withdrawal)
    }

    override fun processLogic() {
        setActivityTitle("提现")
        findViewById<ConstraintLayout>(R.id.cl_bank).setOnClickListener {
            val intent = Intent(this@WithdrawalActivity, MyBankListActivity::class.java)
                .putExtra("type", 1)
            startActivityForResult(intent, 998)
        }
        findViewById<TextView>(R.id.tv_commit).setOnClickListener(
        ) {
            withdrawal()
        }
        findViewById<TextView>(R.id.tv_all).setOnClickListener(
        ) {
            val etAmount = findViewById<EditText>(R.id.et_amount)
            val tvMoney = findViewById<TextView>(R.id.tv_money)
            // Copies the balance text exactly as displayed, so before the localAmount response
            // arrives it copies whatever tv_money held from the layout.
            etAmount.setText(tvMoney.text.toString())
        }
        goFace()
    }

    // 提现：校验输入后弹出支付对话框
    private fun withdrawal() {
        val etAmount = findViewById<EditText>(R.id.et_amount)
        val amount = etAmount.text.toString()
        // Checks run in a fixed order: card, then amount, then face id, and only the first failure
        // is toasted. The amount is tested only for emptiness and handed on as raw text.
        if (cardNo.isEmpty()) {
            ToastUtil.showToast("请选择银行卡")
            return
        }
        if (amount.isEmpty()) {
            ToastUtil.showToast("请输入提现金额")
            return
        }
        if (certifyId.isEmpty()) {
            ToastUtil.showToast("请进行人脸验证")
            return
        }
        val dialogFragment = PayDialogFragment.newInstance(certifyId, cardNo, amount, "3")
        dialogFragment.show(supportFragmentManager, "myAlert");
        // The listener is attached after show, and whenever the dialog reports a dismissal this
        // activity finishes.
        dialogFragment.setOnDismissListener(DialogInterface.OnDismissListener {
            finish()
        })


    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 999 && resultCode == 1001) {
            certifyId = data?.getStringExtra("certifyId") ?: ""
            // A 1001 result without a certifyId extra yields an empty string and closes the
            // screen. Any other result code for request 999 leaves certifyId as it was.
            if (certifyId.length > 0) {
                ToastUtils.showShort("人脸认证成功")
            } else {
                finish()
            }
        }
        if (requestCode == 998 && resultCode == 1002) {
            cardNo = data?.getStringExtra("cardNo") ?: ""
            bankCode = data?.getStringExtra("bankCode") ?: ""
            val logo = data?.getStringExtra("logo") ?: ""
            val tvBankCard = findViewById<TextView>(R.id.tv_bank_card_num)
            tvBankCard.text = cardNo
            val tvBank = findViewById<TextView>(R.id.tv_bank)
            tvBank.text = bankCode
            XImage.loadImage(findViewById<ImageView>(R.id.iv_logo), logo)
        }

    }

    private fun goFace() {
        val intent = Intent(this, VerifyFaceActivity::class.java)
            .putExtra("type", 3)
        startActivityForResult(intent, 999)
    }

    override fun getNetData() {
        // withdrawalRate and the balance post are started back to back without waiting on each
        // other, so either response may land first.
        super.getNetData()
        withdrawalRate()
        val params = HttpParams()
        OkGoRequest.post<LazyResponse<String>>(
            "https://api.example/pay/localAmount",
            context, params, object : JsonCallback<LazyResponse<String>>(this, true) {
                override fun onSuccess(response: Response<LazyResponse<String>>) {
                    findViewById<TextView>(R.id.tv_money).text = response.body().data
                }
            }
        )
    }

    private fun withdrawalRate() {
        val params = HttpParams()
        OkGoRequest.post<LazyResponse<WithdrawInfoBean>>(
            "https://api.example/pay/withdrawalRate",
            context, params,
            object : JsonCallback<LazyResponse<WithdrawInfoBean>>(this, true) {
                override fun onSuccess(response: Response<LazyResponse<WithdrawInfoBean>>) {
                    val tvInfo = findViewById<TextView>(R.id.tv_info)
                    tvInfo.text = response.body().data.illustrate
                }
            }
        )
    }
}
