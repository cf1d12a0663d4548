/*
 * Shows a paged, filterable list of balance records and opens a detail screen when a red-packet or
 * transfer row is tapped. The filters are kept in the shared fields `type`, `year` and `month`.
 * The tabs, the type picker, the date picker and `tv_no_limit` set them, and `getBalanceList`
 * posts them together with `page` and `pageSize`. The response's count goes into `totalCount` and
 * its list goes to `showBalanceList`, which replaces the rows on page 1 and appends them on later
 * pages. `onLoadmore` compares `totalCount` with the loaded size before advancing `page`, and the
 * error callback steps `page` back so a failed load-more asks for the same page again.
 */
package com.fr.hxim.ui.main.mine.wallet

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.bean.Option
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.net.OkGoRequest
import com.fr.hxim.ui.main.contact.bean.ListWrapBean
import com.fr.hxim.ui.main.mine.wallet.adapter.BalanceAdapter
import com.fr.hxim.ui.main.mine.wallet.bean.BalanceBean
import com.fr.hxim.ui.main.redpacket.RedPaketDetailActivity
import com.fr.hxim.ui.main.transfer.TransferDetailActivity
import com.hyphenate.easeui.utils.ToastUtil
import com.lzy.okgo.model.HttpParams
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_balance.*

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

class BalanceActivity : BaseActivity(), OnRefreshListener, OnLoadmoreListener, View.OnClickListener {

    /**
     * Null until `processLogic` creates it. `showBalanceList` dereferences it with `!!`, so a
     * response must not be handled before `processLogic` has run.
     */
    private var balanceAdapter: BalanceAdapter? = null

    /**
     * Total number of records the server reports for the current filters, taken from `data.count`.
     * It keeps its previous value when a response carries no count.
     */
    private var totalCount = 0

    /**
     * The same list instance is given to the adapter and passed again to `setNewData`, so loaded
     * pages accumulate here.
     */
    private val balanceBeanList = ArrayList<BalanceBean>()

    /**
     * 1-based page index sent as "page". Every tab, type-picker choice and pull-to-refresh resets
     * it to 1.
     */
    private var page = 1

    private val pageSize = 10

    /**
     * Type code sent as "type". An empty string applies no type filter; the `tv_all` tab and the
     * picker's first entry both produce it.
     */
    var type = ""

    /**
     * Four-digit year from the date picker. It is empty at start and after `tv_no_limit` clears
     * it, so no year filter is sent.
     */
    var year = ""

    /**
     * Two-digit month from the date picker, formatted with "MM" (for example "03"). It is empty
     * whenever `year` is.
     */
    var month = ""

    /**
     * Entries for the type picker. Each key is the label shown in `tv_type`, and each value
     * becomes `type`. The codes follow the order of this list, not numeric order.
     */
    var options = arrayListOf<Option>(
        Option("全部", ""),
        Option("发红包", "4"),
        Option("领红包", "5"),
        Option("红包退款", "6"),
        Option("转账", "7"),
        Option("领取转账", "8"),
        Option("转账退回", "9"),
        Option("充值", "1"),
        Option("提现", "2"),
        Option("vip充值", "3"),
        Option("购买靓号", "10"),
        Option("其它收入", "11"),
        Option("其它支出", "12"),
        Option("盲盒收入", "14"),
        Option("投递盲盒", "15"),
        Option("抽取盲盒", "16")
    )

    override fun loadViewLayout() {
        setContentView(R.layout.activity_balance)
    }

    override fun processLogic() {
        setActivityTitle("余额明细")
        // These formatters are locals that shadow the fields. The current date only fills the
        // label, and the `year` and `month` fields stay empty, so the first request has no date
        // filter.
        val year = SimpleDateFormat("yyyy")
        val month = SimpleDateFormat("MM")
        val date = Date()
        tv_date.text = year.format(date) + "年" + month.format(date) + "月"
        balance_recycle.layoutManager = LinearLayoutManager(this)
        balanceAdapter = BalanceAdapter(balanceBeanList)
        balanceAdapter!!.bindToRecyclerView(balance_recycle)
        balanceAdapter?.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>, view: View?,
                i: Int
            ) {
                val balanceBean = adapter.data[i] as BalanceBean

                // Codes 4, 5 and 6 open the red-packet detail with `ext` as "redId". Codes 7 and 9
                // open the transfer detail with isSelf "1", and code 8 opens it with isSelf "0".
                // Any other code, a null type, or a row whose `ext` is null or empty does nothing
                // on tap.
                if (balanceBean.type != null && balanceBean.type == 6 || balanceBean.type != null && balanceBean.type == 4 || balanceBean.type != null && balanceBean.type == 5) {
                    if (balanceBean.ext.isNullOrEmpty()) {
                        return
                    }
                    val intent = Intent(this@BalanceActivity, RedPaketDetailActivity::class.java)
                    intent.putExtra("redId", balanceBean.ext)
                    startActivity(intent)
                } else if (balanceBean.type != null && balanceBean.type == 7 || balanceBean.type != null && balanceBean.type == 9) {
                    if (balanceBean.ext.isNullOrEmpty()) {
                        return
                    }
                    val intent = Intent(this@BalanceActivity, TransferDetailActivity::class.java)
                    intent.putExtra("transferId", balanceBean.ext)
                    intent.putExtra("isSelf", "1")
                    startActivity(intent)
                } else if (balanceBean.type != null && balanceBean.type == 8) {
                    if (balanceBean.ext.isNullOrEmpty()) {
                        return
                    }
                    val intent = Intent(this@BalanceActivity, TransferDetailActivity::class.java)
                    intent.putExtra("transferId", balanceBean.ext)
                    intent.putExtra("isSelf", "0")
                    startActivity(intent)
                }
            }
        }
        balanceAdapter?.onItemChildClickListener =
            BaseQuickAdapter.OnItemChildClickListener { _, _, _ -> }

        balance_recycle.adapter = balanceAdapter

        refresh_view.setOnLoadmoreListener(this)

        refresh_view.setOnRefreshListener(this)

        tv_all.setOnClickListener(this)

        tv_income.setOnClickListener(this)

        tv_expenses.setOnClickListener(this)

        tv_withdraw.setOnClickListener(this)

        tv_no_limit.setOnClickListener(this)

        // Passed to `setType`, which takes flags in the picker library's order: year, month, day,
        // hour, minute, second. Only year and month are chosen.
        val type = booleanArrayOf(true, true, false, false, false, false)

        tv_date.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                TimePickerBuilder(
                    this@BalanceActivity,
                    object : OnTimeSelectListener {
                        override fun onTimeSelect(date: Date?, v: View?) {
                            val year = SimpleDateFormat("yyyy")
                            val month = SimpleDateFormat("MM")
                            // Qualifying with `this@BalanceActivity` writes the fields rather than
                            // the local formatters of the same name. No request is sent here, so
                            // the new date applies to the next fetch from a tab, the type picker
                            // or a pull-to-refresh.
                            this@BalanceActivity.year = year.format(date)
                            this@BalanceActivity.month = month.format(date)
                            tv_date.text = "${this@BalanceActivity.year}年${this@BalanceActivity.month}月"
                            // Turning `tv_no_limit` grey again shows that a date filter is now
                            // active.
                            tv_no_limit.setTextColor(getResources().getColor(R.color.color_8C8C8C))
                        }
                    }
                ).setType(type).build().show()
            }
        })

        ll_type.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showOptionsPicker()

            }
        })
    }

    /**
     * With pageSize 10 and a `totalCount` of 23, having 20 rows loaded moves `page` from 2 to 3
     * and fetches. Once all 23 rows are loaded, the next pull shows the toast. If `totalCount` is
     * still 0, every pull stops here.
     */
    override fun onLoadmore(refreshLayout: RefreshLayout) {
        if (totalCount <= balanceBeanList.size) {
            ToastUtil.showToast("已加载全部")
            refresh_view.finishLoadmore()
            return
        }
        page++
        getBalanceList()
    }

    /**
     * Resetting `page` to 1 makes `showBalanceList` clear the old rows before adding the new ones.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        getBalanceList()
    }

    /**
     * Called only with a non-null list. On page 1 the rows are replaced; on later pages they are
     * appended.
     */
    fun showBalanceList(list: List<BalanceBean>) {
        // Checks that the synthetic view lookup is not null before stopping the indicators.
        if (refresh_view != null ) {
            refresh_view.finishRefresh()
            refresh_view.finishLoadmore()
        }
        if (page == 1) {
            balanceBeanList.clear()
        }
        balanceBeanList.addAll(list)
        // The empty layout is set only when no rows are loaded at all, not when just the latest
        // page is empty.
        if (balanceBeanList.size == 0) {
            balanceAdapter!!.setEmptyView(R.layout.layout_empty)
        }
        balanceAdapter!!.setNewData(balanceBeanList)
    }

    /**
     * Only stops the refresh and load-more indicators; the rows, `page` and `totalCount` stay as
     * they are.
     */
    fun onEmpty() {
        if (refresh_view != null) {
            refresh_view.finishRefresh()
            refresh_view.finishLoadmore()
        }
    }

    /**
     * Ends both indicators after a failed request. The page rollback happens in the request's
     * error callback before this is called.
     */
    fun onError() {
        if (refresh_view != null) {
            refresh_view.finishRefresh()
            refresh_view.finishLoadmore()
        }
    }

    /**
     * Each tab gives itself the `bg_withdraw` background and white text, and greys the other tabs.
     * It then sets its type code ("", "1", "2" or "3") and reloads from page 1.
     */
    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.tv_all -> {
                tv_all.setBackgroundResource(R.drawable.bg_withdraw)
                tv_income.setBackgroundResource(R.drawable.bg_common_click)
                tv_expenses.setBackgroundResource(R.drawable.bg_common_click)
                tv_withdraw.setBackgroundResource(R.drawable.bg_common_click)
                tv_all.setTextColor(getResources().getColor(R.color.white))
                tv_income.setTextColor(getResources().getColor(R.color.color_8C8C8C))
                tv_expenses.setTextColor(getResources().getColor(R.color.color_8C8C8C))
                tv_withdraw.setTextColor(getResources().getColor(R.color.color_8C8C8C))
                tv_income.setTextColor(getResources().getColor(R.color.color_8C8C8C))
                // The tabs and the type picker both write the same `type` field. Both store the
                // code and fetch again from the first page.
                type = ""
                page = 1
                getBalanceList()
            }
            R.id.tv_income -> {
                tv_all.setBackgroundResource(R.drawable.bg_common_click)
                tv_income.setBackgroundResource(R.drawable.bg_withdraw)
                tv_expenses.setBackgroundResource(R.drawable.bg_common_click)
                tv_withdraw.setBackgroundResource(R.drawable.bg_common_click)
                tv_all.setTextColor(getResources().getColor(R.color.color_8C8C8C))
                tv_income.setTextColor(getResources().getColor(R.color.white))
                tv_expenses.setTextColor(getResources().getColor(R.color.color_8C8C8C))
                tv_withdraw.setTextColor(getResources().getColor(R.color.color_8C8C8C))
                tv_no_limit.setTextColor(getResources().getColor(R.color.color_8C8C8C))
                type = "1"
                page = 1
                getBalanceList()
            }
            R.id.tv_expenses -> {
                tv_all.setBackgroundResource(R.drawable.bg_common_click)
                tv_income.setBackgroundResource(R.drawable.bg_common_click)
                tv_expenses.setBackgroundResource(R.drawable.bg_withdraw)
                tv_withdraw.setBackgroundResource(R.drawable.bg_common_click)
                tv_all.setTextColor(getResources().getColor(R.color.color_8C8C8C))
                tv_income.setTextColor(getResources().getColor(R.color.color_8C8C8C))
                tv_expenses.setTextColor(getResources().getColor(R.color.white))
                tv_withdraw.setTextColor(getResources().getColor(R.color.color_8C8C8C))
                tv_no_limit.setTextColor(getResources().getColor(R.color.color_8C8C8C))
                type = "2"
                page = 1
                getBalanceList()
            }
            R.id.tv_withdraw -> {
                tv_all.setBackgroundResource(R.drawable.bg_common_click)
                tv_income.setBackgroundResource(R.drawable.bg_common_click)
                tv_expenses.setBackgroundResource(R.drawable.bg_common_click)
                tv_withdraw.setBackgroundResource(R.drawable.bg_withdraw)
                tv_all.setTextColor(getResources().getColor(R.color.color_8C8C8C))
                tv_income.setTextColor(getResources().getColor(R.color.color_8C8C8C))
                tv_expenses.setTextColor(getResources().getColor(R.color.color_8C8C8C))
                tv_withdraw.setTextColor(getResources().getColor(R.color.white))
                tv_no_limit.setTextColor(getResources().getColor(R.color.color_8C8C8C))
                type = "3"
                page = 1
                getBalanceList()
            }
            // Clears the date filter and highlights itself in the theme colour. The tabs and the
            // date picker grey it again. No request is sent here, so the cleared date applies to
            // the next fetch.
            R.id.tv_no_limit -> {
                tv_no_limit.setTextColor(getResources().getColor(R.color.hx_theme))
                month = ""
                year = ""
            }
        }
    }


    /**
     * The initial load, which fetches the current page with the current filters.
     */
    override fun getNetData() {
        super.getNetData()
        getBalanceList()
    }

    /**
     * 获取列表数据
     */
    private fun getBalanceList() {
        // All five parameters are sent on every request, including empty strings for unset
        // filters.
        val params = HttpParams()
        params.put("type", type)
        params.put("year", year)
        params.put("month", month)
        params.put("page", page)
        params.put("size", pageSize)

        OkGoRequest.post<LazyResponse<ListWrapBean<BalanceBean>>>(
            "https://pay-server.example/pay/accoountList",
            this,
            params,
            object : JsonCallback<LazyResponse<ListWrapBean<BalanceBean>>>() {
                override fun onSuccess(response: com.lzy.okgo.model.Response<LazyResponse<ListWrapBean<BalanceBean>>>) {
                    super.onSuccess(response)
                    // Refresh and load-more are ended here as well as in `showBalanceList`, so they
                    // also stop when the response has no list.
                    findViewById<SmartRefreshLayout>(R.id.refresh_view).finishLoadmore()
                    findViewById<SmartRefreshLayout>(R.id.refresh_view).finishRefresh()
                    // `totalCount` is updated before the rows are shown, so the next `onLoadmore`
                    // check uses the new total.
                    response.body()?.data?.count?.let { totalCount = it }
                    // If `data` or its list is null, no rows change, and on page 1 the previous
                    // rows stay visible.
                    response.body()?.data?.let {
                        it.list?.let {
                            showBalanceList(it)
                        }
                    }
                }

                override fun onError(response: com.lzy.okgo.model.Response<LazyResponse<ListWrapBean<BalanceBean>>>) {
                    super.onError(response)
                    // Undoes the increment from `onLoadmore`, so a retry asks for the same page. A
                    // failure on page 1 leaves `page` at 1.
                    if (page > 1) page--
                    findViewById<SmartRefreshLayout>(R.id.refresh_view).finishLoadmore()
                    this@BalanceActivity.onError()
                }
            }
        )
    }

    /**
     * 类型选择
     */
    private fun showOptionsPicker() {
        val pvOptions = OptionsPickerBuilder(this, object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                // `options1` indexes `options`, the same list given to `setPicker`, so the chosen
                // label and code always match.
                val option = options[options1]
                findViewById<TextView>(R.id.tv_type).text = option.key
                type = option.value
                // a new type starts again from the first page
                page = 1
                getBalanceList()
            }
        }).build<Option>()
        pvOptions.setPicker(options)
        pvOptions.show()
    }
}
