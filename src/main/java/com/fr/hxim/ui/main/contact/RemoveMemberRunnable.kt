/*
 * Removes the members from the group through EMClient only when the current user is the group's
 * owner; every exception, including a null group, is swallowed.
 */
package com.fr.hxim.ui.main.contact

import com.hyphenate.chat.EMClient

internal class RemoveMemberRunnable(val outer: RemoveMembersCallback) : Runnable {

    override fun run() {
        try {
            if (EMClient.getInstance().currentUser == outer.activity.group!!.owner) {
                EMClient.getInstance().groupManager().removeUserFromGroup(outer.activity.groupId, outer.newmembers)
            }
        } catch (ignored: Exception) {
        }

    }
}
