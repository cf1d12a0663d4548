/*
 * Handles the result of renaming a group. On success it hands itself to
 * UpdateGroupNameSuccessRunnable on the UI thread. On error it logs the message and shows a
 * failure toast, also on the UI thread, because the callback may arrive off it.
 */
package com.fr.hxim.ui.main.contact

import android.util.Log
import android.widget.Toast

import com.hyphenate.EMCallBack

/**
 * 更新群名称回调
 */
internal class UpdateGroupNameCallback(val activity: GroupDetailActivity, val name: String): EMCallBack {
    override fun onSuccess() {

        activity.runOnUiThread(UpdateGroupNameSuccessRunnable(this))
    }

    override fun onError(code: Int, error: String) {
        Log.e("++++++",error)
        activity.runOnUiThread { Toast.makeText(activity, "修改群名称失败", Toast.LENGTH_SHORT).show() }
    }

    override fun onProgress(progress: Int, status: String) {

    }

}
