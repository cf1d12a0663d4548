/*
 * Shows a short operation-failed toast when unpinning the conversation throws.
 */
package com.fr.hxim.ui.main.contact

import com.fr.hxim.util.utilcode.ToastUtils

internal object ClearTopFailedToastRunnable : Runnable {

    override fun run() {
        ToastUtils.showShort("操作失败")
    }
}
