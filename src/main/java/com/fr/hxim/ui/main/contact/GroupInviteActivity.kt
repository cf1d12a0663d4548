/*
 * Lists group join applications so they can be approved, refused or deleted. processLogic binds a
 * RecyclerView adapter to the shared newApplyBeanList and registers the click handlers. getNetData
 * triggers the first fetch. Every audit or delete request refetches the list on success, so the
 * screen always reflects the server. The is_pass value, derived from statusType, is the only
 * filter sent when fetching and also decides whether long-press deletion is offered.
 */
package com.fr.hxim.ui.main.contact

import android.support.design.widget.TabLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.net.OkGoRequest
import com.fr.hxim.ui.main.contact.adapter.NewGroupApplyAdapter
import com.fr.hxim.ui.main.contact.bean.ListWrapBean
import com.fr.hxim.ui.main.contact.bean.NewGroupApplyBean
import com.lzy.okgo.model.HttpParams
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import java.util.ArrayList

/**
 * 群申请 邀请人
 */
class GroupInviteActivity : BaseActivity(), OnRefreshListener {

    /**
     * Created in processLogic before anything else touches it, which is why later code uses !! on
     * it.
     */
    private var apply_adapter: NewGroupApplyAdapter? = null
    private var tab1: TabLayout.Tab? = null
    private var tab2: TabLayout.Tab? = null
    private var tab3: TabLayout.Tab? = null
    /**
     * The same instance is handed to the adapter and refilled by the fetch callbacks, so clearing
     * it and adding to it changes what the adapter shows.
     */
    private var newApplyBeanList: MutableList<NewGroupApplyBean> = ArrayList<NewGroupApplyBean>()
    private var is_pass = "2"
    /**
     * Mapped into is_pass in processLogic. In the code shown it stays "0".
     */
    private var statusType: String = "0"

    override fun loadViewLayout() {
        setContentView(R.layout.activity_group_invite)
    }

    override fun processLogic() {
        setActivityTitle("邀请入群")
        val mRecyclerView = findViewById<RecyclerView>(R.id.group_recycle)
        mRecyclerView.setLayoutManager(LinearLayoutManager(this))
        apply_adapter = NewGroupApplyAdapter(newApplyBeanList)
        // The empty layout is inflated against the bound RecyclerView, so binding has to happen
        // before setEmptyView.
        apply_adapter!!.bindToRecyclerView(findViewById(R.id.group_recycle))
        apply_adapter!!.setEmptyView(R.layout.layout_empty)
        mRecyclerView.setAdapter(apply_adapter)

        // Any other value passes through unchanged. For example, "0" becomes "2" and "2" becomes
        // "3".
        is_pass = statusType
        // 根据状态类型确定要查询的审核状态
        when (statusType) {
            "0" ->
                is_pass = "2"
            "2" ->
                is_pass = "3"
        }

        // The position indexes the shared list. Agree sends type "6", refuse sends "3", and both
        // send the bean's id.
        apply_adapter!!.setOnItemChildClickListener { adapter, view, position ->
            val bean = newApplyBeanList.get(position)
            if (view.getId() == R.id.tv_agree) {
                //同意
                groupAuditMember("6", bean.id)
            } else if (view.getId() == R.id.tv_refuse) {
                groupAuditMember("3", bean.id)
            }
        }
        // Deletion is offered only when is_pass is not "2". Returning true consumes the long press
        // in either case.
        apply_adapter!!.setOnItemLongClickListener { adapter, view, position ->
            if (is_pass != "2") {
                val bean = newApplyBeanList.get(position)
                AlertDialog.Builder(context)
                    .setTitle("提示")
                    .setMessage("确定删除申请吗？")
                    .setPositiveButton("确定", object : android.content.DialogInterface.OnClickListener {
                        override fun onClick(dialog: android.content.DialogInterface, which: Int) {
                            // The bean's group_name is sent under the group_number key.
                            delaudit(bean.id, bean.group_name)
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show()
            }
            return@setOnItemLongClickListener true
        }
    }

        /**
         * Delegates to auditMemberNew, which replaces the whole list.
         */
        override fun getNetData() {
            super.getNetData()
            auditMemberNew()

        }

        /**
         * 获取待审核列表数据
         */
        private fun auditMemberNew() {
            val params = HttpParams()
            params.put("is_pass", is_pass)
            // Only is_pass is sent. The list contents come entirely from the response's data.list.
            OkGoRequest.post<LazyResponse<ListWrapBean<NewGroupApplyBean>>>(
                "https://api.server.example/im/group/auditMemberNew", this, params,
                object : JsonCallback<LazyResponse<ListWrapBean<NewGroupApplyBean>>>(context, true) {
                    override fun onSuccess(response: com.lzy.okgo.model.Response<LazyResponse<ListWrapBean<NewGroupApplyBean>>>) {
                        super.onSuccess(response)

                        // Success refills the list from the response and re-binds it to the adapter.
                        newApplyBeanList.clear()
                        // Clearing first means a repeat fetch replaces the old rows instead of
                        // appending duplicates.
                        newApplyBeanList.addAll(response.body().data.list)
                        apply_adapter?.setNewData(newApplyBeanList)
                    }

                    override fun onError(response: com.lzy.okgo.model.Response<LazyResponse<ListWrapBean<NewGroupApplyBean>>>?) {
                        super.onError(response)
                        // After an error the list is emptied, so the adapter shows the empty
                        // layout instead of stale rows.
                        newApplyBeanList.clear()
                        apply_adapter?.setNewData(newApplyBeanList)
                    }
                }
            )
        }

        /**
         * 审核申请
         */
        private fun groupAuditMember(type: String, id: String) {
            val params = HttpParams()
            params.put("type", type)
            params.put("id", id)
            OkGoRequest.post<LazyResponse<Void>>(
                "https://api.server.example/im/group/groupLeaderExamineNew", this, params,
                object : JsonCallback<LazyResponse<Void>>(context, true) {
                    override fun onSuccess(response: com.lzy.okgo.model.Response<LazyResponse<Void>>) {
                        // Refetching removes or updates the audited row using the server's current
                        // state.
                        super.onSuccess(response)
                        //刷新
                        auditMemberNew()
                    }
                }
            )
        }

        /**
         * 删除申请
         */
        private fun delaudit(
            id: String, group_name: String
        ) {
            val params = HttpParams()
            params.put("id", id)
            params.put("group_number", group_name)
            OkGoRequest.post<LazyResponse<Void>>(
                "https://api.server.example/im/group/delaudit", this, params,
                object : JsonCallback<LazyResponse<Void>>(context, true) {
                    override fun onSuccess(response: com.lzy.okgo.model.Response<LazyResponse<Void>>) {
                        super.onSuccess(response)
                        // Same refresh as after an audit, so the deleted application disappears.
                        auditMemberNew()
                    }
                }
            )
        }

        /**
         * Does nothing here, so a pull-to-refresh triggers no request.
         */
        override fun onRefresh(refreshlayout: RefreshLayout?) {
        }
}
