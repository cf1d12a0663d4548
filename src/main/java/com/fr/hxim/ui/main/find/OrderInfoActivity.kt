/*
 * Shows one order's details from the OrderBean passed in the "bean" intent extra: its first image,
 * price, order id, creation time and update time. processLogic must assign bean from the extra
 * before calling updateUI, which reads it.
 */
package com.fr.hxim.ui.main.find

import android.widget.ImageView
import android.widget.TextView
import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.util.XImage

class OrderInfoActivity : BaseActivity() {
    override fun loadViewLayout() {
        setContentView(R.layout.activity_order_info)
    }

    lateinit var bean:OrderBean
    override fun processLogic() {
        setActivityTitle("订单详情");
        bean  = intent.getSerializableExtra("bean") as OrderBean
        updateUI()
    }

    public fun updateUI(){
        // The image is set only when the list exists and is non-empty, and only its first entry is
        // shown.
        if(bean.images!=null){
            if(bean.images.size>0){
                XImage.headImage(findViewById<ImageView>(R.id.iv),bean.images.get(0))
            }
        }
        findViewById<TextView>(R.id.tv_price).setText(bean.price)
        findViewById<TextView>(R.id.tv_num).setText(bean.order_id)
        findViewById<TextView>(R.id.tv_create_time).setText(bean.create_time)
        // The pay-time row shows update_time.
        findViewById<TextView>(R.id.tv_pay_time).setText(bean.update_time)
    }

}
