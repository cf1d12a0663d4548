/*
 * Handles a successful member-removal response. It broadcasts a group command announcing the
 * member leave, with the removed ids attached. It then refreshes the activity's data, removes the
 * members from the group on a new thread and toasts the server's info text.
 */
package com.fr.hxim.ui.main.contact

import android.content.Context
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.util.utilcode.ToastUtils
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMCmdMessageBody
import com.hyphenate.chat.EMMessage
import com.lzy.okgo.model.Response

class RemoveMembersCallback(internal val activity: GroupDetailActivity, internal val newmembers: String, context: Context, showProgress: Boolean) : JsonCallback<LazyResponse<Void>>(context, showProgress) {

    override fun onSuccess(response: Response<LazyResponse<Void>>) {
        super.onSuccess(response)
        val message = EMMessage.createSendMessage(EMMessage.Type.CMD)
        message.chatType = EMMessage.ChatType.GroupChat
        val cmdMsgBody = EMCmdMessageBody("action_group_member_leave")
        // With online-only delivery, members who are offline when this is sent never receive the
        // command.
        cmdMsgBody.deliverOnlineOnly(true)
        message.addBody(cmdMsgBody)
        message.to = activity.groupId
        message.setAttribute("user_id", newmembers)
        EMClient.getInstance().chatManager().sendMessage(message)

        activity.getMineData()
        Thread(RemoveMemberRunnable(this)).start()
        ToastUtils.showShort(response.body().info)
    }
}
