/*
 * Clears a group's history in three steps. It first sends a fixed text message that carries the
 * sender's nickname and avatar. After one second it clears the local conversation on the UI
 * thread, then sends a notice that the group messages were cleared and shows a done toast.
 */
package com.fr.hxim.ui.main.contact

import com.fr.hxim.util.AccountUtils
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage

internal class ClearGroupMessagesRunnable(val activity: GroupDetailActivity) : Runnable {

    override fun run() {
        val user = AccountUtils.getUser()!!
        var message = EMMessage.createTxtSendMessage("e8ebbd918479bc390bce645084f78841", activity
                .toChatUsername)
        message.chatType = EMMessage.ChatType.GroupChat
        message.setAttribute("user_type", 1)
        message.setAttribute("nickname", user.nickname)
        message.setAttribute("avatar", user.user_logo_thumb)
        EMClient.getInstance().chatManager().sendMessage(message)
        // Blocks this worker thread for 1000 ms between the first send and the local clear;
        // running it on the UI thread would freeze the screen.
        Thread.sleep(1000)
        activity.runOnUiThread(ClearGroupMessagesRefreshRunnable(this))
        message = EMMessage.createTxtSendMessage("群消息已被清除～", activity.toChatUsername)
        message.chatType = EMMessage.ChatType.GroupChat
        message.setAttribute("user_type", 1)
        message.setAttribute("nickname", user.nickname)
        message.setAttribute("avatar", user.user_logo_thumb)
        EMClient.getInstance().chatManager().sendMessage(message)
        activity.runOnUiThread(ClearGroupMessagesDoneRunnable)
    }
}
