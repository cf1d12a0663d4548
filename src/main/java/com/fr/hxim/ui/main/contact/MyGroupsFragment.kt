/*
 * Loads one kind of group list, chosen by the type string in its arguments, and shows it in a
 * pull-to-refresh RecyclerView. myGroups posts type and page. Its success callback hands the data
 * to showGroupData, which replaces the rows on page 1 and appends them on later pages, then stores
 * each group's name and logo through DemoHelper. onRefresh resets to page 1, and onLoadmore moves
 * on only while earlier loads filled ten rows per page. Tapping a row opens ChatActivity for that
 * group.
 */
package com.fr.hxim.ui.main.contact

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fr.hxim.R
import com.fr.hxim.base.BaseFragment
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.net.OkGoRequest
import com.fr.hxim.ui.main.contact.adapter.GroupsAdapter
import com.fr.hxim.ui.main.contact.bean.ListWrapBean
import com.fr.hxim.ui.main.contact.bean.MyGroupBean
import com.fr.hxim.util.EventBusUtils
import com.hyphenate.chatuidemo.DemoHelper
import com.hyphenate.chatuidemo.ui.ChatActivity
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_my_groups.*
import java.util.ArrayList

/**
type
创建的群 2
管理的群 1
加入的群 0
 */
class MyGroupsFragment : BaseFragment(), OnRefreshListener, OnLoadmoreListener, View.OnClickListener {
    /**
     * Holds the number of groups shown so far, read back from the adapter after each response, and
     * onLoadmore compares it with page times 10.
     */
    private var mcrrentCount = 0
    /**
     * Holds the 1-based page sent with each request; a value of 1 also tells showGroupData to
     * replace the rows rather than append.
     */
    private var page = 1
    private val groupBeanList = ArrayList<MyGroupBean>()
    private lateinit var groupsAdapter: GroupsAdapter
    private var type = ""

    companion object {
        private const val TYPE = "type"

        /**
         * Keeps type in the arguments under TYPE, and onCreate reads it back into the field.
         */
        fun newInstance(type: String?): MyGroupsFragment {
            val fragment = MyGroupsFragment()
            val bundle = Bundle()
            bundle.putString(TYPE, type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            type = arguments!!.getString(TYPE)
        }
    }

    override fun getLayout(inflater: LayoutInflater): View {
        var view = inflater.inflate(R.layout.fragment_my_groups, null)
        return view
    }

    override fun processLogic() {
        group_recycle.layoutManager = LinearLayoutManager(context)
        groupsAdapter = GroupsAdapter(groupBeanList)
        groupsAdapter.bindToRecyclerView(group_recycle)
        group_recycle.adapter = groupsAdapter
        refreshView.setOnRefreshListener(this)
        refreshView.setOnLoadmoreListener(this)
        //关闭嵌套滑动
        group_recycle.setNestedScrollingEnabled(false)
        // groupBeanList is the same list handed to setNewData, so position picks the tapped group,
        // whose group_emchat_id goes to ChatActivity as userId with chatType 2.
        groupsAdapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                val intent = Intent(activity, ChatActivity::class.java)
                intent.putExtra(
                    "chatType",
                    2
                )
                intent.putExtra("userId", groupBeanList[position].group_emchat_id)
                startActivity(intent)
            }
        myGroups()
    }


    override fun onRefresh(refreshLayout: RefreshLayout) {
        // The old rows stay until the response arrives, and showGroupData clears them then because
        // page is 1.
        page = 1
        myGroups()
    }

    override fun onLoadmore(refreshLayout: RefreshLayout) {
        // A short load means there are no more pages: with page 2 and 17 groups shown, 17 < 20, so
        // loading stops; with 20 shown, page becomes 3 and a request goes out.
        if (mcrrentCount < page * 10) {
            refreshView.finishLoadmore()
            return
        }
        page++
        myGroups()
    }


    override fun onClick(v: View) {
        when (v.id) {

        }
    }

    fun myGroups() {
        val params = HttpParams().apply {
            put("type", type)
            put("page", page)
        }
        OkGoRequest.post(
            "https://api.example/im/group/myGroups",
            this,
            params,
            object : JsonCallback<LazyResponse<ListWrapBean<MyGroupBean>>>(context, false) {
                override fun onSuccess(response: Response<LazyResponse<ListWrapBean<MyGroupBean>>>) {
                    super.onSuccess(response)
                    showGroupData(response.body().data)
                }
            })

    }

    fun showGroupData(bean: ListWrapBean<MyGroupBean>?) {
        // A null body or list is treated as an empty page.
        val list = bean?.list ?: ArrayList<MyGroupBean>()
        if (type == ""){
            // Only a fragment with an empty type posts this event, and it carries the size of the
            // page just received, not the running total.
            EventBusUtils.post(EventBusUtils.EventMessage(777002, list.size))
        }
        // Guards against the view being gone when a late response arrives.
        if (refreshView != null) {
            refreshView.finishRefresh()
            refreshView.finishLoadmore()
        }
        if (page == 1) {
            groupBeanList.clear()
            if (list.size == 0) {
                groupsAdapter.setEmptyView(R.layout.layout_empty)
            }
        }
        groupBeanList.addAll(list)
        groupsAdapter.setNewData(groupBeanList)
        // Read after the append, so it counts every page loaded so far: 10 and then 10 more gives
        // 20.
        mcrrentCount = groupsAdapter.data.size
        // Walks the whole accumulated list, so groups from earlier pages are saved again on every
        // response.
        for (bean in groupBeanList) {
            DemoHelper.saveGroupSingleInfo(bean.group_emchat_id, bean.group_name, bean.group_logo)
        }

    }

}
