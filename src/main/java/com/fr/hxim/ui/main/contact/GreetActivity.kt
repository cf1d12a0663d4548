package com.fr.hxim.ui.main.contact

import android.text.InputFilter
import android.util.Log
import android.view.View

import com.blankj.utilcode.util.ToastUtils
import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.net.OkGoRequest
import com.fr.hxim.util.EventBusUtils
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.tencent.mmkv.MMKV

import kotlinx.android.synthetic.main.activity_greet.*

import org.json.JSONObject

/**
 * @Description 好友备注
 */
class GreetActivity : BaseActivity(), View.OnClickListener {
    private var name: String? = ""
    private var imName: String? = ""

    override fun loadViewLayout() {
        setContentView(R.layout.activity_greet)
    }

    override fun processLogic() {
        // Missing extras fall back to an empty string, so the later name!! cannot throw.
        name = intent.getStringExtra("name") ?: ""
        imName = intent.getStringExtra("imName") ?: ""
        tv_title!!.text = "设置备注"
        tv_right_blue!!.text = "保存"
        tv_right_blue!!.visibility = View.VISIBLE
        et_content!!.filters = arrayOf(InputFilter.LengthFilter(20))
        et_content!!.setText(intent.getStringExtra("greet"))
        // Puts the cursor after the preset text.
        et_content!!.setSelection(et_content!!.text.length)
        tv_right_blue.setOnClickListener(this)
    }

    private fun remark(name: String, alias: String) {
        val params = HttpParams()
        params.put("name", name)
        params.put("alias", alias)
        progressDialog.show()
        OkGoRequest.post<LazyResponse<Void?>>(
            "https://api.example/im/user/setFriendsRemarks",
            this,
            params,
            object : JsonCallback<LazyResponse<Void?>>() {
                override fun onSuccess(response: Response<LazyResponse<Void?>>?) {
                    super.onSuccess(response)
                    progressDialog.dismiss()
                    // The cache is one JSON object mapping imName to alias. Merging keeps other
                    // friends' aliases, and the same imName is overwritten.
                    val remarks = MMKV.defaultMMKV().decodeString("USERREMARKNAMEINFO")
                    try {
                        if (!remarks.isNullOrEmpty()) {
                            val jsonObject = JSONObject(remarks)
                            jsonObject.put(imName, alias)
                            MMKV.defaultMMKV().encode("USERREMARKNAMEINFO", jsonObject.toString())
                        } else {
                            val jsonObject = JSONObject()
                            jsonObject.put(imName, alias)
                            MMKV.defaultMMKV().encode("USERREMARKNAMEINFO", jsonObject.toString())
                        }
                    } catch (e: Exception) {
                        Log.e("+++++setFriendsRemark", e.toString())
                    }
                    // Code 1000007 is posted after the cache write, so listeners read the new
                    // alias.
                    EventBusUtils.post(EventBusUtils.EventMessage<Any>(1000007))
                    finish()
                    ToastUtils.showShort("操作成功")
                }

                override fun onError(response: Response<LazyResponse<Void?>>?) {
                    super.onError(response)
                    // On failure the screen stays open so the user can retry.
                    progressDialog.dismiss()
                }
            })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.img_back -> finish()
            R.id.tv_right_blue -> {
                val remark = et_content!!.text.toString()
                // Trim drops leading and trailing characters at or below a space, including
                // control characters. An all-blank entry is still sent as an empty alias.
                remark(name!!, remark.trim { it <= ' ' })
            }
        }
    }
}
