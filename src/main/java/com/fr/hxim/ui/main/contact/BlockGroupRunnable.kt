/*
 * Blocks the group's messages through EMClient's group manager, then posts either the switch
 * update or the failure toast back to the UI thread.
 */
package com.fr.hxim.ui.main.contact

import com.hyphenate.chat.EMClient

internal class BlockGroupRunnable(val activity: GroupDetailActivity, val message: String) : Runnable {

    override fun run() {
        try {
            EMClient.getInstance().groupManager().blockGroupMessage(activity.groupId)
            // Reached only when the block call returned without throwing.
            activity.runOnUiThread(BlockGroupOpenSwitchRunnable(this))
        } catch (e1: Exception) {
            e1.printStackTrace()
            activity.runOnUiThread(BlockGroupFailedToastRunnable(this))
        }

    }
}
