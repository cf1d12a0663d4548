/*
 * Runs a face liveness check as a chain of callbacks. A tap asks the back end for a certifyId
 * using the SDK's meta info, and scan hands that id to the face SDK. Only a completed scan goes on
 * to record, which reports it back. Every failure branch and the final success meet in done. The
 * start button is disabled on tap and never re-enabled here, so one screen makes one attempt.
 */
package com.fr.hxim.ui.main.mine

import android.content.Intent
import android.view.View

import com.aliyun.aliyunface.api.ZIMFacade
import com.aliyun.aliyunface.api.ZIMFacadeBuilder
import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.bean.CertifyIDBean
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.net.OkGoRequest
import com.fr.hxim.util.AccountUtils
import com.hyphenate.easeui.utils.ToastUtil
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response

/**
 * Face liveness check ("type" a String: "1" before setting the pay password, "2" for a web page, "5" the
 * real-name face row). The start button runs the face SDK on a certifyId from the back end, which then
 * records the check; the caller gets result 777 with "faceAuthResult" 1 (passed) or 0.
 */
class GoFaceLivenessActivity : BaseActivity(), View.OnClickListener {

    override fun loadViewLayout() {
        setContentView(R.layout.activity_go_face_liveness)
    }

    override fun processLogic() {
        setActivityTitle("人脸识别")
        findViewById<View>(R.id.btn_start).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Disabled first so repeated taps cannot start parallel requests.
        v?.isEnabled = false
        // install runs before the meta info is read from the SDK.
        ZIMFacade.install(this)
        val metaInfo = ZIMFacade.getMetaInfos(this)
        val params = HttpParams()
        // A missing type extra is sent as an empty string rather than null.
        params.put("facetype", intent.getStringExtra("type") ?: "")
        params.put("metaInfo", metaInfo)
        OkGoRequest.post("https://app.example/user/faceMatch", this, params,
            object : JsonCallback<LazyResponse<CertifyIDBean>>(context, true) {
                override fun onSuccess(response: Response<LazyResponse<CertifyIDBean>>) {
                    scan(response.body().data.resultObject.certifyId)
                }

                override fun onError(response: Response<LazyResponse<CertifyIDBean>>) {
                    super.onError(response)
                    done(false)
                }
            })
    }

    private fun scan(certifyId: String) {
        // A null response or any code other than CODE_COMPLETED counts as failure and skips
        // record; the callback returns true in both cases.
        ZIMFacadeBuilder.create(this).verify(certifyId, true) { response ->
            if (response != null && response.code == ZIMFacade.CODE_COMPLETED) record(certifyId) else done(false)
            true
        }
    }

    /** The back end judges the scan and marks the user face-verified. */
    private fun record(certifyId: String) {
        val params = HttpParams()
        params.put("certifyId", certifyId)
        OkGoRequest.post("https://app.example/user/faceAuth", this, params,
            object : JsonCallback<LazyResponse<Void>>(context, true) {
                override fun onSuccess(response: Response<LazyResponse<Void>>) {
                    // The cached user is marked only after the server accepts the certifyId; with
                    // no cached user the check is still reported as passed.
                    val user = AccountUtils.getUser()
                    if (user != null) {
                        user.is_faceauth = "1"
                        AccountUtils.saveUserCache(user)
                    }
                    done(true)
                }

                override fun onError(response: Response<LazyResponse<Void>>) {
                    super.onError(response)
                    done(false)
                }
            })
    }

    /**
     * Both outcomes return result code 777, so the caller must read faceAuthResult to tell pass
     * from fail.
     */
    private fun done(passed: Boolean) {
        ToastUtil.showToast(if (passed) "人脸认证成功" else "人脸认证失败")
        setResult(777, Intent().putExtra("faceAuthResult", if (passed) 1 else 0))
        finish()
    }
}
