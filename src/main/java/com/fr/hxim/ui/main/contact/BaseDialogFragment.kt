/*
 * Base for bottom-anchored dialogs. onCreateView inflates a shared dialog_base frame and adds the
 * subclass layout from getContentLayout into its llContent container. onResume sizes the window to
 * full screen width, wraps its height, pins it to the bottom and dims what lies behind. A listener
 * stored by setOnDismissListener is called after the framework's own dismiss handling.
 */
package com.fr.hxim.ui.main.contact

import android.content.DialogInterface
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout

import com.blankj.utilcode.util.ScreenUtils
import com.fr.hxim.R

abstract class BaseDialogFragment : DialogFragment() {

    private var onDismissListener: DialogInterface.OnDismissListener? = null
    var baseView: View? = null

    @LayoutRes
    abstract fun getContentLayout(): Int

    /**
     * Removes the title bar and sets a transparent window background before inflating, so only the
     * layout's own drawing shows.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.run {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawableResource(R.color.transparent)
        }

        baseView = inflater.inflate(R.layout.dialog_base, container)
        // The content layout is inflated without a parent and then added to llContent. If that id
        // is not found, the ?. call skips adding it.
        val view = inflater.inflate(getContentLayout(), null)

        //添加内容到baseView的容器
        baseView?.run {
            findViewById<LinearLayout>(R.id.llContent)?.addView(view)
        }
        return baseView
    }



    override fun onResume() {
        super.onResume()
        dialog?.run {
            window?.apply {
                // These window settings run on every resume, after the dialog is showing, so they
                // are applied again each time the fragment returns to the foreground.
                setLayout(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
                setGravity(Gravity.BOTTOM)
                setBackgroundDrawableResource(R.color.transparent)
                addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                // The attributes object is read, changed and assigned back, because assigning it
                // is what applies the new dimAmount of 0.2 to the window.
                val params = attributes
                params.dimAmount = 0.2f
                attributes = params
            }

        }

    }

    fun setTitle(title: String) {
    }

    fun setPositiveVisible(visibility: Int) {
    }

    fun setPositive(text: String, listener: View.OnClickListener) {
    }

    fun setPositiveClickListener(listener: View.OnClickListener) {
    }

    fun setNegative(text: String, listener: View.OnClickListener) {
    }

    fun setNegativeClickListener(listener: View.OnClickListener) {

    }

    /**
     * 设置dialog消失的监听
     */
    fun setOnDismissListener(listener: DialogInterface.OnDismissListener) {
        onDismissListener = listener
    }

    /**
     * 重写 dismiss 回调
     */
    override fun onDismiss(dialog: DialogInterface) {
        // super runs first, so the outside listener is called after the fragment's own dismiss
        // handling. With no listener set, nothing more happens.
        super.onDismiss(dialog)
        onDismissListener?.onDismiss(dialog)
    }
}
