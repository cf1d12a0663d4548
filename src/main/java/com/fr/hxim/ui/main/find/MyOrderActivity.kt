/*
 * Shows the user's orders under two tabs: position 0 lists goods the user published, position 1
 * lists orders the user bought. Selecting a tab stores its position in type, swaps which of rv and
 * rv_order is visible, and calls getNetData, which dispatches on type to blindSelbox or selorder.
 * Each request replaces only its own list field and the matching adapter's data. Tapping a bought
 * order opens either the payment confirmation or the order details, depending on its status.
 */
package com.fr.hxim.ui.main.find

import android.content.Intent
import android.support.design.widget.TabLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.fr.hxim.R
import com.fr.hxim.adapter.GoodsOrderAdapter
import com.fr.hxim.adapter.OrderListAdapter
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.bean.Goods
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.net.OkGoRequest
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_my_order.*

class MyOrderActivity:BaseActivity() {
    private lateinit var tab1: TabLayout.Tab
    private lateinit var tab2: TabLayout.Tab
    private var adapter:GoodsOrderAdapter? = null
    private var orderListAdapter:OrderListAdapter? = null
    // 0: published goods tab, 1: bought orders tab
    private var type = 0
    private var list:MutableList<Goods> = mutableListOf()
    // Read by the item click handler by position, so it must be replaced together with
    // orderListAdapter's data.
    private var orderList:MutableList<OrderBean> = mutableListOf()

    override fun loadViewLayout() {
        setContentView(R.layout.activity_my_order)
    }

    override fun processLogic() {
        setActivityTitle("我的订单")

        tab1 = tabLayout.newTab().setText("我发布的")
        tab2 = tabLayout.newTab().setText("我买到的")
        // type starts at 0, and the listener is registered only after both tabs are added, so only
        // selections made afterwards switch lists and trigger a load.
        tabLayout.addTab(tab1)
        tabLayout.addTab(tab2)

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Positions other than 0 and 1 match no branch here or in getNetData, so nothing
                // is loaded for them.
                type = tab.position
                when(tab.position){
                    0 -> {
                        rv.visibility = View.VISIBLE
                        rv_order.visibility = View.GONE

                    }
                    1 -> {
                        rv.visibility = View.GONE
                        rv_order.visibility = View.VISIBLE
                    }
                }

                // Reloads on every new selection; reselecting the current tab goes to
                // onTabReselected, which is empty, so it does not refresh.
                getNetData()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })

        rv!!.layoutManager = LinearLayoutManager(this)
        adapter = GoodsOrderAdapter(list)
        adapter!!.bindToRecyclerView(rv)
        rv.adapter = adapter

        rv_order!!.layoutManager = LinearLayoutManager(this)
        orderListAdapter = OrderListAdapter(orderList)
        orderListAdapter!!.bindToRecyclerView(rv_order)

        orderListAdapter!!.setOnItemClickListener { adapter, view, position ->
            val bean = orderList[position]
            // Status "2" sends the order to ConfirmOrderActivity with the same order_id and price
            // extras that GoodsInfoActivity.order passes; every other status opens
            // OrderInfoActivity with the whole bean.
            if(bean.status == "2"){
                val intent = Intent(this,ConfirmOrderActivity::class.java)
                intent.putExtra("order_id",bean.order_id)
                intent.putExtra("price",bean.price)
                startActivity(intent)
            }else{
                val intent = Intent(this,OrderInfoActivity::class.java)
                intent.putExtra("bean",bean)
                startActivity(intent)
            }
        }

        rv_order.adapter = orderListAdapter
    }

    override fun getNetData() {
        // For example, after the user picks the second tab, type is 1 and selorder runs.
        when(type){
            0 -> blindSelbox()
            1 -> selorder()
        }

    }

    fun blindSelbox(){
        val params = HttpParams()
        // This request differs from the one in GoodsListFragment only by the isme parameter.
        params.put("isme", "true")
        OkGoRequest.post("https://shop.example/blind/selbox", context, params, object : JsonCallback<LazyResponse<MutableList<Goods>>>(context, false) {
            override fun onSuccess(response: Response<LazyResponse<MutableList<Goods>>>) {
                list = response.body().data
                adapter?.setNewData(list)
            }
        })
    }

    fun selorder(){
        val params = HttpParams()
        // Sends no parameters; the response replaces orderList wholesale.
        OkGoRequest.post("https://shop.example/blind/selorder",context,params,object : JsonCallback<LazyResponse<MutableList<OrderBean>>>(context,false){
            override fun onSuccess(response: Response<LazyResponse<MutableList<OrderBean>>>) {
                orderList = response.body().data
                orderListAdapter?.setNewData(orderList)
            }
        })
    }
}
