/*
 * Turns the group's message-block switch on once blocking succeeds; the `!!` throws if this view
 * is missing from the layout.
 */
package com.fr.hxim.ui.main.contact

import com.fr.hxim.R
import com.hyphenate.easeui.widget.EaseSwitchButton

internal class BlockGroupOpenSwitchRunnable(val outer: BlockGroupRunnable) : Runnable {

    override fun run() {
        val switchBtn = outer.activity.findViewById<EaseSwitchButton>(R.id.pingbi_message)!!
        switchBtn.openSwitch()
    }
}
