/*
 * Lists goods in a vertical RecyclerView and routes taps. An item opens GoodsInfoActivity for its
 * id, the chat child opens ChatActivity with the seller's imname, and the buy child only shows a
 * toast. The list is fetched again on every onStart, so returning from PublishGoodsActivity or a
 * detail screen reloads it, and each response replaces both list and the adapter's data.
 */
package com.fr.hxim.ui.main.find

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View

import com.blankj.utilcode.util.ToastUtils
import com.fr.hxim.R
import com.fr.hxim.adapter.GoodsAdapter
import com.fr.hxim.base.BaseFragment
import com.fr.hxim.bean.Goods
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.net.OkGoRequest
import com.hyphenate.chatuidemo.ui.ChatActivity
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.fragment_goods_list.*

class GoodsListFragment:BaseFragment() {
    private var adapter:GoodsAdapter? = null
    // Click handlers index into this field by position, so it is reassigned together with the
    // adapter's data to keep positions matching.
    private var list:MutableList<Goods> = mutableListOf()

    override fun getLayout(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.fragment_goods_list,null)
    }

    override fun processLogic() {
        rv!!.layoutManager = LinearLayoutManager(context)
        adapter = GoodsAdapter(list)
        // The adapter is bound to rv here and also assigned as rv's adapter further down.
        adapter!!.bindToRecyclerView(rv)

        adapter?.setOnItemClickListener { adapter, view, position ->
            val bean = this.list[position]
            val intent = Intent(activity,GoodsInfoActivity::class.java)
            intent.putExtra("id",bean.id)
            startActivity(intent)
        }

        adapter?.setOnItemChildClickListener { adapter, view, position ->
            if(view.id == com.furao.taowoshop.R.id.tv_chat){
                val bean = this.list[position]
                val intent = Intent(activity,ChatActivity::class.java)
                intent.putExtra("userId",bean.imname)
                intent.putExtra("title","卖家")
                startActivity(intent)
            }else if(view.id == com.furao.taowoshop.R.id.tv_buy){
                ToastUtils.showShort("功能开发中")
            }
        }

        rv!!.adapter = adapter

        tv_publish.setOnClickListener {
            startActivity(Intent(activity,PublishGoodsActivity::class.java))
        }
    }

    override fun onStart() {
        super.onStart()
        getNetData()
    }

    private fun getNetData() {
        // No parameters are sent, unlike the detail and my-order screens, which pass id or isme.
        val params = HttpParams()
        OkGoRequest.post("https://shop.example/blind/selbox",context,params,object : JsonCallback<LazyResponse<MutableList<Goods>>>(context,false){
            override fun onSuccess(response: Response<LazyResponse<MutableList<Goods>>>) {
                list = response.body().data
                // The ?. call skips the update if the adapter has not been created.
                adapter?.setNewData(list)
            }
        })
    }
}
