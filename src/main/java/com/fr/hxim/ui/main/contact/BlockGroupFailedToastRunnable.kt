/*
 * Shows the enclosing block request's message as a long toast after blocking the group fails.
 */
package com.fr.hxim.ui.main.contact

import android.widget.Toast

internal class BlockGroupFailedToastRunnable(val outer: BlockGroupRunnable) : Runnable {

    override fun run() {
        Toast.makeText(outer.activity.applicationContext, outer.message, Toast.LENGTH_LONG).show()
    }
}
