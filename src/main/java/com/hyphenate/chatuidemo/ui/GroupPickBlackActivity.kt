/*
 * Lets the user pick members of one group and add them to the group's blacklist. getNetData loads
 * the members into the adapter, and row taps toggle each member's isChecked flag. The confirm
 * button runs commit, which posts the checked members' names to the server. When that succeeds,
 * commit sends a group command message carrying the same names and then reloads the list.
 * getNetData, commit and the command message all read groupId, which processLogic takes from the
 * intent, so processLogic must run before any request.
 */
package com.hyphenate.chatuidemo.ui

import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.net.OkGoRequest
import com.fr.hxim.ui.main.contact.bean.GroupInfoBean
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMCmdMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.chatuidemo.adapter.GroupPickBlackAdapter
import com.hyphenate.easeui.utils.ToastUtil
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_group_piack_black.*

class GroupPickBlackActivity : BaseActivity() {
    // Holds the last fetched member list; the adapter starts on this empty list and each load
    // replaces its data with setNewData.
    private var listData: List<GroupInfoBean.GroupMemberBean> =
        mutableListOf()
    private var adapter: GroupPickBlackAdapter? = null
    private var groupId = ""
    override fun loadViewLayout() {
        setContentView(R.layout.activity_group_piack_black)
    }

    override fun processLogic() {
        setActivityTitle("选择需要拉黑的群员")
        val layoutManager = LinearLayoutManager(this)
        groupId = intent.getStringExtra("groupId")
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rv.layoutManager = layoutManager
        adapter = GroupPickBlackAdapter(listData)
        rv.adapter = adapter
        // Flips the flag on the bean in place and redraws only that row; commit reads these flags
        // straight from the adapter's data.
        adapter?.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.data[position] as GroupInfoBean.GroupMemberBean
            bean.isChecked = !bean.isChecked
            adapter.notifyItemChanged(position)
        }
        tv_right.visibility = View.VISIBLE
        tv_right.text = "确认"
        tv_right.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                commit()
            }
        })
    }

    override fun getNetData() {

        val httpParams = HttpParams()
        httpParams.put("group_number", groupId)
        httpParams.put("type", 0)
        OkGoRequest.post<LazyResponse<List<GroupInfoBean.GroupMemberBean>>>(
            "https://im-server.example/im/group/memberList",
            this,
            httpParams,
            object :
                JsonCallback<LazyResponse<List<GroupInfoBean.GroupMemberBean>>>() {
                override fun onSuccess(response: Response<LazyResponse<List<GroupInfoBean.GroupMemberBean>>>) {
                    super.onSuccess(response)
                    // A response with null data leaves the current list and check marks as they
                    // are.
                    response.body().data?.let {
                        listData = it
                        adapter?.setNewData(listData)
                    }
                }
            }
        )
    }

    /**
     * 确定
     */
    private fun commit() {
        // 拼接user_id
        var ids = ""
        // Joins the name of each checked member with commas; for example, a checked, b unchecked
        // and c checked give "a,c,".
        adapter?.data?.let {
            for (i in it) {
                if (i.isChecked)
                    ids += "${i.name},"
            }
        }
        // Drops the trailing comma, turning "a,c," into "a,c"; if nothing is checked, ids stays
        // empty and the request is still sent.
        if (ids.endsWith(","))
            ids = ids.substring(0, ids.length - 1)
        val httpParams = HttpParams()
        httpParams.put("group_number", groupId)
        httpParams.put("invite_name", ids)
        OkGoRequest.post<LazyResponse<String>>(
            "https://im-server.example/im/group/addBlackList",
            this,
            httpParams,
            object :
                JsonCallback<LazyResponse<String>>() {
                override fun onSuccess(response: Response<LazyResponse<String>>) {
                    // Runs only after the server accepts the blacklist, and passes the same ids
                    // string in the user_id attribute.
                    val message = EMMessage.createSendMessage(EMMessage.Type.CMD)
                    message.chatType = EMMessage.ChatType.GroupChat
                    val cmdBody = EMCmdMessageBody("action_group_add_blacklist")
                    // Only members online when the message is sent receive this command; it is not
                    // stored for later delivery.
                    cmdBody.deliverOnlineOnly(true)
                    message.addBody(cmdBody)
                    message.to = groupId
                    message.setAttribute("user_id", ids)
                    EMClient.getInstance().chatManager().sendMessage(message)

                    ToastUtil.showToast("设置成功!")
                    // Refetches the members so the adapter shows the server's current list.
                    getNetData()
                }
            }
        )
    }


}
