/*
 * Shows the user's red-packet covers in a horizontal list and posts the chosen one back to whoever
 * opened the screen. getCover fills listData from the server and hands it to the adapter. A row
 * tap marks exactly one cover as selected. A child-view tap asks the server to make that cover the
 * default, then updates is_default locally. The commit button sends the selected cover as event 25
 * and closes the screen. A button in the title bar opens the cover shop.
 */
package com.fr.hxim.ui.main.redpacket

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.bean.CoverBean
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.net.OkGoRequest
import com.fr.hxim.ui.main.redpacket.adapter.RedPackAdapter
import com.fr.hxim.util.EventBusUtils
import com.hyphenate.easeui.widget.font.TextViewJCG
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response

class SetRedPacketTypeActivity : BaseActivity() {
    var redPackAdapter: RedPackAdapter? = null
    var listData: MutableList<CoverBean> = mutableListOf()
    private var curBean: CoverBean? = null

    override fun loadViewLayout() {
        setContentView(R.layout.activity_set_red_packet_type)
    }

    override fun processLogic() {
        setActivityTitle("红包封面")
        findViewById<TextViewJCG>(R.id.tv_right).apply {
            text = "红包商店"
            visibility = View.VISIBLE
        }.setOnClickListener {
            startActivity(Intent(this,RedPacketShopActivity::class.java))
        }
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.rv).layoutManager = layoutManager
        redPackAdapter = RedPackAdapter(listData)
        redPackAdapter?.bindToRecyclerView(findViewById(R.id.rv))
        // Single-select: every item's flag is cleared before the tapped one is set, so at most one
        // cover is selected when summit searches the list.
        redPackAdapter?.setOnItemClickListener { adapter, view, position ->
            listData.forEach {
                it.isSelected = false
            }
            listData[position].isSelected = true
            curBean = listData[position]
            redPackAdapter?.setNewData(listData)
        }
        redPackAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val coverBean = listData[position]
            val isDefault = coverBean.is_default
            // Only covers whose is_default is null or anything other than 1 trigger a request, so
            // tapping the current default does nothing.
            if (isDefault == null || isDefault != 1) {
                setDefault(coverBean.id)
            }

        }
        findViewById<RecyclerView>(R.id.rv).adapter = redPackAdapter

        getCover()
        findViewById<TextView>(R.id.tv_commit).setOnClickListener {
            summit()
        }
    }

    private fun getCover() {
        val httpParams = HttpParams()
        httpParams.put("is_default", "1")
        OkGoRequest.post("https://api.example/giftcover/list", this, httpParams, object : JsonCallback<LazyResponse<List<CoverBean>>>(context, true) {
            override fun onSuccess(response: Response<LazyResponse<List<CoverBean>>>) {
                // This replaces the list reference. The listeners read the listData property when
                // clicked, so they see this new list, and setNewData passes it to the adapter.
                listData = response.body().data as MutableList<CoverBean>
                redPackAdapter?.setNewData(listData)
            }
        })
    }

    private fun setDefault(coverId: Int) {
        val httpParams = HttpParams()
        httpParams.put("cover_id", coverId)
        httpParams.put("is_default", "1")
        OkGoRequest.post("https://api.example/giftcover/edit", this, httpParams, object : JsonCallback<LazyResponse<Void>>(context, true) {
            override fun onSuccess(response: Response<LazyResponse<Void>>) {
                ToastUtils.showShort("设置成功!")
                // Mirrors the change locally without refetching: the cover whose id matches
                // becomes 1 and every other cover becomes 2.
                listData.forEach {
                    if (it.id == coverId) {
                        it.is_default = 1
                    } else {
                        it.is_default = 2
                    }
                }
                redPackAdapter?.notifyDataSetChanged()
            }
        })
    }

    private fun summit() {
        // With nothing selected the tap is ignored and the screen stays open; otherwise the cover
        // is posted with event code 25 and the activity finishes.
        var selItem: CoverBean? = listData.find { it.isSelected }
        if (selItem != null) {
            Log.e("ppp", "selItem")
            EventBusUtils.post(EventBusUtils.EventMessage(25,selItem))
            finish()
        }
    }
}
