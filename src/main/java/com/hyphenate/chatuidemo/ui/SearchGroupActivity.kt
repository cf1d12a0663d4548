/*
 * Searches groups by keyword and lists the results; tapping a row opens the group's detail screen
 * with its group_emchat_id. Typing, pull-to-refresh and the keyboard's search action all call
 * getDataFromServer. That method tags each request with a rising sequence number, so only the
 * newest reply changes the list. The page number p decides whether a reply replaces the list (p ==
 * 1) or is added to it. The list is shared by the activity and the adapter: both the item click
 * and the adapter read from it.
 */
package com.hyphenate.chatuidemo.ui

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import butterknife.ButterKnife
import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.util.AccountUtils
import com.dorromex.quanliao.ui.main.find.neargroup.NearGroupAdapter
import com.dorromex.quanliao.ui.main.find.neargroup.NearGroupBean
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_search_group.*

class SearchGroupActivity : BaseActivity() {
    var adapter: NearGroupAdapter? = null
    // Sent as the "p" parameter; the code here only ever sets it to 1.
    var p: Int = 1
    // The same instance is handed to the adapter and passed to setNewData again; item clicks index
    // into it by position.
    var lists: MutableList<NearGroupBean> = ArrayList()
    // Counts the requests sent; a reply whose captured number no longer equals this value is
    // ignored.
    private var searchSeq: Int = 0

    override fun loadViewLayout() {
        setContentView(R.layout.activity_search_group)
        ButterKnife.bind(this)
        setActivityTitle("搜索群聊")
        rv.layoutManager = LinearLayoutManager(context)
        adapter = NearGroupAdapter(lists)
        adapter!!.bindToRecyclerView(rv)
        rv.adapter = adapter
    }

    override fun processLogic() {
        adapter!!.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(this@SearchGroupActivity, GroupSimpleDetailActivity::class.java)
            // Uses lists rather than the adapter's data; the two stay in step because setNewData
            // always receives this list.
            intent.putExtra("groupId", lists[position].group_emchat_id)
            startActivity(intent)
        }
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Pull-to-refresh restarts from page 1 with whatever text is in the box.
                p = 1
                getDataFromServer(et_search.text.toString())
            }
        })
        //文本监听
        et_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Every change to the text starts a request; clearing the box searches with an empty
            // keyword. Replies to older requests are dropped by the sequence check.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (TextUtils.isEmpty(s.toString())) {
                    p = 1
                    getDataFromServer("")
                } else {
                    //搜查
                    p = 1
                    getDataFromServer(s.toString())
                }
            }
        })
        et_search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftKeyboard()
                    // Unlike the other two triggers, this path does not reset p before searching.
                    getDataFromServer(et_search.text.toString())
                    return true
                }
                return false
            }
        })
    }

    /**
     * 获取列表数据
     *
     * @param keyword
     */
    private fun getDataFromServer(keyword: String) {
        // Example: typing "a" and then "ab" sends requests numbered 1 and 2. If the reply to 1
        // arrives last, searchSeq is 2, so that reply is dropped.
        val seq = ++searchSeq
        val params = HttpParams()
        params.put("token", AccountUtils.getUserToken())
        params.put("p", p)
        params.put("keyword", keyword)
        OkGo.post<LazyResponse<List<NearGroupBean>>>("https://im-server.example/Api/Group/select_group_info")
            .params(params)
            .execute(object : JsonCallback<LazyResponse<List<NearGroupBean>>>() {
                override fun onSuccess(response: Response<LazyResponse<List<NearGroupBean>>>) {
                    // The refresh indicator is stopped before the staleness check, so even a
                    // dropped reply ends the spinner.
                    refreshLayout.finishRefresh()
                    refreshLayout.finishLoadmore()
                    if (seq != searchSeq) return
                    val ywChatRoomLazyResponse = response.body()
                    val endocityTestLists = ywChatRoomLazyResponse.data
                    // On the first page the old results are cleared; a null or empty reply also
                    // sets the empty-state layout.
                    if (p == 1) {
                        lists.clear()
                        if (endocityTestLists == null || endocityTestLists.size == 0) {
                            adapter!!.setEmptyView(R.layout.layout_empty)
                        }
                    }
                    // A null data field adds nothing, so on page 1 the list is left empty.
                    if (endocityTestLists != null) {
                        lists.addAll(endocityTestLists)
                    }
                    adapter!!.setNewData(lists)
                }

                // On failure only the refresh indicator stops; the list and searchSeq stay as they
                // were.
                override fun onError(response: Response<LazyResponse<List<NearGroupBean>>>) {
                    refreshLayout.finishRefresh()
                    super.onError(response)
                }
            })
    }
}
