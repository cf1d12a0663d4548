/*
 * Shows one goods item. processLogic reads the id extra and wires a three-column photo grid plus
 * the chat and buy buttons. getNetData asks the server for goods matching that id, stores the
 * result in list and fills the views from its first entry. Chat depends on that fetched list,
 * while buy posts the same id to a second endpoint and hands the returned order to
 * ConfirmOrderActivity.
 */
package com.fr.hxim.ui.main.find

import android.content.Intent
import android.support.v7.widget.GridLayoutManager

import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.bean.Goods
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.net.OkGoRequest
import com.fr.hxim.ui.main.find.friendcircle.pushcircle.adapter.AlbumAdapter
import com.hyphenate.chatuidemo.ui.ChatActivity
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_goods_info.*

class GoodsInfoActivity:BaseActivity() {
    private lateinit var albumAdapter: AlbumAdapter
    // Backing list of the photo adapter; updateUI refills it in place rather than replacing it, so
    // the adapter keeps reading the same list.
    private val paths:MutableList<String> = mutableListOf()
    var id = ""
    private var list:MutableList<Goods> = mutableListOf()

    override fun loadViewLayout() {
       setContentView(R.layout.activity_goods_info)
    }

    override fun processLogic() {
        setActivityTitle("商品详情")

        // Falls back to an empty string when the extra is missing, and that value is then sent
        // as-is by both requests.
        id = intent.getStringExtra("id") ?:""

        albumAdapter = AlbumAdapter(paths,context,2)
        rv_photo.adapter = albumAdapter
        rv_photo.layoutManager = GridLayoutManager(context,3)
        tv_chat.setOnClickListener {
            // Until getNetData has returned at least one item, tapping chat does nothing.
            if(list.size>0){
                val bean = list[0]
                val intent = Intent(this,ChatActivity::class.java)
                intent.putExtra("userId",bean.imname)
                intent.putExtra("title","卖家")
                startActivity(intent)
            }
        }

        tv_buy.setOnClickListener {
            order()
        }
    }

    override fun getNetData() {
        val params = HttpParams()
        // Relies on processLogic having already set id from the intent.
        params.put("id",id)
        OkGoRequest.post("https://shop.example/blind/selbox",context,params,object : JsonCallback<LazyResponse<MutableList<Goods>>>(context,false){
            override fun onSuccess(response: Response<LazyResponse<MutableList<Goods>>>) {
                list = response.body().data

                // Only the first returned item is shown; an empty result leaves the views
                // untouched.
                if(list.size>0){
                    updateUI(list[0])
                }
            }
        })
    }

    fun updateUI(bean:Goods){
        tv_name.text = bean.name
        tv_content.text = bean.descript
        tv_price.text = "¥"+bean.price
        // Clearing first stops photos from an earlier call from piling up; null images leave the
        // grid empty.
        paths.clear()
        bean.images?.forEach {
            paths.add(it.path)
        }
        albumAdapter.notifyDataSetChanged()

    }

    fun order(){
        val params = HttpParams()
        params.put("id",id)
        // On success the returned order id and price become the extras of the confirm screen.
        OkGoRequest.post("https://shop.example/blind/probox",context,params,object : JsonCallback<LazyResponse<ProOrderBean>>(context,false){
            override fun onSuccess(response: Response<LazyResponse<ProOrderBean>>) {
                val bean = response.body().data
                val intent = Intent(this@GoodsInfoActivity,ConfirmOrderActivity::class.java)
                intent.putExtra("order_id",bean.order_id)
                intent.putExtra("price",bean.price)
                startActivity(intent)
            }
        })
    }
}
