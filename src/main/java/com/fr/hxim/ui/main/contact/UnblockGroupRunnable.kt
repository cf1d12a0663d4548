/*
 * Unblocks the group's messages through EMClient's group manager, then posts either the switch-off
 * update or the failure toast to the UI thread.
 */
package com.fr.hxim.ui.main.contact

import com.hyphenate.chat.EMClient

internal class UnblockGroupRunnable(val activity: GroupDetailActivity) : Runnable {

    override fun run() {
        try {
            EMClient.getInstance().groupManager().unblockGroupMessage(activity.groupId)
            activity.runOnUiThread(UnblockGroupCloseSwitchRunnable(this))
        } catch (e1: Exception) {
            e1.printStackTrace()
            activity.runOnUiThread(UnblockGroupFailedToastRunnable(this))
        }

    }
}
