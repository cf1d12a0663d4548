/*
 * Turns the pin-to-top switch on once the conversation's pin marker has been stored.
 */
package com.fr.hxim.ui.main.contact

import com.fr.hxim.R
import com.hyphenate.easeui.widget.EaseSwitchButton

internal class SetTopOpenSwitchRunnable(val outer: SetTopRunnable) : Runnable {

    override fun run() {
        val clearTopSwitch = outer.activity.findViewById<EaseSwitchButton>(R.id.switch_top)!!
        clearTopSwitch.openSwitch()
    }
}
