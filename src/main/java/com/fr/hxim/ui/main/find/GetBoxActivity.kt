/*
 * Shows blind-box price options for the sex chosen earlier in a two-column grid and keeps one
 * option marked selected. When the user commits, it opens PayDialogFragment for that option. The
 * type extra read in processLogic is posted as "sex" by getNetData. The list field is shared by
 * the item-click handler and the commit button, and a successful response replaces it and the
 * adapter's data.
 */
package com.fr.hxim.ui.main.find

import android.support.v7.widget.GridLayoutManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.fr.hxim.R
import com.fr.hxim.adapter.BoxPriceAdapter
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.bean.BoxItemBean
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.net.OkGoRequest
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.fr.hxim.ui.main.contact.PayDialogFragment
import kotlinx.android.synthetic.main.activity_get_box.*

class GetBoxActivity : BaseActivity() {
    // 1 or 2 from ChooseBoxTypeActivity. It is 0 when the extra is missing, which leaves iv_sex
    // with its layout image.
    var type = 0
    private var list: List<BoxItemBean> = ArrayList()
    private lateinit var adapter: BoxPriceAdapter
    override fun loadViewLayout() {
        setContentView(R.layout.activity_get_box)
    }

    override fun processLogic() {
        setActivityTitle("抽取盲盒")
        type = intent.getIntExtra("type", 0)
        when (type) {
            1 -> iv_sex.setImageResource(R.mipmap.ic_box_boy)
            2 -> iv_sex.setImageResource(R.mipmap.ic_box_girl)
        }
        // The adapter starts with the empty list, and items arrive later through setNewData.
        adapter = BoxPriceAdapter(list, 1)
        adapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Clears every flag and then sets the tapped one, so exactly one item is selected.
                // notifyDataSetChanged redraws all cells.
                for (box in list) {
                    box.is_selected = false
                }
                list[position].is_selected = true
                adapter.notifyDataSetChanged()
            }

        }
        rv.layoutManager = GridLayoutManager(context, 2)
        rv.adapter = adapter
        tv_commit.setOnClickListener {
           // Opens a dialog for each selected item, and the single-selection rule above keeps that
           // to at most one. Dismissing the dialog finishes the activity.
           for(box in list){
               if(box.is_selected){
                   val pay = PayDialogFragment.newInstance(box.id, type.toString(), box.out_price, "6")
                   pay.setOnDismissListener {
                       finish()
                   }
                   pay.show(supportFragmentManager, "myAlert")
               }
           }
        }
    }

    override fun getNetData() {
        super.getNetData()
        val params = HttpParams()
        params.put("sex",type)
        OkGoRequest.post("https://blindbox.example/blind/select", context, params,
            object : JsonCallback<LazyResponse<List<BoxItemBean>>>(context, false) {
                override fun onSuccess(response: Response<LazyResponse<List<BoxItemBean>>>) {
                    // Replaces the shared list so the click handlers see the new items. The first
                    // item is preselected, so commit works without a tap.
                    list = response.body().data;
                    if(list.isNotEmpty()){list[0].is_selected=true}
                    adapter.setNewData(list)
                }
            })
    }
}
