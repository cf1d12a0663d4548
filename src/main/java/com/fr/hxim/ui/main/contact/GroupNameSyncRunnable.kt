/*
 * After a name update, fetches the group from the server again and stores it on the activity. It
 * then applies the name to the extension on the UI thread. Fetch errors are only printed, and
 * nothing is applied.
 */
package com.fr.hxim.ui.main.contact

import com.hyphenate.chat.EMClient
import com.hyphenate.exceptions.HyphenateException

internal class GroupNameSyncRunnable(val outer: UpdateGroupNameSuccessRunnable) : Runnable {

    override fun run() {
        try {
            outer.outer.activity.group = EMClient.getInstance().groupManager().getGroupFromServer(outer.outer.activity
                    .groupId)
            outer.outer.activity.runOnUiThread(UpdateGroupNameApplyRunnable(this))
        } catch (e1: HyphenateException) {
            e1.printStackTrace()
        }

    }
}
