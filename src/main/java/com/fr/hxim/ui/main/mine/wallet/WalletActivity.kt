/*
 * Runs the wallet screen: it shows the balance and opens bank-card, withdrawal, Alipay withdrawal,
 * charge and help screens, plus a bill-details screen from a button on the right of the title bar.
 * Click handlers are attached in loadViewLayout right after setContentView, and onClick chooses
 * the screen to start by view id. The balance is requested in processLogic and again in every
 * onResume, so it reloads when the user comes back from another screen. checkPayLock uses a
 * timestamp in shared preferences so that its reminder dialog shows at most once a day.
 */
package com.fr.hxim.ui.main.mine.wallet

import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.SPUtils
import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.net.OkGoRequest
import com.fr.hxim.ui.main.mine.HelpActivity
import com.fr.hxim.ui.main.mine.setting.SecurityLockActivity
import com.fr.hxim.ui.main.mine.wallet.bank.MyBankListActivity
import com.fr.hxim.util.AccountUtils
import com.hyphenate.easeui.widget.font.TextViewJCG
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.mylhyl.circledialog.CircleDialog

/**
 * 钱包
 */
class WalletActivity : BaseActivity(), View.OnClickListener {
    override fun loadViewLayout() {
        setContentView(R.layout.activity_wallet)
        // These lookups must follow setContentView, because findViewById returns views only from
        // the layout that is already set.
        findViewById<View>(R.id.cl_wallet_bank_card).setOnClickListener(this)
        findViewById<View>(R.id.cl_wallet_withdraw).setOnClickListener(this)
        findViewById<View>(R.id.cl_wallet_alipay).setOnClickListener(this)
        findViewById<View>(R.id.cl_chargr).setOnClickListener(this)
        findViewById<View>(R.id.cl_wallet_bank_supported).setOnClickListener(this)
    }

    override fun processLogic() {
        setActivityTitle("余额")
        // The title bar's right text view is made visible here as the bill-details entry; onClick
        // routes it to BalanceActivity.
        findViewById<TextViewJCG>(R.id.tv_right)!!.visibility = View.VISIBLE
        findViewById<TextViewJCG>(R.id.tv_right)!!.text = "账单明细"
        findViewById<TextViewJCG>(R.id.tv_right)!!.setOnClickListener(this)
        getWalletInfo()
    }

    override fun onResume() {
        super.onResume()
        getWalletInfo()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_right -> startActivity(Intent(this, BalanceActivity::class.java))
            R.id.cl_wallet_bank_card -> startActivity(Intent(this, MyBankListActivity::class.java))
            R.id.cl_wallet_withdraw -> startActivity(Intent(this, WithdrawalActivity::class.java))
            R.id.cl_wallet_alipay -> startActivity(Intent(this, AlipayWithdrawActivity::class.java))
            R.id.cl_chargr -> startActivity(Intent(this, ChargeActivity::class.java))
            R.id.cl_wallet_bank_supported -> {
                val intent = Intent(this, HelpActivity::class.java)
                // Sends type 10 as an extra, so HelpActivity opens with that type.
                intent.putExtra("type", 10)
                startActivity(intent)
            }
        }
    }

    /**
     * Posts with no parameters. On success the response data is written as text; nothing here
     * changes the balance text on failure, so the previous value stays.
     */
    private fun getWalletInfo() {
        val params = HttpParams()
        OkGoRequest.post("https://im-server.example/pay/localAmount", context, params, object :
            JsonCallback<LazyResponse<String>>(this@WalletActivity, false) {
            override fun onSuccess(response: Response<LazyResponse<String>>) {
                findViewById<TextViewJCG>(R.id.tv_wallet_balance)!!.text = "" + response.body().data
            }
        })
    }

    /**
     * 检测 是否开启支付锁
     */
    private fun checkPayLock() {
        // A user whose pay_lock is "1" gets no prompt; every other case, including no user or a
        // null pay_lock, goes to the daily check.
        val user = AccountUtils.getUser()
        if (user?.pay_lock != null && user.pay_lock == "1") {
        } else {
            val lastTime = SPUtils.getInstance().getLong("payLockTime", 0L)
            val currentTime = System.currentTimeMillis()
            // 1天弹一次
            if (currentTime - lastTime > 1000L * 60 * 60 * 24) {
                // The time is saved before the dialog appears, so cancelling the dialog still
                // holds off the next prompt for a full day.
                SPUtils.getInstance().put("payLockTime", currentTime)
                CircleDialog.Builder(this)
                    .setCanceledOnTouchOutside(false)
                    .setCancelable(true)
                    .setText("你暂未开启余额锁,是否前去设置?")
                    .setNegative("取消", null)
                    .setPositive("确定") { view -> startActivity(Intent(context, SecurityLockActivity::class.java)) }
                    .show()
            }
        }
    }
}
