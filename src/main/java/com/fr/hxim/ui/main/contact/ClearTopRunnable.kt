/*
 * Unpins the conversation by emptying its extField, then turns the top switch off. If that throws,
 * it shows the failure toast instead.
 */
package com.fr.hxim.ui.main.contact

internal class ClearTopRunnable(val activity: GroupDetailActivity) : Runnable {

    override fun run() {
        try {

            val conversation = activity.conversation!!
            conversation.extField = ""
            activity.runOnUiThread(ClearTopCloseSwitchRunnable(this))

        } catch (e1: Exception) {
            e1.printStackTrace()
            activity.runOnUiThread(ClearTopFailedToastRunnable)
        }

    }
}
