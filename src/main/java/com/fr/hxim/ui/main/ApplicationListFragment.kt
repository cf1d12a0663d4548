/*
 * Lists pending applications under two tabs: friend requests in rv_friend and group-join requests
 * in rv_group, each backed by a mutable list field and a quick adapter. processLogic wires both
 * lists but loads only the friend requests at once. The group list is first fetched when onClick
 * routes a tap on the group tab to setUIType, which also swaps the tab colours and which list is
 * visible. Agree and refuse buttons in a row post a decision to the server. Each success handler
 * then reloads the matching list, so the rows show the server's state after every successful
 * action.
 */
package com.fr.hxim.ui.main

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.fr.hxim.R
import com.fr.hxim.base.BaseFragment
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.net.OkGoRequest
import com.fr.hxim.ui.main.contact.adapter.GroupInviteAdapter
import com.fr.hxim.ui.main.contact.adapter.NewfriendAdapter
import com.fr.hxim.ui.main.contact.bean.NewFriendBean
import com.fr.hxim.ui.main.contact.bean.NewGroupInviteBean
import com.fr.hxim.ui.main.message.UserInfoActivity
import com.fr.hxim.util.utilcode.ToastUtils
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/**
 * 申请好友列表
 *
 */
class ApplicationListFragment : BaseFragment(), OnRefreshListener, OnLoadmoreListener, View.OnClickListener {
    companion object {
        private const val TYPE = "type"
        /**
         * Stores the given type under TYPE. onCreate reads it back into statusType, which every
         * friend-request fetch sends as status.
         */
        fun newInstance(type: String?): ApplicationListFragment {
            val fragment = ApplicationListFragment()
            val bundle = Bundle()
            bundle.putString(TYPE, type)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var apply_adapter: GroupInviteAdapter? = null
    private var friendAdapter: NewfriendAdapter? = null
    private var totalCount = 0
    /**
     * Selected tab: 0 for friend requests, 1 for group requests. Only setUIType changes it.
     */
    private var type = 0
    private var page = 1
    private val pageSize = 10
    /**
     * Sent as status with each friend-request fetch. It stays "0" when the fragment has no
     * arguments.
     */
    private var statusType = "0"
    private var friendList: MutableList<NewFriendBean.DataBean> = mutableListOf()
    private var newApplyBeanList: MutableList<NewGroupInviteBean>  = arrayListOf()
    /**
     * Sent as is_pass every time the group request list loads, both on a tab switch and after an
     * agree or refuse.
     */
    private var is_pass = "4"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // Both !! throw if the arguments hold no string under TYPE, so newInstance must be
            // given a non-null type.
            statusType = (arguments!!.getString(TYPE))!!
        }
    }

    override fun getLayout(inflater: LayoutInflater): View {
        val view = inflater.inflate(R.layout.fragment_application_list, null)
        return view
    }

    override fun processLogic() {
        // 申请好友列表
        requireView().findViewById<RecyclerView>(R.id.rv_friend).layoutManager = LinearLayoutManager(context)
        friendAdapter = NewfriendAdapter(friendList)
        friendAdapter!!.bindToRecyclerView(requireView().findViewById(R.id.rv_friend))
        friendAdapter!!.setEmptyView(R.layout.layout_empty)
        requireView().findViewById<RecyclerView>(R.id.rv_friend).adapter = friendAdapter
        // The listener reads friendList by position at click time, so it follows whichever list
        // doHandleApply assigned last. btn_agree_add sends 1 and btn_refuse sends 2.
        friendAdapter?.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, i ->
            // 同意申请
            if (view.id == R.id.btn_agree_add) {
                val bean = friendList[i]
                examineApplyToUser(bean.id!!,"1")
            } else
            // 拒绝添加
                if (view.id == R.id.btn_refuse) {
                    val bean = friendList[i]
                    examineApplyToUser(bean.id!!,"2")
                }
        }
        // A plain row click opens the applicant's profile by name, separately from the row
        // buttons.
        friendAdapter?.setOnItemClickListener { adapter, view, i ->
            val intent = Intent(activity, UserInfoActivity::class.java)
            intent.putExtra("name", friendList[i].name)
            startActivity(intent)
        }
        // 个人
        requireView().findViewById<TextView>(R.id.tv_people).setOnClickListener(this)
        // 群
        requireView().findViewById<TextView>(R.id.tv_group).setOnClickListener(this)
        //获取申请加入好友的数据
        doHandleApply()
        /**
         * 申请加入群聊
         */
        requireView().findViewById<RecyclerView>(R.id.rv_group).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv_group).isNestedScrollingEnabled = false
        // Starts with an empty list. Group requests appear only after the group tab is selected
        // and getData fills it.
        apply_adapter = GroupInviteAdapter(newApplyBeanList)
        apply_adapter!!.bindToRecyclerView(requireView().findViewById(R.id.rv_group))
        apply_adapter!!.setEmptyView(R.layout.layout_empty)
        requireView().findViewById<RecyclerView>(R.id.rv_group).adapter = apply_adapter
        // The row is looked up by position before the button is checked. tv_agree sends type 6 and
        // tv_refuse sends type 3 to applyGroup, together with the row's id.
        apply_adapter?.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, i ->
            val bean = newApplyBeanList[i]
            if (view.id == com.furao.taowoshop.R.id.tv_agree) {
                applyGroup("6", bean.id!!)
            } else
                if (view.id == R.id.tv_refuse) {
                    applyGroup("3", bean.id!!)
                }
        }
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        page = 1
        giftInfoAll()
    }

    override fun onLoadmore(refreshlayout: RefreshLayout) {
        page++
        giftInfoAll()
    }

    private fun giftInfoAll() {

    }

    fun onEmpty() {
    }

    fun onError() {
    }

    /**
     * The chosen tab gets the blue background and white text, and the other tab a white background
     * and grey text. Only the chosen list stays visible. Every switch reloads the chosen list from
     * the server, even when it was loaded before.
     */
    private fun setUIType(type: Int) {
        if (type == 0) {
            requireView().findViewById<TextView>(R.id.tv_people).setBackgroundResource(R.drawable.bg_btn_raduis_blue)
            requireView().findViewById<TextView>(R.id.tv_group).setBackgroundResource(R.drawable.bg_white_radius4)
            requireView().findViewById<TextView>(R.id.tv_people).setTextColor(Color.parseColor("#ffffff"))
            requireView().findViewById<TextView>(R.id.tv_group).setTextColor(Color.parseColor("#BABABA"))
            this.type = 0
            //获取申请加入好友的数据
            doHandleApply()
            requireView().findViewById<RecyclerView>(R.id.rv_friend).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rv_group).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tv_group).setBackgroundResource(R.drawable.bg_btn_raduis_blue)
            requireView().findViewById<TextView>(R.id.tv_people).setBackgroundResource(R.drawable.bg_white_radius4)
            requireView().findViewById<TextView>(R.id.tv_group).setTextColor(Color.parseColor("#ffffff"))
            requireView().findViewById<TextView>(R.id.tv_people).setTextColor(Color.parseColor("#BABABA"))
            this.type = 1
            getData(is_pass)
            requireView().findViewById<RecyclerView>(R.id.rv_friend).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rv_group).visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View) {
        // Only the two tab views are handled; clicks from any other id do nothing.
        when (v.id) {
            com.furao.taowoshop.R.id.tv_group -> setUIType(1)
            com.furao.taowoshop.R.id.tv_people -> setUIType(0)
        }
    }
    /**
     * 拉取申请加入的好友列表
     */
    private fun doHandleApply() {
        // Called on start, on each switch to the friend tab and after each reviewed request,
        // always filtered by statusType.
        val params = HttpParams()
        params.put("status", statusType)
        OkGoRequest.post<LazyResponse<NewFriendBean>>("https://im-api.example/im/user/doHandleApply", this, params, object : JsonCallback<LazyResponse<NewFriendBean>>(context, true) {
            override fun onSuccess(response: Response<LazyResponse<NewFriendBean>>) {
                super.onSuccess(response)
                // A response whose data or list is null throws here inside the callback. Otherwise
                // the field is replaced, so the click listeners index into the new list.
                friendList = response.body().data!!.list!!
                friendAdapter?.setNewData(friendList)
            }
        })
    }

    /**
     * 审核用户,同意-1，拒绝-2
     */
    private fun examineApplyToUser(applyId: String,type: String) {
        val params = HttpParams()
        params.put("apply_id", applyId)
        params.put("type", type)
        OkGoRequest.post<LazyResponse<Void>>("https://im-api.example/im/user/examineApplyToUser", this, params, object : JsonCallback<LazyResponse<Void>>(context, true) {
            override fun onSuccess(response: Response<LazyResponse<Void>>) {
                super.onSuccess(response)
                ToastUtils.showShort("操作成功")
                // Reloads the friend requests so the list reflects the server after the review.
                doHandleApply()
            }
        })
    }

    /**
     * 获取入群申请列表
     */
    private fun getData(is_pass: String) {
        val params = HttpParams()
        params.put("is_pass", is_pass)
        OkGoRequest.post<LazyResponse<MutableList<NewGroupInviteBean>>>("https://im-api.example/im/group/applylist", this, params, object : JsonCallback<LazyResponse<MutableList<NewGroupInviteBean>>>(context,true) {
            override fun onSuccess(response: Response<LazyResponse<MutableList<NewGroupInviteBean>>>) {
                super.onSuccess(response)
                // The old list is emptied before the field is pointed at the response list. A
                // response with null data throws on the next line.
                newApplyBeanList.clear()
                newApplyBeanList = response.body().data!!
                apply_adapter?.setNewData(newApplyBeanList)
            }

            override fun onError(response: Response<LazyResponse<MutableList<NewGroupInviteBean>>>?) {
                super.onError(response)
                // On failure the current list is emptied in place and the adapter is redrawn. That
                // list was handed to the adapter by the last setNewData, so stale group requests
                // do not stay on screen.
                newApplyBeanList.clear()
                apply_adapter?.notifyDataSetChanged()
            }
        })
    }

    /**
     * Posts a decision on one group request, with type taken from the row button and s as the
     * request id. On success it reloads the group list with the same is_pass value.
     */
    private fun applyGroup(type: String, s: String) {
        val params = HttpParams()
        params.put("type", type)
        params.put("id", s)
        OkGoRequest.post<LazyResponse<Void>>("https://im-api.example/im/group/applyGroup", this, params, object : JsonCallback<LazyResponse<Void>>(context, true) {
            override fun onSuccess(response: Response<LazyResponse<Void>>) {
                super.onSuccess(response)
                getData(is_pass)
            }
        })
    }
}
