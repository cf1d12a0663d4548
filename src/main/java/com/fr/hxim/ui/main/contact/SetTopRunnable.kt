/*
 * Pins the conversation by storing a time-stamped marker in its extField, then turns the switch
 * on, or toasts failure if that throws.
 */
package com.fr.hxim.ui.main.contact

internal class SetTopRunnable(val activity: GroupDetailActivity) : Runnable {

    override fun run() {
        try {
            // For example, a clock reading of 42 ms gives "is_top_42".
            val extField = "is_top_" + System.currentTimeMillis()
            val conversation = activity.conversation!!
            conversation.extField = extField
            activity.runOnUiThread(SetTopOpenSwitchRunnable(this))
        } catch (e1: Exception) {
            e1.printStackTrace()
            activity.runOnUiThread(SetTopFailedToastRunnable)
        }

    }
}
