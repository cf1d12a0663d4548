/*
 * Shows the user's balance with buttons to the charge and withdrawal screens. getNetData posts
 * empty params to the same localAmount endpoint that WithdrawalActivity uses and writes the
 * returned data into tv_balance.
 */
package com.fr.hxim.ui.main.mine.wallet.adapter

import android.content.Intent
import android.widget.TextView

import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.net.OkGoRequest
import com.fr.hxim.ui.main.mine.wallet.ChargeActivity
import com.fr.hxim.ui.main.mine.wallet.WithdrawalActivity
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response

class MyBalanceActivity : BaseActivity() {
    override fun loadViewLayout() {
        setContentView(R.layout.activity_my_balance)
    }

    override fun processLogic() {
        setActivityTitle("我的余额")
        findViewById<TextView>(R.id.tv_charge).setOnClickListener(
        ) {
            // Neither button waits for a result, so returning from a withdrawal does not refresh
            // tv_balance here unless getNetData runs again.
            startActivity(Intent(this@MyBalanceActivity, ChargeActivity::class.java))
        }
        findViewById<TextView>(R.id.tv_withdraw).setOnClickListener(
        ) {
            startActivity(Intent(this@MyBalanceActivity, WithdrawalActivity::class.java))
        }
    }

    /**
     * Unlike WithdrawalActivity, this override does not call super.getNetData, and it passes false
     * rather than true as the JsonCallback's second argument.
     */
    override fun getNetData() {
        val params = HttpParams()
        OkGoRequest.post<LazyResponse<String>>(
            "https://api.example/pay/localAmount",
            context, params,
            object : JsonCallback<LazyResponse<String>>(this, false) {
                override fun onSuccess(response: Response<LazyResponse<String>>) {
                    findViewById<TextView>(R.id.tv_balance).text = "${response.body().data}"
                }
            }
        )
    }
}
