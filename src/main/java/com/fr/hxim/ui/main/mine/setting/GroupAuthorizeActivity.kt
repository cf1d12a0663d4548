/*
 * Lists the user's groups and lets each row switch its type between "1" and "2" with a tap.
 * getGroupList fetches the list with the login token, both on screen start and on pull-to-refresh.
 * A tap flips the bean's type locally and redraws that row. It then posts setRedGroup, whose reply
 * is also taken as the complete list. groupBeanList is the adapter's backing list, and
 * showGroupData empties and refills it from every reply. showGroupData and onError both stop the
 * refresh animation.
 */
package com.fr.hxim.ui.main.mine.setting

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.ui.main.contact.adapter.GroupsAuthorizeAdapter
import com.fr.hxim.ui.main.contact.bean.MyGroupBean
import com.fr.hxim.ui.main.login.LoginBean
import com.fr.hxim.util.AccountUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class GroupAuthorizeActivity : BaseActivity(), OnRefreshListener {

    /**
     * Given to the adapter at construction and changed only in place, so this field and the
     * adapter keep sharing one list.
     */
    private var groupBeanList: MutableList<MyGroupBean> = ArrayList()
    /**
     * Assigned in processLogic before the first request is sent, so the network callbacks always
     * find it set.
     */
    private lateinit var groupsAdapter: GroupsAuthorizeAdapter
    override fun loadViewLayout() {
        setContentView(R.layout.activity_group_authorize)
    }

    override fun processLogic() {
        setActivityTitle("红包授权群")
        findViewById<RecyclerView>(R.id.group_recycle).layoutManager = LinearLayoutManager(this)
        groupsAdapter = GroupsAuthorizeAdapter(groupBeanList)
        // Binding ties the adapter to this RecyclerView, which setEmptyView with a layout id in
        // showGroupData inflates into.
        groupsAdapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.group_recycle))
        findViewById<RecyclerView>(R.id.group_recycle).adapter = groupsAdapter
        findViewById<SmartRefreshLayout>(R.id.refreshView).setOnRefreshListener(this)
        findViewById<RecyclerView>(R.id.group_recycle).isNestedScrollingEnabled = false
        groupsAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any?, BaseViewHolder>?,
                view: View?,
                position: Int
            ) {
                // A row of type "1" becomes "2" and sends setRedGroup(id, "2"); any other value,
                // empty included, becomes "1". The row is redrawn before the server answers.
                val bean: MyGroupBean = groupsAdapter.data[position] as MyGroupBean
                if (bean.type == "1") {
                    bean.type = "2"
                    setRedGroup(bean.group_id, "2")
                } else {
                    bean.type = "1"
                    setRedGroup(bean.group_id, "1")
                }
                groupsAdapter.notifyItemChanged(position)
            }

        })
        getGroupList()
    }

    /**
     * A pull reloads the whole list from the server; no paging is kept.
     */
    override fun onRefresh(refreshlayout: RefreshLayout?) {
        getGroupList()
    }


    /**
     * 红包授权群列表
     */
    private fun getGroupList() {
        val params = HttpParams()
        params.put("token", AccountUtils.getUserToken())
        // Only the token is sent; the reply's data is shown as the complete list.
        OkGo.post<LazyResponse<List<MyGroupBean>>>("https://api.shop.example/Api/friends_api/selectRedBag")
            .params(params)
            .execute(object : JsonCallback<LazyResponse<List<MyGroupBean>>>(context,false) {
                override fun onSuccess(response: Response<LazyResponse<List<MyGroupBean>>>) {
                    showGroupData(response!!.body().data)
                }

                override fun onError(response: Response<LazyResponse<List<MyGroupBean>>>) {
                    super.onError(response)
                    // On failure only the refresh animation is stopped; the rows already shown
                    // stay unchanged.
                    this@GroupAuthorizeActivity.onError()
                }
            })
    }

    /**
     * 设置授权群
     */
    private fun setRedGroup(gruop_id:String,type:String) {
        val params = HttpParams()
        params.put("token", AccountUtils.getUserToken())
        params.put("gruop_id",gruop_id)
        params.put("type",type)
        OkGo.post<LazyResponse<List<MyGroupBean>>>("https://api.shop.example/Api/friends_api/setRedGroup")
                .params(params)
                .execute(object : JsonCallback<LazyResponse<List<MyGroupBean>>>(context,false) {
                    override fun onSuccess(response: Response<LazyResponse<List<MyGroupBean>>>) {
                        // The reply replaces every shown row, so the server's state overrides the
                        // local toggle made on tap.
                        showGroupData(response!!.body().data)
                        val user:LoginBean? = AccountUtils.getUser()
                        // When a user is cached, its pay_pwd is set to "1" after each successful
                        // change; with no cached user, nothing happens.
                        user?.pay_pwd="1";
                    }
                })
    }

    fun showGroupData(groupBeans: List<MyGroupBean>) {
        // Stops the pull-to-refresh animation, whichever load produced this data.
        if (findViewById<SmartRefreshLayout>(R.id.refreshView) != null) findViewById<SmartRefreshLayout>(R.id.refreshView).finishRefresh()
        // For an empty reply the empty layout is set, and the clear below then leaves only that
        // view showing.
        if (groupBeans.size == 0)
            groupsAdapter!!.setEmptyView(R.layout.layout_empty)
        groupBeanList.clear() // each reply is the whole list
        groupBeanList.addAll(groupBeans)
        // Hands the adapter the same list object it already holds, after the refill, so all rows
        // are redrawn.
        groupsAdapter!!.setNewData(groupBeanList)
    }

    fun onEmpty() {
        if (findViewById<SmartRefreshLayout>(R.id.refreshView) != null) findViewById<SmartRefreshLayout>(R.id.refreshView).finishRefresh()
    }

    fun onError() {
        if (findViewById<SmartRefreshLayout>(R.id.refreshView) != null) findViewById<SmartRefreshLayout>(R.id.refreshView).finishRefresh()
    }

}
