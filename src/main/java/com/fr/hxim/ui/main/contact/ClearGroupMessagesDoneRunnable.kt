/*
 * Shows a cleanup-complete toast; it holds no state, so one object serves every post.
 */
package com.fr.hxim.ui.main.contact

import com.hyphenate.easeui.utils.ToastUtil

internal object ClearGroupMessagesDoneRunnable : Runnable {

    override fun run() {
        ToastUtil.showToast("清理完成")
    }
}
