/*
 * Sets a group's avatar URL inside the group's JSON extension. It fetches the group from the
 * server and stores it on the activity. It then edits the existing extension or builds a new one,
 * hands the string to a separate writer thread and posts event 1.
 */
package com.fr.hxim.ui.main.contact

import android.text.TextUtils
import com.fr.hxim.util.EventBusUtils
import com.hyphenate.chat.EMClient
import com.hyphenate.exceptions.HyphenateException
import org.json.JSONException
import org.json.JSONObject

internal class ChangeGroupImgRunnable(val activity: GroupDetailActivity, val url: String) : Runnable {

    override fun run() {
        try {
            activity.group = EMClient.getInstance().groupManager().getGroupFromServer(activity.groupId)
            val group = activity.group!!
            val ext = group.extension
            // A null or empty extension takes the else branch. An existing extension such as
            // {"nickname":"a"} keeps its nickname and gains or overwrites the avatar key.
            if (!TextUtils.isEmpty(ext)) {
                try {
                    val json = JSONObject(ext)
                    json.put("avatar", url)
                    val jsonString = json.toString()
                    Thread(ChangeGroupImgExtendedRunnable(this, jsonString)).start()
                    // Posted without waiting for the write thread.
                    EventBusUtils.post(EventBusUtils.EventMessage(1))
                } catch (e: JSONException) {
                    // If the existing extension is malformed, nothing is written and no event is
                    // posted.
                    e.printStackTrace()
                }

            } else {
                val json = JSONObject()
                json.put("avatar", url)
                val jsonString = json.toString()
                Thread(ChangeGroupImgNewRunnable(this, jsonString)).start()
                EventBusUtils.post(EventBusUtils.EventMessage(1))
            }

        } catch (e: HyphenateException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }
}
