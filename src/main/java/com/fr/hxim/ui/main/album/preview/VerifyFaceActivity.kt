/*
 * Runs a face check through the ZIM face SDK in three steps. It installs the SDK and reads its
 * meta info, posts that info with the incoming type to the server to get a certify ID, then starts
 * verification with that ID. The type extra picks how it ends. For type 1, a passed check is
 * followed by idCardAuth, which sends the ID and meta info to the server. For any other type, the
 * ID goes back to the caller with result code 1001. A failed or null verification returns 1001
 * with an empty certifyId.
 */
package com.fr.hxim.ui.main.album.preview

import android.content.Intent
import android.util.Log

import com.aliyun.aliyunface.api.ZIMCallback
import com.aliyun.aliyunface.api.ZIMFacade
import com.aliyun.aliyunface.api.ZIMFacadeBuilder
import com.aliyun.aliyunface.api.ZIMResponse
import com.blankj.utilcode.util.ToastUtils
import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.bean.CertifyIDBean
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.net.OkGoRequest
import com.hyphenate.easeui.utils.ToastUtil
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response

class VerifyFaceActivity : BaseActivity() {
    override fun loadViewLayout() {
        setContentView(R.layout.activity_verify_face)
    }
    /**
     * Read from the "type" intent extra in processLogic, defaulting to 0. It is sent as facetype
     * and later chooses the branch after a passed check.
     */
    var type =0
    override fun processLogic() {
        type =   getIntent().getIntExtra("type", 0);
        // install runs before getMetaInfos. The same meta info string is reused for the certify ID
        // request and for idCardAuth.
        ZIMFacade.install(this)
        val metaInfo = ZIMFacade.getMetaInfos(this)
        getCertifyID(metaInfo)
    }

    private fun getCertifyID(metaInfo: String) {
        val params = HttpParams()
        params.put("facetype", type.toString());
        params.put("metaInfo", metaInfo);
        OkGoRequest.post<LazyResponse<CertifyIDBean>>(
            "https://app.example/user/faceMatch",
            this,
            params,
            object : JsonCallback<LazyResponse<CertifyIDBean>>(context, true) {
                override fun onSuccess(response: com.lzy.okgo.model.Response<LazyResponse<CertifyIDBean>>) {

                    // The response data is cast to CertifyIDBean, and its nested resultObject
                    // carries the certifyId that is handed to the SDK.
                    var resultObject = response.body().data as CertifyIDBean

                    goFaceCertify(
                        resultObject.resultObject.certifyId,
                        metaInfo
                    )
                }
            })
    }


    /**
     * 进行人脸认证
     *
     * @param certifyID 待认证的 CertifyId
     */
    fun goFaceCertify(certifyID: String, metaInfo: String) {
        ZIMFacadeBuilder.create(this).verify(certifyID, true, object : ZIMCallback {
            override fun response(response: ZIMResponse?): Boolean {
                // Only code 1000 counts as a pass. A null response or any other code falls to the
                // failure branch.
                if (response!=null&&1000 == response.code) {
                    if (type == 1) {
                        idCardAuth(certifyID, metaInfo)
                    }
                    else{
                        setResult(1001, Intent().putExtra("certifyId", certifyID))
                        finish()
                    }
                }
                else{
                    // Shows the SDK message when present, otherwise the default text. Logs the
                    // reason, falling back to that same message.
                    var msg=response?.msg ?: "认证失败"
                    ToastUtils.showLong(msg)
                    Log.e("px",response?.reason ?: msg)

                    setResult(1001, Intent().putExtra("certifyId", ""))
                    finish()
                }
                return true
            }
        })
    }

    fun idCardAuth(certifyID: String, metaInfo: String) {
        val params = HttpParams()
        params.put("certifyId", certifyID);
        params.put("metaInfo", metaInfo);
        OkGoRequest.post<LazyResponse<Void?>>(
            "https://app.example/user/idCardAuth",
            this,
            params,
            object : JsonCallback<LazyResponse<Void?>>(context, true) {
                // On both success and error the screen closes without calling setResult, unlike
                // the non-type-1 path.
                override fun onSuccess(response: Response<LazyResponse<Void?>>) {
                    ToastUtil.showToast("认证成功!")
                     finish()
                }

                override fun onError(response: Response<LazyResponse<Void?>>) {
                    super.onError(response)
                    ToastUtil.showToast("认证失败!")
                    finish()
                }
            })
    }


}
