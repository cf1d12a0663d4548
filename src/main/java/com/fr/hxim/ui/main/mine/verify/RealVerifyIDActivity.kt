/*
 * Collects an ID number, a name and front and back ID card photos, then submits them for real-name
 * authentication. Tapping either image opens the picture selector, and the chosen compressed image
 * is uploaded under a per-user object key. That key is stored as the front or back photo, and once
 * both are set, idCardAuth checks the pair and records the outcome in isPass. The commit button
 * runs verify, which needs all four inputs plus isPass before posting the authentication; on
 * success it marks the cached user as authenticated. The type and currentTime fields are written
 * by choosePhoto and read in onActivityResult, linking each pick to its upload.
 */
package com.fr.hxim.ui.main.mine.verify

import android.app.Activity
import android.content.Intent
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.net.SimpleJsonCallback
import com.fr.hxim.net.SimpleResponse
import com.fr.hxim.util.AccountUtils
import com.fr.hxim.util.XImage
import com.fr.hxim.util.ossoperator.OSSOperUtils
import com.hyphenate.easeui.utils.ToastUtil
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_real_verify_i_d.*

class RealVerifyIDActivity : BaseActivity() {
    // Set true by a successful idCardAuth and reset to false when it fails or a new photo uploads.
    var isPass = false

    // Object key of the uploaded front photo, not a local path; it is set only after a successful
    // upload with type "1", and while empty it blocks verify.
    var idCardPositiveUrl: String = ""

    // Object key of the uploaded back photo, set only after a successful upload with type "2".
    var idCardReverse: String = ""

    // Millisecond timestamp taken when the picker opens and used as the uploaded file name, so
    // each pick gets its own key.
    var currentTime: String = ""

    // Which side the pending pick is for: "1" is the front and "2" is the back; any other value
    // uploads but sets neither key.
    var type: String = ""

    // Compressed paths from the latest picker result; only the first entry is uploaded and shown.
    var imagePaths: MutableList<String> = ArrayList()

    override fun loadViewLayout() {
        setContentView(R.layout.activity_real_verify_i_d)
    }


    override fun processLogic() {
        setActivityTitle("个人信息完善")
        btn_commit.setOnClickListener { verify() }
        // The tag passed here decides which key and which image view the upload result fills.
        iv1.setOnClickListener { choosePhoto("1") }
        iv2.setOnClickListener { choosePhoto("2") }
    }

    /**
     * 校验身份证照片
     * /user/idCardAuth
     * token：用户token
     * idPositiveImg：身份证正面照
     * idBackImg：身份证反面照
     * */
    internal fun idCardAuth() {
        // Sends both stored object keys with the token, so both must be non-empty; the upload
        // callback checks this before calling.
        val params = HttpParams()
        params.put("token", AccountUtils.getUserToken())
        params.put("idPositiveImg", idCardPositiveUrl)
        params.put("idBackImg", idCardReverse)
        OkGo.post<LazyResponse<Void>>("https://app.example/user/idCardAuth")
            .params(params)
            .execute(object : JsonCallback<LazyResponse<Void>>(context, true) {

                override fun onSuccess(response: Response<LazyResponse<Void>>) {
                    super.onSuccess(response)
                    // verify reads this flag and refuses to submit until it is true.
                    isPass = true
                }

                override fun onError(response: Response<LazyResponse<Void>>?) {
                    super.onError(response)
                    isPass = false
                }
            })
    }

    private fun verify() {
        // The checks run in order, and the first missing input shows its toast and stops the
        // submit.
        if (et_id_card.text.toString().isEmpty()) {
            ToastUtil.showToast("请输入身份证")
            return
        }
        if (et_name.text.toString().isEmpty()) {
            ToastUtil.showToast("请输入姓名")
            return
        }
        if (idCardPositiveUrl.isEmpty()) {
            ToastUtil.showToast("请选择身份证正面照")
            return
        }
        if (idCardReverse.isEmpty()) {
            ToastUtil.showToast("请选择身份证背面照")
            return
        }
        // isPass is also false while idCardAuth is still pending or after either photo is
        // replaced, so submitting then shows the photo error.
        if (!isPass) {
            ToastUtil.showToast("身份证照片错误")
            return
        }
        // Disabled to block repeated submits; both callbacks enable it again.
        btn_commit.isEnabled = false
        val params = HttpParams()
        params.put("token", AccountUtils.getUserToken())
        params.put("id_number", et_id_card.text.toString())
        params.put("name", et_name.text.toString())
        params.put("idPositiveImg", idCardPositiveUrl)
        params.put("idBackImg", idCardReverse)
        OkGo.post<SimpleResponse>("https://app.example/api/setting_ext/authentication")
            .params(params)
            .execute(object : SimpleJsonCallback<SimpleResponse>(this, true) {

                override fun onSuccess(response: Response<SimpleResponse>) {
                    super.onSuccess(response)
                    val result = response.body()
                    ToastUtil.showToast(result?.message)
                    btn_commit.isEnabled = true
                    val user = AccountUtils.getUser()
                    // The local cached user is updated so it reflects the authentication; a null
                    // user is saved as is.
                    user?.is_authentication = 1
                    AccountUtils.saveUserCache(user)
                    delayFinish(600)
                }

                override fun onError(response: Response<SimpleResponse>) {
                    super.onError(response)
                    btn_commit.isEnabled = true
                }
            })
    }

    /**
     * 选择身份证照片
     */
    private fun choosePhoto(type: String) {
        // Kept in a field because the picked image arrives later, in onActivityResult.
        this.type = type

        currentTime = System.currentTimeMillis().toString()
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .maxSelectNum(1)
            .enableCrop(false)// 是否裁剪 true or false
            .isCamera(true)// 是否显示拍照按钮 true or false
            .selectionMode(PictureConfig.SINGLE)// 单选PictureConfig.SINGLE or 多选 PictureConfig.MULTIPLE
            .compress(true)// 是否压缩 true or false
            .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
            .hideBottomControls(false)// 是否显示uCrop工具栏 true or false
            .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
            .minSelectNum(1)// 最小选择数量 int
            .imageSpanCount(4)// 每行显示个数 int
            .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
            .forResult(PictureConfig.CHOOSE_REQUEST)// 结果回调onActivityResult code
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick changes nothing, so earlier keys and isPass stay as they were.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    // Cleared so that index 0 always refers to this pick.
                    imagePaths.clear()
                    for (media in selectList) {
                        imagePaths.add(media.compressPath)
                    }
                    progressDialog.show()
                    progressDialog.setTitle("正在上传...")

                    // For example, user 42 picking at time 1000 gives newuser/42/IDCard/1000.jpg.
                    val path = "newuser/" + AccountUtils.getUserId() + "/IDCard/$currentTime.jpg"
                    OSSOperUtils.newInstance(this).putObjectMethod(path, imagePaths[0], object :
                        OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                        override fun onSuccess(
                            request: PutObjectRequest?,
                            result: PutObjectResult?
                        ) {
                            progressDialog.dismiss()
                            // Either side changed, so an earlier pass no longer covers the current
                            // pair and must be checked again.
                            isPass = false
                            if (type == "1") {
                                idCardPositiveUrl = path
                                runOnUiThread {
                                    XImage.loadImage(iv1, imagePaths[0])
                                }
                            } else if (type == "2") {
                                idCardReverse = path
                                runOnUiThread {
                                    XImage.loadImage(iv2, imagePaths[0])
                                }
                            }
                            // The check runs only once both sides exist; replacing one side
                            // re-checks it against the other side's existing key.
                            if (idCardPositiveUrl.isNotEmpty()
                                && idCardReverse.isNotEmpty()
                            ) {
                                // The request is started on the main thread, as the image loads
                                // above are.
                                runOnUiThread { idCardAuth() }
                            }

                        }

                        override fun onFailure(
                            request: PutObjectRequest?,
                            clientException: ClientException?,
                            serviceException: ServiceException?
                        ) {
                            // On failure, the previous key for that side and isPass are kept.
                            runOnUiThread {
                                progressDialog.dismiss()
                                ToastUtil.showToast("上传失败")
                            }
                        }
                    })
                }
            }
        }
    }
}
