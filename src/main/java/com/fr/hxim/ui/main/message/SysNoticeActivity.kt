/*
 * Shows the signed-in user's system notices as a list. processLogic binds an adapter over an
 * initially empty list to the RecyclerView and then calls getSysNotice. That call posts the user
 * token and hands the returned list to the adapter, replacing whatever it showed before.
 */
package com.fr.hxim.ui.main.message

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.ui.main.message.adapter.SysNoticeAdapter
import com.fr.hxim.ui.main.message.bean.SysNoticeBean
import com.fr.hxim.util.AccountUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response

class SysNoticeActivity : BaseActivity() {

	private var sysNoticeAdapter: SysNoticeAdapter?=null
	private  var list: List<SysNoticeBean> =ArrayList<SysNoticeBean>()


	override fun loadViewLayout() {
		setContentView(R.layout.activity_sys_notice)
	}
	override fun processLogic() {
		setActivityTitle("系统通知")

		findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(this)
		// The adapter starts with the empty list, so the screen shows no rows until the request
		// returns.
		sysNoticeAdapter = SysNoticeAdapter(list)
		sysNoticeAdapter!!.bindToRecyclerView(findViewById<RecyclerView>(R.id.rv))
		findViewById<RecyclerView>(R.id.rv).adapter = sysNoticeAdapter

		getSysNotice()
	}

	private fun getSysNotice(){
		val params = HttpParams()
		params.put("token", AccountUtils.getUserToken())

		var request2 = OkGo.post<LazyResponse<List<SysNoticeBean>>>("https://im-api.example/Api/Public_Api/noticSystem").params(params)
		request2.execute(object : JsonCallback<LazyResponse<List<SysNoticeBean>>>(context,true) {
			override fun onSuccess(response: Response<LazyResponse<List<SysNoticeBean>>>) {
				super.onSuccess(response)
				// The field keeps the latest server list so that it matches the adapter's data.
				list = response.body().data!!
				sysNoticeAdapter?.setNewData(list)
			}
		})
	}

}
