/*
 * Lists incoming friend applications in a RecyclerView and lets the user accept or refuse each
 * one. processLogic builds a NewfriendAdapter over the list field, hooks up row and child-button
 * clicks, and then loads the data with doHandleApply. Accept and refuse post examineApplyToUser
 * with the application id and a type code, and on success the whole list is fetched again with
 * doHandleApply, so the rows match the server.
 */
package com.fr.hxim.ui.main.contact

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.net.OkGoRequest
import com.fr.hxim.ui.main.contact.adapter.NewfriendAdapter
import com.fr.hxim.ui.main.contact.bean.NewFriendBean
import com.fr.hxim.ui.main.message.UserInfoActivity
import com.fr.hxim.util.utilcode.ToastUtils
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_new_friend_apply.*

/**
 * 新的朋友申请
 */
class NewFriendApplyActivity : BaseActivity() {
    private var adapter: NewfriendAdapter? = null
    // The click handlers index this list by adapter position, so it must stay the same object as
    // the adapter's data, and doHandleApply reassigns both together.
    private var list: MutableList<NewFriendBean.DataBean> = mutableListOf()
    override fun loadViewLayout() {
        setContentView(R.layout.activity_new_friend_apply)
    }

    override fun processLogic() {
        setActivityTitle("好友申请")

        rv.layoutManager = LinearLayoutManager(this)
        rv.setNestedScrollingEnabled(false);
        adapter = NewfriendAdapter(list)
        // Binds the adapter to rv before the listeners are set, and rv.adapter is then assigned
        // explicitly as well.
        adapter!!.bindToRecyclerView(rv)
        rv.adapter = adapter

        adapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                view: View?,
                position: Int,
            ) {
                // The agree button sends type "1" and the refuse button sends type "2", while
                // other child views do nothing; view!! throws if the view is null.
                if (view!!.id == R.id.btn_agree_add) {
                    examineApplyToUser(list[position].id,"1")
                } else if (view.id == R.id.btn_refuse) {
                    examineApplyToUser(list[position].id,"2")
                }
            }

        })

        adapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                view: View?,
                position: Int,
            ) {
                // Only the applicant's name is passed, under the "name" key.
                val intent = Intent(this@NewFriendApplyActivity, UserInfoActivity::class.java)
                intent.putExtra("name",list[position].name)
                startActivity(intent)
            }

        })

        doHandleApply()
    }

    private fun doHandleApply() {
        OkGoRequest.post<LazyResponse<NewFriendBean>>("https://api.example/im/user/doHandleApply",this,HttpParams(),object : JsonCallback<LazyResponse<NewFriendBean>>(context,true){
            override fun onSuccess(response: Response<LazyResponse<NewFriendBean>>) {
                super.onSuccess(response)
                // The field is replaced instead of appended to, so a reload after an accept or
                // refuse shows the server's current list without duplicate rows.
                list = response.body().data.list
                adapter?.setNewData(list)
            }

        })
    }

    private fun examineApplyToUser(applyId: String, type: String) {
        val params = HttpParams()
        params.put("apply_id",applyId)
        params.put("type",type)

        // On success a short toast is shown and the list is reloaded, and nothing is read from the
        // Void body.
        OkGoRequest.post<LazyResponse<Void>>("https://api.example/im/user/examineApplyToUser",this,params,object : JsonCallback<LazyResponse<Void>>(context,true){
            override fun onSuccess(response: Response<LazyResponse<Void>>) {
                super.onSuccess(response)
                ToastUtils.showShort("操作成功")
                doHandleApply()
            }

        })
    }
}
