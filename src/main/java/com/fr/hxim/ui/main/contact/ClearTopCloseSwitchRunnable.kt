/*
 * Turns the pin-to-top switch off after the conversation's pin marker has been emptied.
 */
package com.fr.hxim.ui.main.contact

import com.fr.hxim.R
import com.hyphenate.easeui.widget.EaseSwitchButton

internal class ClearTopCloseSwitchRunnable(val outer: ClearTopRunnable) : Runnable {

    override fun run() {
        val clearTopSwitch = outer.activity.findViewById<EaseSwitchButton>(R.id.switch_top)!!
        clearTopSwitch.closeSwitch()
    }
}
