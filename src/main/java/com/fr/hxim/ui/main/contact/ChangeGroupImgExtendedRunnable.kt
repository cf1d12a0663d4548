/*
 * Sends a group extension string to the server on its own thread; the string is the existing
 * extension with the avatar replaced. A failed write is only printed and never reported back.
 */
package com.fr.hxim.ui.main.contact

import com.hyphenate.chat.EMClient
import com.hyphenate.exceptions.HyphenateException

internal class ChangeGroupImgExtendedRunnable(val outer: ChangeGroupImgRunnable, val jsonString: String) : Runnable {

    override fun run() {
        try {
            EMClient.getInstance().groupManager().updateGroupExtension(outer.activity.groupId, jsonString)
        } catch (e: HyphenateException) {
            e.printStackTrace()
        }

    }
}
