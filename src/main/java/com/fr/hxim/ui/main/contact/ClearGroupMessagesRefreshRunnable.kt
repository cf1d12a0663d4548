/*
 * Deletes all locally stored messages of the activity's conversation, posted to the UI thread
 * during group clearing.
 */
package com.fr.hxim.ui.main.contact

internal class ClearGroupMessagesRefreshRunnable(val outer: ClearGroupMessagesRunnable) : Runnable {

    override fun run() {
        val conversation = outer.activity.conversation!!
        conversation.clearAllMessages()
    }
}
