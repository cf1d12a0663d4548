/*
 * Writes the updated group name into the group's JSON extension under the key nickname. It reads
 * the group that the sync step just stored on the activity. It merges the name into the existing
 * extension, or builds a new object when there is none. Each server write runs on its own thread,
 * which keeps the network call off the UI thread this runs on. Write failures are only printed.
 */
package com.fr.hxim.ui.main.contact

import android.text.TextUtils
import com.hyphenate.chat.EMClient
import com.hyphenate.exceptions.HyphenateException
import org.json.JSONException
import org.json.JSONObject

internal class UpdateGroupNameApplyRunnable(val outer: GroupNameSyncRunnable) : Runnable {

    override fun run() {
        val group = outer.outer.outer.activity.group!!
        val ext = group.extension
        // A null or empty extension takes the else branch. An existing one keeps its other keys,
        // so {"avatar":"u"} gains a nickname beside the avatar.
        if (!TextUtils.isEmpty(ext)) {
            try {
                val json = JSONObject(ext)
                json.put("nickname", outer.outer.outer.name)
                val jsonString = json.toString()

                Thread(object : Runnable {
                    override fun run() {
                        try {
                            EMClient.getInstance().groupManager().updateGroupExtension(outer.outer.outer.activity
                                    .groupId, jsonString)
                        } catch (e1: HyphenateException) {
                            e1.printStackTrace()
                        }

                    }
                }).start()
            } catch (e: JSONException) {
                // If the existing extension is malformed, nothing is written.
                e.printStackTrace()
            }

        } else {
            val json = JSONObject()
            try {
                json.put("nickname", outer.outer.outer.name)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            val jsonString = json.toString()
            // 后台进行同步
            Thread(object : Runnable {
                override fun run() {
                    try {
                        // 修改扩展群组
                        EMClient.getInstance().groupManager().updateGroupExtension(outer.outer.outer.activity
                                .groupId, jsonString)
                    } catch (e1: HyphenateException) {
                        e1.printStackTrace()
                    }

                }
            }).start()
        }
    }
}
