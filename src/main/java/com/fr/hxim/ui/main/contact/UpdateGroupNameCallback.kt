package com.fr.hxim.ui.main.contact

import android.util.Log
import android.widget.TextView

import com.fr.hxim.R
import com.fr.hxim.util.EventBusUtils
import com.hyphenate.EMCallBack

/**
 * 更新群名称回调
 */
internal class UpdateGroupNameCallback(private val activity: GroupDetailActivity, private val name: String): EMCallBack {
    override fun onSuccess() {

        // The SDK can call onSuccess off the main thread, so editGroup and the title view update
        // are posted to the UI thread.
        activity.runOnUiThread(object: Runnable {
            override fun run() {

                activity.editGroup(activity.groupId,"",name,"","","","","")

                val tvGroupTopName = activity.findViewById<TextView>(R.id.tv_group_top_name)
                tvGroupTopName.text = name
                EventBusUtils.post(EventBusUtils.EventMessage<Any>(2))

                // Here this is the anonymous Runnable, not the activity, so that Runnable is what
                // GroupNameSyncRunnable receives.
                Thread(GroupNameSyncRunnable(this)).start()
            }
        })
    }

    override fun onError(code: Int, error: String) {
        Log.e("++++++",error)
    }

    override fun onProgress(progress: Int, status: String) {

    }

}
