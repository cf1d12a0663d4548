package com.fr.hxim.ui.main.contact

import android.widget.TextView

import com.fr.hxim.R
import com.fr.hxim.util.EventBusUtils

internal class UpdateGroupNameSuccessRunnable(val outer: UpdateGroupNameCallback) : Runnable {

    /**
     * Runs on the UI thread: saves the name on the app server, shows it and posts the refresh.
     */
    override fun run() {

        outer.activity.editGroup(outer.activity.groupId,"",outer.name,"","","","","")

        val tvGroupTopName = outer.activity.findViewById<TextView>(R.id.tv_group_top_name)
        tvGroupTopName.text = outer.name
        EventBusUtils.post(EventBusUtils.EventMessage<Any>(2))

        // GroupNameSyncRunnable receives this runnable, not the activity, and reaches the
        // activity and name through its outer.
        Thread(GroupNameSyncRunnable(this)).start()
    }
}
