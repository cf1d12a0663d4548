/*
 * Shows a payment-agreement screen and, once the user accepts, records that acceptance with the
 * server before routing onward. processLogic reads two agreement URLs from the launching intent
 * and wires the close button, the two agreement links, the checkbox and the commit button. The
 * link clicks read the privacy and service fields, so those fields must be filled by processLogic
 * first. Committing posts the user token. On success, the next screen is chosen from the cached
 * user's verification flags, not from the response.
 */
package com.fr.hxim.ui.main.mine

import android.content.Intent
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.ui.main.mine.verify.RealVerifyActivity
import com.fr.hxim.ui.main.mine.wallet.WalletActivity
import com.fr.hxim.ui.main.web.WebViewActivity
import com.fr.hxim.util.AccountUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response

class PayProtocolActivity : BaseActivity() {
    var privacy = ""
    var service = ""
    override fun loadViewLayout() {
        setContentView(R.layout.activity_pay_protocol)
    }

    override fun processLogic() {
        // A missing extra falls back to an empty string, so the link targets are never null.
        privacy = intent.getStringExtra("privacy") ?: ""
        service = intent.getStringExtra("service") ?: ""
        findViewById<TextView>(R.id.tv_close).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_protocol_privacy).setOnClickListener {
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("url", privacy)
            intent.putExtra("title", "用户服务协议")
            startActivity(intent)
        }
        findViewById<TextView>(R.id.tv_protocol_service).setOnClickListener {
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("url", service)
            intent.putExtra("title", "隐私政策")
            startActivity(intent)
        }
        // The commit button's enabled state follows the checkbox on every toggle, so agreePay can
        // only run while the box is checked.
        findViewById<CheckBox>(R.id.cb).setOnCheckedChangeListener { buttonView, isChecked ->
            findViewById<Button>(R.id.btn_commit).isEnabled = isChecked
        }
        findViewById<Button>(R.id.btn_commit).setOnClickListener {
            agreePay()
        }
    }

    /**
     * This sends only the stored token, and nothing is read from the response body.
     */
    private fun agreePay() {
        val params = HttpParams()
        params.put("token", AccountUtils.getUserToken())
        OkGo.post<LazyResponse<Void?>?>("https://pay.example/Api/pay_link/agree_pay").params(params)
                .execute(object : JsonCallback<LazyResponse<Void?>?>(context, false) {
                    public override fun onSuccess(response: Response<LazyResponse<Void?>?>) {
                        super.onSuccess(response)
                        // Fully verified users go to the wallet; others continue the real-name verification flow
                        if (AccountUtils.getUser()!!.is_authentication!=0&&AccountUtils.getUser()!!.is_faceauth!=null&&AccountUtils.getUser()!!.is_faceauth.equals("1")) {
                            jumpToActivityAndClearTop(WalletActivity::class.java)
                        }else if (AccountUtils.getUser()!!.isagreement!=null&&AccountUtils.getUser()!!.isagreement.equals("1")){
                            jumpToActivityAndClearTop(RealVerifyActivity::class.java)
                        }else{
                            jumpToActivityAndClearTop(AuthProtocolActivity::class.java)
                        }
                        // This screen closes only on success, so after a failed request the user
                        // stays here and can retry.
                        finish()
                    }
                })

    }
}
