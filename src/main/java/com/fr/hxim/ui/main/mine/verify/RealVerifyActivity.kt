/*
 * Shows the user's real-name verification status for the ID card and face check, and lets them
 * open either step or reset both. Each time the screen resumes, it posts the token to the server.
 * The returned record, together with flags from the cached user, sets the status labels, which
 * rows can be tapped, and whether the reset button shows. Reset posts to the server; on success it
 * clears the cached flags, saves the user and reloads the status, so the screen matches without
 * reopening.
 */
package com.fr.hxim.ui.main.mine.verify

import android.content.Intent
import android.graphics.Color
import android.support.v4.app.FragmentActivity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.bean.RealVerifyBean
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.net.SimpleJsonCallback
import com.fr.hxim.net.SimpleResponse
import com.fr.hxim.ui.main.mine.GoFaceLivenessActivity
import com.fr.hxim.util.AccountUtils
import com.fr.hxim.util.XImage
import com.hyphenate.easeui.utils.ToastUtil
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.mylhyl.circledialog.CircleDialog
import internal.org.java_websocket.util.Base64
import kotlinx.android.synthetic.main.activity_real_verify.*
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class RealVerifyActivity : BaseActivity(), TextWatcher {

    var currentTime = ""

    override fun loadViewLayout() = setContentView(R.layout.activity_real_verify)

    override fun processLogic() {
        tv_title.text = "实名认证"
        tv_mobile.text = AccountUtils.getUser()?.mobile
        cl_id_card.setOnClickListener { startActivity(Intent(this,RealVerifyIDActivity::class.java)) }
        cl_face_verify.setOnClickListener { goFaceVerify() }

        tv_reset.setOnClickListener {
            sureReset()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the status after the user returns from the ID or
        // face screens.
        verifyInfo()
    }

    /**
     * 实名认证信息
     */
    private fun verifyInfo() {
        val params = HttpParams()
        params.put("token", AccountUtils.getUserToken())
        OkGo.post<LazyResponse<RealVerifyBean>>("https://app-server.example/Api/real_name_authentication/select_has_auth")
            .params(params)
            .execute(object : JsonCallback<LazyResponse<RealVerifyBean>>() {
                override fun onSuccess(response: Response<LazyResponse<RealVerifyBean>>) {
                    super.onSuccess(response)
                    // Runs after each successful status query, including the one that follows a
                    // reset.
                    updateVerifyInfo(response.body().data)
                }
            })
    }

    /**
     * 实名认证短信
     */
    private fun authenticationSms(){
        val params = HttpParams()
        params.put("token", AccountUtils.getUserToken())
        OkGo.post<SimpleResponse>("https://app-server.example/Api/send_sms/real_name_authentication_sms")
            .params(params)
            .execute(object : SimpleJsonCallback<SimpleResponse>(this,true) {
                override fun onSuccess(response: Response<SimpleResponse>) {
                    super.onSuccess(response)
                    ToastUtil.showToast(response.body().message)
                }
            })
    }


    /**
     * 更新信息
     */
    private fun updateVerifyInfo(realVerifyBean: RealVerifyBean) {
        tv_name2.text = realVerifyBean.name
        tv_id_card2.text = realVerifyBean.idcard
        XImage.loadImage(iv_avatar, AccountUtils.getUser()?.user_logo)
        // The ID label comes from the server record: a non-empty idcard shows the grey "complete"
        // text; null or empty shows the red "incomplete" text.
        if (realVerifyBean.idcard != null && realVerifyBean.idcard.isNotEmpty()) {
            tv_state1.text = "已完善"
            tv_state1.setTextColor(Color.parseColor("#9A9A9A"))
            cl_id_card.isClickable = false
        } else {
            tv_state1.text = "未完善"
            tv_state1.setTextColor(Color.parseColor("#FF4758"))
            cl_id_card.isClickable = true
        }
        // This overrides the clickability set just above. The row can be tapped exactly when the
        // cached is_authentication is not 1. For example, a non-empty idcard with
        // is_authentication 0 still leaves the row tappable. A null user also gives null != 1, so
        // the row stays tappable.
        cl_id_card.isClickable = (AccountUtils.getUser()?.is_authentication != 1)
        // Face status uses only the cached user's string flag. Only "1" counts as complete; null,
        // "2" (set after a reset) or any other value shows incomplete.
        if (AccountUtils.getUser()?.is_faceauth != null && AccountUtils.getUser()?.is_faceauth.equals("1")) {
            tv_state2.text = "已完善"
            tv_state2.setTextColor(Color.parseColor("#9A9A9A"))
            cl_face_verify.isClickable = false
        } else {
            tv_state2.text = "未完善"
            tv_state2.setTextColor(Color.parseColor("#FF4758"))
            cl_face_verify.isClickable = true
        }
        // Reset shows only when ID verification is 1 and face is not "1". With is_authentication 1
        // and is_faceauth "2" it is visible; with both complete, or with ID not verified, it is
        // hidden.
        if (AccountUtils.getUser()?.is_authentication == 1) {
            if (AccountUtils.getUser()?.is_faceauth == null) {
                tv_reset.visibility = View.VISIBLE
            } else if ("1" != AccountUtils.getUser()?.is_faceauth) {
                tv_reset.visibility = View.VISIBLE
            } else {
                tv_reset.visibility = View.GONE
            }
        } else {
            tv_reset.visibility = View.GONE
        }
    }

    /**
     * 前往人脸验证
     */
    private fun goFaceVerify() {
        // The face check is gated on ID verification; otherwise a toast asks the user to verify
        // first.
        if (AccountUtils.getUser()?.is_authentication == 1) {
            var intent = Intent(this, GoFaceLivenessActivity::class.java)
            intent.putExtra( "type", "5")
            startActivity(intent)
        } else {
            ToastUtil.showToast("请先进行实名认证")
        }
    }


    /**
     * 重置弹窗
     */
    private fun sureReset() {
        // Neither an outside touch nor the back key closes the dialog, so the user must pick one
        // of the two buttons; only the positive one calls reset.
        CircleDialog.Builder(this as FragmentActivity?)
            .setCanceledOnTouchOutside(false)
            .setCancelable(false)
            .setText("确定后您的实名信息将被重置")
            .setNegative("取消", null)
            .setPositive("确定",
                {
                    reset()
                })
            .show()
    }


    /**
     * Base64 解码后写入临时文件
     */
    private fun base64ToFile(base64: String?): File? {
        if (base64 == null || "" == base64) return null
        val decoded = Base64.decode(base64)
        var file: File? = null
        var fileOutputStream: FileOutputStream? = null
        try {
            file = File.createTempFile("tmp", null)
            fileOutputStream = FileOutputStream(file)
            fileOutputStream.write(decoded)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                fileOutputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return file
    }

    /**
     * 重置
     */
    fun reset() {
        var params = HttpParams()
        params.put("token", AccountUtils.getUserToken())
        // The server reset alone would not change the screen, because updateVerifyInfo reads the
        // face and ID flags from the cached user.
        OkGo.post<SimpleResponse>("https://app-server.example/Api/user_api/resetIdCard")
            .params(params)
            .execute(object : SimpleJsonCallback<SimpleResponse>(this, true) {
                override fun onSuccess(response: Response<SimpleResponse>) {
                    super.onSuccess(response)
                    val user = AccountUtils.getUser()
                    // With "2" the face row shows incomplete and becomes tappable. With 0 the ID
                    // row becomes tappable and the reset button hides once verifyInfo redraws.
                    user?.is_faceauth = "2"
                    user?.is_authentication = 0
                    AccountUtils.saveUserCache(user)
                    verifyInfo()
                }
            })
    }

    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

}
