/*
 * Shows the remove_group_of string resource as a long toast when unblocking the group throws.
 */
package com.fr.hxim.ui.main.contact

import android.widget.Toast
import com.fr.hxim.R

internal class UnblockGroupFailedToastRunnable(val outer: UnblockGroupRunnable) : Runnable {

    override fun run() {
        Toast.makeText(outer.activity.applicationContext, R.string.remove_group_of, Toast.LENGTH_LONG).show()
    }
}
