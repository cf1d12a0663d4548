/*
 * Shows a group's blacklist from the server and lets the user take members off it. processLogic
 * reads groupId from the intent, wires the list adapter and pull-to-refresh, and a refresh calls
 * getNetData, which replaces the adapter's rows with the server list. Removing a row passes
 * through a confirmation dialog to shiftOut, which posts the removal, then tells the group by a
 * CMD message and reloads the list. The right header icon opens GroupPickBlackActivity with the
 * same groupId so members can be added.
 */
package com.fr.hxim.ui.main.contact

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.net.OkGoRequest
import com.fr.hxim.ui.main.contact.bean.GroupBlackMemberBean
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMCmdMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.chatuidemo.adapter.GroupBlackListAdapter
import com.hyphenate.chatuidemo.ui.GroupPickBlackActivity
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.mylhyl.circledialog.CircleDialog
import kotlinx.android.synthetic.main.activity_group_black.*

/**
 * 群黑名单
 */
class GroupBlackActivity : BaseActivity(), View.OnClickListener {

    // Created in processLogic, so every later use goes through a safe call.
    private var adapter: GroupBlackListAdapter? = null

    // Only the initial empty list handed to the adapter; later loads go through setNewData and
    // never write this field.
    var lists: List<GroupBlackMemberBean> = mutableListOf()

    // Used as both the server group number and the chat recipient of the CMD message.
    var groupId:String = ""

    override fun loadViewLayout() {
        setContentView(R.layout.activity_group_black)

    }

    override fun processLogic() {
        // A missing extra becomes an empty string, so the non-null field still holds a value.
        groupId = intent.getStringExtra("groupId")?:""
        setActivityTitle("群黑名单")
        iv_right.visibility = View.VISIBLE
        iv_right.setOnClickListener(this)

        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        rv.layoutManager = manager
        adapter = GroupBlackListAdapter(lists)
        rv!!.adapter = adapter
        adapter?.setOnItemClickListener { adapter, view, position ->
            var item = adapter.getData()[position] as GroupBlackMemberBean
        }

        adapter?.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_remove -> {
                    CircleDialog.Builder(this)
                            .setCanceledOnTouchOutside(false)
                            .setCancelable(false)
                            .setTitle("提示")
                            .setText("确定要移出群黑名单吗?")
                            .setNegative("取消", null)
                            .setPositive("确定") {
                                // The row is looked up from the adapter's data when the positive
                                // button is pressed, using the position captured at the click.
                                var bean = adapter.getData()[position] as GroupBlackMemberBean
                                shiftOut(bean)
                            }
                            .show()
                }
            }
        }
        // Pull-to-refresh reloads the list; the request's onFinish ends the refresh indicator
        // whether it succeeded or failed.
        refreshLayout!!.setOnRefreshListener {

            getNetData()
        }
    }

    // The member is named to the server by name and to other clients by user_emchat_name; the
    // group message and the reload happen only after the server reports success.
    fun shiftOut(item: GroupBlackMemberBean){
        val params = HttpParams()
        params.put("group_number", groupId)
        params.put("invite_name", item.name)
        OkGoRequest.post<LazyResponse<Void>>("https://im.example/im/group/delBlackList", this, params, object : JsonCallback<LazyResponse<Void>>(this,true) {
            override fun onSuccess(response: Response<LazyResponse<Void>>?) {
                super.onSuccess(response)
                // A CMD message shows no text; the action string plus the user_id attribute let
                // members' clients react to the removal.
                val message = EMMessage.createSendMessage(EMMessage.Type.CMD)
                message.setChatType(EMMessage.ChatType.GroupChat)
                val body = EMCmdMessageBody("action_group_remove_blacklist")
                // 仅投递给在线成员
                body.deliverOnlineOnly(true)
                message.addBody(body)
                message.to = groupId
                message.setAttribute("user_id", item.user_emchat_name)

                EMClient.getInstance().chatManager().sendMessage(message)
                // Reloading from the server drops the removed row instead of editing the local
                // list.
                getNetData()

            }
        })
    }
    override fun getNetData() {
        val params = HttpParams()
        params.put("group_number", groupId)
        OkGoRequest.post<LazyResponse<List<GroupBlackMemberBean>>>("https://im.example/im/group/blackList", this, params, object : JsonCallback<LazyResponse<List<GroupBlackMemberBean>>>(this,true) {
            override fun onSuccess(response: Response<LazyResponse<List<GroupBlackMemberBean>>>) {
                super.onSuccess(response)
                // setNewData swaps in the whole returned list, so the server's answer fully
                // replaces what was shown.
                adapter?.setNewData(response.body().data)

            }

            override fun onFinish() {
                super.onFinish()
                refreshLayout?.finishRefresh()
            }
        })
    }

    // Only the right header icon is handled; other view ids fall through and do nothing.
    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_right -> {
                val intent = Intent(this, GroupPickBlackActivity::class.java)
                intent.putExtra("groupId", groupId)
                startActivity(intent)

            }
        }
    }
}
