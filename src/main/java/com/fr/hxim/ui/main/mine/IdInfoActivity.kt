/*
 * Shows the user's real-name details. getNetData posts a request with empty parameters. On
 * success, refreshData copies three fields of the returned bean into text views.
 */
package com.fr.hxim.ui.main.mine

import android.widget.TextView

import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.bean.IdInfoBean
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.net.OkGoRequest
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response

class IdInfoActivity : BaseActivity() {
    override fun loadViewLayout() {
        setContentView(R.layout.activity_id_info)
    }

    override fun processLogic() {
        setActivityTitle("实名信息")
    }

    override fun getNetData() {
        super.getNetData()
        val params = HttpParams()
        OkGoRequest.post<LazyResponse<IdInfoBean>>("https://api.example/im/user/getInfoPro", context, params, object : JsonCallback<LazyResponse<IdInfoBean>>(this, true) {
            override fun onSuccess(response: Response<LazyResponse<IdInfoBean>>) {
                super.onSuccess(response)
                // The response body's data goes straight to refreshData; only the success path is
                // handled here.
                refreshData(response.body().data)
            }
        })
    }

    fun refreshData(bean:IdInfoBean){
        findViewById<TextView>(R.id.tv_name).text = bean.name
        // The tv_card view is filled from the bean's bank field.
        findViewById<TextView>(R.id.tv_card).text = bean.bank
        findViewById<TextView>(R.id.tv_mobile).text = bean.mobile
    }
}
