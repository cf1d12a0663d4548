/*
 * Loads and saves a group's minimum and maximum amount limits. processLogic reads the group id,
 * wires both inputs and the commit button, then fetches the current limits into the inputs. commit
 * posts both raw strings back to the server. The activity is its own TextWatcher for both fields,
 * so the commit button is enabled only while both fields hold text.
 */
package com.fr.hxim.ui.main.contact

import android.text.Editable
import android.text.TextWatcher

import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.net.SimpleJsonCallback
import com.fr.hxim.net.SimpleResponse
import com.fr.hxim.ui.main.contact.bean.GiftLimitBean
import com.fr.hxim.util.AccountUtils
import com.hyphenate.easeui.utils.ToastUtil
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import kotlinx.android.synthetic.main.activity_group_gift_limit.*

/**
 * 群红包金额限制
 */
class GroupGiftLimitActivity: BaseActivity(), TextWatcher {

    // Filled from the "groupId" intent extra in processLogic, or an empty string when the extra is
    // missing; both requests send it as group_id.
    var groupId:String = ""

    override fun loadViewLayout() {
        setContentView(R.layout.activity_group_gift_limit)
    }

    override fun processLogic() {
        tv_title.text = "红包金额限制"
        groupId = intent.getStringExtra("groupId")?:""
        // Watchers are attached before getGroupGiftLimit runs, so the setText calls on a
        // successful load also update the commit button's enabled state.
        et_min_amount.addTextChangedListener(this)
        et_max_amount.addTextChangedListener(this)
        btn_commit.setOnClickListener { commit() }

        getGroupGiftLimit()
    }


    // Only emptiness is checked. The typed strings are sent unparsed, with no numeric or
    // min-versus-max check here, and the first empty field stops the request with a toast.
    private fun commit(){
        val minAmount = et_min_amount.text.toString()
        if (minAmount.isEmpty()){
            ToastUtil.showToast("请输入最小金额")
            return
        }

        val maxAmount = et_max_amount.text.toString()
        if (maxAmount.isEmpty()){
            ToastUtil.showToast("请输入最大金额")
            return
        }

        val params = HttpParams()
        params.put("group_id", groupId)
        params.put("min_money", minAmount)
        params.put("max_money", maxAmount)
        params.put("token", AccountUtils.getUserToken())
        // Success shows the server's message. Failure handling is left to SimpleJsonCallback.
        OkGo.post<SimpleResponse>("https://api.server.example/Api/Group/max_min_money")
            .params(params)
            .execute(object : SimpleJsonCallback<SimpleResponse>(this@GroupGiftLimitActivity, true) {
                override fun onSuccess(response: com.lzy.okgo.model.Response<SimpleResponse>) {
                    super.onSuccess(response)

                    ToastUtil.showToast(response.body().message)
                }
            })

    }

    override fun afterTextChanged(s: Editable?) {
        // Runs for either field because the same watcher is on both. For example, min "1" and max
        // "" gives false, so the button is disabled.
        btn_commit.isEnabled = et_min_amount.text.length > 0 && et_max_amount.text.length > 0
    }
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    private fun getGroupGiftLimit(){
        val params = HttpParams()
        params.put("group_id", groupId)
        params.put("token", AccountUtils.getUserToken())
        OkGo.post<LazyResponse<GiftLimitBean>>("https://api.server.example/Api/Group/get_limt_money")
            .params(params)
            .execute(object :JsonCallback<LazyResponse<GiftLimitBean>>(this@GroupGiftLimitActivity,true){
                override fun onSuccess(response: com.lzy.okgo.model.Response<LazyResponse<GiftLimitBean>>) {
                    super.onSuccess(response)

                    // Each setText fires afterTextChanged, so once both loaded values are
                    // non-empty the button becomes enabled.
                    et_min_amount.setText(response.body().data.min_limit_money)
                    et_max_amount.setText(response.body().data.max_limit_money)
                }
            })
    }
}
