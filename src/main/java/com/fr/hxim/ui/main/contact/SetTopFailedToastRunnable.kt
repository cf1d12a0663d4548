/*
 * Shows a short operation-failed toast when pinning the conversation throws.
 */
package com.fr.hxim.ui.main.contact

import com.fr.hxim.util.utilcode.ToastUtils

internal object SetTopFailedToastRunnable : Runnable {

    override fun run() {
        ToastUtils.showShort("操作失败")
    }
}
