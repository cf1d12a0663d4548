/*
 * Loads one type of red-packet record from the server page by page into a RecyclerView, and fills
 * a header with the record count, the total amount and the current user's avatar and name.
 * processLogic wires up the adapter and the refresh listeners, then requests page 1.
 * Pull-to-refresh resets page to 1, and load-more increments page before requesting. giftInfoAll
 * reads the shared page field, and its success path hands the returned list to showReadInfo.
 * showReadInfo replaces redRecordBeanList on page 1 and appends to it otherwise. totalCount from
 * the last response decides whether load-more may request again.
 */
package com.fr.hxim.ui.main.mine.wallet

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
import com.fr.hxim.ui.main.contact.bean.ListWrapBean
import com.fr.hxim.ui.main.mine.wallet.adapter.RedRecordAdapter
import com.fr.hxim.ui.main.mine.wallet.bean.RedRecordBean
import com.fr.hxim.ui.main.redpacket.RedPaketDetailActivity
import com.fr.hxim.util.AccountUtils
import com.fr.hxim.util.XImage
import com.hyphenate.easeui.utils.ToastUtil
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_red_record.*

class RedRecordFragment : BaseFragment(), OnRefreshListener, OnLoadmoreListener {
    private var redType: String? = null
    private var month: String? = null
    // Holds the server's total count from the last successful response; it stays 0 until the first
    // response arrives.
    private var totalCount = 0
    private val redRecordBeanList: MutableList<RedRecordBean?> = ArrayList()
    // The page number is 1-based; only onRefresh, onLoadmore and the error rollback change it.
    private var page = 1
    private val pageSize = 10
    private var redRecordAdapter: RedRecordAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are set in newInstance; when they are absent, redType and month stay null.
        if (arguments != null) {
            redType = arguments!!.getString(TYPE)
            month = arguments!!.getString(MONTH)
        }
    }

    override fun getLayout(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.fragment_red_record, null)
    }

    override fun processLogic() {
        red_record_recycle!!.layoutManager = LinearLayoutManager(context)
        // The adapter is given the same list object that showReadInfo later clears and fills.
        redRecordAdapter = RedRecordAdapter(redType, redRecordBeanList)
        redRecordAdapter!!.bindToRecyclerView(red_record_recycle)
        red_record_recycle!!.adapter = redRecordAdapter
        // Tapping a row opens the detail screen, passing the row's gift_id as "redId"; the cast
        // expects every item to be a RedRecordBean.
        redRecordAdapter!!.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val bean = adapter.data[position] as RedRecordBean
            val intent = Intent(activity, RedPaketDetailActivity::class.java)
            intent.putExtra("redId", bean.gift_id)
            startActivity(intent)
        }
        refresh_view.setOnRefreshListener(this)
        refresh_view.setOnLoadmoreListener(this)
        val user = AccountUtils.getUser()
        XImage.loadImage(ivHeader, user?.logo)
        tv_user_name.text = user?.nickname
        giftInfoAll()
    }

    private fun giftInfoAll() {
        val params = HttpParams()
        params.put("type", redType)
        params.put("page", page)
        params.put("size", pageSize)
        OkGoRequest.post(
            "https://im-server.example/pay/giftInfoAll",
            this, params, object : JsonCallback<LazyResponse<ListWrapBean<RedRecordBean>>>(context, false) {
                    override fun onSuccess(response: Response<LazyResponse<ListWrapBean<RedRecordBean>>>) {
                        super.onSuccess(response)
                        // Stops the load-more spinner at once; showReadInfo stops both indicators
                        // again.
                        refresh_view.finishLoadmore()
                        // The count both feeds the load-more check and appears in the header with
                        // a unit suffix, next to countMoney.
                        totalCount = response.body().data.count
                        tv_sum_money.text = response.body()
                                .data.countMoney + "元"
                        tv_red_count.text = response.body()
                                .data.count.toString() + "个"
                        showReadInfo(response.body().data.list)
                    }

                    override fun onError(response: Response<LazyResponse<ListWrapBean<RedRecordBean>>>) {
                        super.onError(response)
                        // Undoes the increment made in onLoadmore, so the next load-more asks for
                        // the same page again; page never drops below 1. Both indicators are
                        // stopped so that no spinner keeps running.
                        if (page > 1) page--
                        refresh_view?.finishRefresh()
                        refresh_view?.finishLoadmore()
                    }
                })
    }

    fun onError() {}
    fun onEmpty() {}
    fun showReadInfo(redBean: List<RedRecordBean?>) {
        if (refresh_view != null) {
            refresh_view!!.finishRefresh()
            refresh_view!!.finishLoadmore()
        }
        // Page 1 replaces the list, for both the first load and a refresh; later pages append. For
        // example, page 1 returning 10 items and page 2 returning 4 leaves 14 in the list.
        if (page == 1) {
            redRecordBeanList.clear()
        }
        redRecordBeanList.addAll(redBean)
        // The empty layout is set only when the whole list is empty, not when just one page comes
        // back empty.
        if (redRecordBeanList.size == 0) {
            redRecordAdapter!!.setEmptyView(R.layout.layout_empty)
        }
        // Hands the shared list back to the adapter so the rows redraw.
        redRecordAdapter!!.setNewData(redRecordBeanList)
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        page = 1
        giftInfoAll()
    }

    override fun onLoadmore(refreshlayout: RefreshLayout) {
        // No request is made once the list already holds totalCount items. For example, with
        // totalCount 14 and 14 items loaded, a toast is shown and the spinner stops; with 10 items
        // loaded, page becomes 2 and a request is sent.
        if (totalCount <= redRecordBeanList.size) {
            ToastUtil.showToast("已加载全部")
            refresh_view!!.finishLoadmore()
            return
        }
        page++
        giftInfoAll()
    }

    companion object {
        private const val TYPE = "red_type"
        private const val MONTH = "month"
        /**
         * type and month are stored in the argument Bundle, which onCreate reads back, so the
         * values are also there when the system recreates the fragment.
         */
        fun newInstance(type: String?, month: String?): RedRecordFragment {
            val fragment = RedRecordFragment()
            val args = Bundle()
            args.putString(TYPE, type)
            args.putString(MONTH, month)
            fragment.arguments = args
            return fragment
        }
    }
}
