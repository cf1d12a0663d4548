/*
 * Confirms a pending charge in two steps. processLogic reads ncountOrderId and at once launches
 * VerifyFaceActivity (type 2, request 999). On return, a non-empty certifyId keeps the screen open
 * and prompts for the SMS code; otherwise the activity finishes. Submitting posts the order id,
 * SMS code and certifyId, then closes on success. certifyId is set by onActivityResult and read by
 * chargeSure, so the face step must finish before submitting.
 */
package com.fr.hxim.ui.main.mine.wallet

import android.content.Intent

import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.net.OkGoRequest
import com.fr.hxim.ui.main.album.preview.VerifyFaceActivity
import com.fr.hxim.util.utilcode.ToastUtils
import com.hyphenate.easeui.utils.ToastUtil
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_charge_confirm.*

class ChargeConfirmActivity : BaseActivity() {
    override fun loadViewLayout() {
        setContentView(R.layout.activity_charge_confirm)
    }

    // Empty if the launching intent has no extra; it is sent as is.
    var ncountOrderId: String = ""
    // Stays "" until face verification returns 1001 together with the extra.
    var certifyId:String=""
    override fun processLogic() {
        setActivityTitle("充值确认")
        ncountOrderId = intent.getStringExtra("ncountOrderId") ?: ""
        tv_commit.setOnClickListener {
            chargeSure()
        }
        // Face verification starts before the user can type the code.
        goFace()
    }
    private fun chargeSure(){
        val code = et_code.text.toString()
        // Only the SMS code is checked here; certifyId is not checked again.
        if (code.isEmpty()) {
            ToastUtil.showToast("请输入验证码")
            return
        }

        val params = HttpParams()
        params.put("ncountOrderId", ncountOrderId)
        params.put("smsCode", code)
        params.put("certifyId",certifyId)

        // Only success closes the screen; on failure this code leaves it open for another try.
        OkGoRequest.post<LazyResponse<String>>("https://pay-service.example/pay/chargeSure", context, params, object : JsonCallback<LazyResponse<String>>(this, true) {
            override fun onSuccess(response: Response<LazyResponse<String>>) {
                finish()
            }
        })
    }
     private fun goFace(){
         val intent= Intent(this, VerifyFaceActivity::class.java)
         intent.putExtra("type",2)
         startActivityForResult(intent, 999)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result of the face verification; without a certifyId the charge is abandoned
        if (requestCode == 999) {
            // Example: result 1001 with certifyId "x1" keeps "x1"; any other result code gives ""
            // even if the extra is present, so the screen finishes.
            certifyId = if (resultCode == 1001) data?.getStringExtra("certifyId") ?: "" else ""
            if (certifyId.length > 0) {
                ToastUtils.showShort("人脸认证成功,请输入验证码")
            } else {
                finish()
            }
        }
    }
}
