/*
 * Turns the message-block switch off after the group's messages have been unblocked.
 */
package com.fr.hxim.ui.main.contact

import com.fr.hxim.R
import com.hyphenate.easeui.widget.EaseSwitchButton

internal class UnblockGroupCloseSwitchRunnable(val outer: UnblockGroupRunnable) : Runnable {

    override fun run() {
        val switchBtn = outer.activity.findViewById<EaseSwitchButton>(R.id.pingbi_message)!!
        switchBtn.closeSwitch()
    }
}
