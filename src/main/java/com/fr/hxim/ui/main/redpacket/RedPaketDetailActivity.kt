/*
 * Shows one red packet's details: sender, title, the amount the current user got, a summary line
 * and the list of claims. processLogic reads the packet id from the "redId" extra, builds the
 * list, and sends the id to the gift info endpoint; the response goes to showRedDetail, which
 * fills every view. The right-hand title action opens the record list, and the summary line opens
 * the per-share amounts for the same id.
 */
package com.fr.hxim.ui.main.redpacket

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.bean.RPaDetailBean
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.net.OkGoRequest
import com.fr.hxim.ui.main.mine.wallet.RedRecordActivity
import com.fr.hxim.ui.main.redpacket.adapter.RedPackReceviedAdapter
import com.fr.hxim.util.XImage
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_red_paket_detail.*

class RedPaketDetailActivity : BaseActivity() {
    // Null when the launching intent has no "redId"; passed unchanged to both the request and
    // SeePackPriceActivity.
    private var gift_id: String? = null

    private var recordBeans: List<RPaDetailBean.ChildBean.ListBean> = mutableListOf()
    // Built in processLogic before the request is sent, because showRedDetail dereferences it with
    // !!.
    private var receviedAdapter: RedPackReceviedAdapter? = null
    override fun loadViewLayout() {
        setContentView(R.layout.activity_red_paket_detail)
    }

    override fun processLogic() {
        setActivityTitle("红包详情")
        tv_right.setText("红包记录")
        tv_right.visibility = View.VISIBLE
        tv_right.setOnClickListener {
            startActivity(Intent(this, RedRecordActivity::class.java))

        }
        // Tints the title bar with the app's red colour for this screen.
        title_bar.setBackgroundColor(resources.getColor(R.color.hx_red))
        gift_id = intent.getStringExtra("redId")
        // the summary line opens the packet's amounts, share by share
        tv_receive_result.setOnClickListener { startActivity(Intent(this, SeePackPriceActivity::class.java).putExtra("gift_id", gift_id)) }
        red_receive_recycle.layoutManager = LinearLayoutManager(this)

        receviedAdapter = RedPackReceviedAdapter(recordBeans)


        // Binds the adapter to the list; the next assignment sets the same adapter again.
        receviedAdapter!!.bindToRecyclerView(red_receive_recycle)



        red_receive_recycle.adapter = receviedAdapter
        getRedPackDetail(gift_id);
    }

    //展示数据
    fun showRedDetail(receivedDetailBean: RPaDetailBean?) {
        // A null body leaves every view at its layout default.
        if (receivedDetailBean!=null) {
           recordBeans=receivedDetailBean.child.list
            receviedAdapter!!.setNewData(recordBeans)
            // Once no_click is 0 the adapter is told to show the best claim; nothing here turns
            // that flag back off.
            if (receivedDetailBean.no_click == 0) receviedAdapter!!.isShowBest = true
            XImage.headImage(user_head,receivedDetailBean.logo)
            val gift_title = receivedDetailBean.gift_title
            tv_red_title.text=gift_title
            tv_user_nickname.text=receivedDetailBean.nickname + "的红包"
            // 显示我领取的红包金额
            val myMoney = receivedDetailBean.myMoney
            // Null, empty or the exact text "0" hides both the tip and the amount row; the check
            // compares strings, not numbers.
            if (myMoney.isNullOrEmpty() || myMoney == "0") {
                tv_tip.visibility = View.GONE
                ll_recieved_sum_money.visibility = View.GONE
            } else {
                tv_red_money.text=myMoney
            }
            // With a non-zero status the line gives the quantity, the total and the end time. With
            // status 0 it shows claimed shares as gift_quantity minus no_click: 5 shares with 2
            // unclaimed reads "已领取3/5个" followed by clickMoney over gift_money. The !! throws if
            // either count is null.
            if (receivedDetailBean.status != 0) tv_receive_result.text = (receivedDetailBean.gift_quantity
                    .toString() + "个红包共" + receivedDetailBean.gift_money + "元,"
                    + receivedDetailBean.endTime + "抢光") else tv_receive_result.text = ("已领取" + (receivedDetailBean.gift_quantity!!
                    - receivedDetailBean.no_click!!) + "/" + receivedDetailBean.gift_quantity
                    .toString() + "个"
                    + " 共" + receivedDetailBean.clickMoney + "/" + (receivedDetailBean.gift_money
                    + "元  "))
        }
    }

    private fun getRedPackDetail(gift_id: String?) {
        val params: HttpParams = HttpParams()
        params.put("gift_id", gift_id)
        // Errors go only to JsonCallback; nothing here reacts to a failed request.
        OkGoRequest.post<LazyResponse<RPaDetailBean>>("https://app-server.example/pay/giftInfo", this, params,
                object : JsonCallback<LazyResponse<RPaDetailBean>>() {
                    override fun onSuccess(response: Response<LazyResponse<RPaDetailBean>>) {
                        super.onSuccess(response)
                        // The body's data may be null; showRedDetail handles that case by skipping
                        // the update.
                        showRedDetail(response.body().data)
                    }
                })

    }
}
