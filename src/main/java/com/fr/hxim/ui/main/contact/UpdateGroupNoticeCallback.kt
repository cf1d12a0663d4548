/*
 * Handles the result of updating a group notice. On success and on error alike, it dismisses the
 * activity's progressDialog on the UI thread, so the dialog closes however the update ends.
 * Progress updates are ignored.
 */
package com.fr.hxim.ui.main.contact

import com.hyphenate.EMCallBack

/**
 * 更新群公告回调
 */
internal class UpdateGroupNoticeCallback(private val activity: GroupDetailActivity): EMCallBack {
    override fun onSuccess() {
        activity.runOnUiThread(object: Runnable {
            override fun run() {
                activity.progressDialog.dismiss()
            }
        })
    }

    override fun onError(code: Int, error: String) {
        activity.runOnUiThread(object: Runnable {
            override fun run() {
                activity.progressDialog.dismiss()
            }
        })


    }

    override fun onProgress(progress: Int, status: String) {

    }

}
