/*
 * Fetches the covers on sale, shows them in a two-column grid and opens the detail screen for the
 * cover whose buy button is tapped. getNetData starts getCover, and its success callback replaces
 * listData and hands the same list to the adapter. The click handler looks covers up in listData
 * by adapter position, so the field and the adapter's data have to stay in step.
 */
package com.fr.hxim.ui.main.redpacket

import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.bean.CoverBean
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.net.OkGoRequest
import com.fr.hxim.ui.main.mine.wallet.presenter.CoverInfoActivity
import com.fr.hxim.ui.main.redpacket.adapter.RedPacketShopAdapter
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_red_packet_shop.*

class RedPacketShopActivity : BaseActivity() {
    private lateinit var redPacketShopAdapter: RedPacketShopAdapter
    // Starts empty so the adapter can be built before the response arrives; on success the field
    // is replaced, not appended to.
    private var listData: List<CoverBean> = mutableListOf()

    override fun loadViewLayout() {
        setContentView(R.layout.activity_red_packet_shop)
    }

    override fun processLogic() {
         setActivityTitle("红包商店")

        redPacketShopAdapter = RedPacketShopAdapter(listData)
        rv.adapter = redPacketShopAdapter
        rv.layoutManager = GridLayoutManager(context, 2)
        // Only clicks on child views inside an item reach this listener; taps elsewhere on the
        // card do nothing here.
        redPacketShopAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                when (view.id) {
                    com.furao.taowoshop.R.id.tv_buy -> {

                        // position indexes listData, which onSuccess keeps identical to what the
                        // adapter shows, so the third card maps to listData[2].
                        val coverBean = listData.get(position)
                        val intent = Intent(this@RedPacketShopActivity, CoverInfoActivity::class.java)
                        // CoverBean travels as a Serializable extra under "bean", the key
                        // CoverInfoActivity reads back.
                        intent.putExtra("bean", coverBean)
                        startActivity(intent)

                    }
                }

            }

        })

    }

    override fun getNetData() {
        // The base class work runs first, then the cover list is requested.
        super.getNetData()
        getCover()
    }

    private fun getCover() {
        val params = HttpParams()
        params.put("is_default", "2")
        OkGoRequest.post<LazyResponse<List<CoverBean>>>("https://app-server.example/giftcover/list", this, params, object : JsonCallback<LazyResponse<List<CoverBean>>>(context, true) {
            override fun onSuccess(response: Response<LazyResponse<List<CoverBean>>>) {
                // A repeated request throws away the earlier list rather than merging with it.
                listData = response.body().data
                // setNewData swaps the grid's contents for the new list in one step.
                if (redPacketShopAdapter != null)
                    redPacketShopAdapter.setNewData(listData)
            }
        })
    }
}
