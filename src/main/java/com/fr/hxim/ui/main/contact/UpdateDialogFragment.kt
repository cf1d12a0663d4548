/*
 * Non-cancellable dialog that prompts for an app update. newInstance packs the text and download
 * URL into arguments, and onViewCreated reads them back. Tapping tv_sure hands the URL to
 * whichever app handles ACTION_VIEW for it. onResume stretches the window to the full screen
 * width, centres it and dims the screen behind it.
 */
package com.fr.hxim.ui.main.contact

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.fr.hxim.R

class UpdateDialogFragment : DialogFragment(){

     var updateText= ""
     var updateUrl= ""

    private var apkFilePath: String? = null

    companion object {
        /**
         * The keys "tittle" and "updateUrl" must match the ones read back in onViewCreated.
         */
        fun newInstance(updateText: String?,updateUrl:String?): UpdateDialogFragment? {
            val fragment = UpdateDialogFragment()
            val args = Bundle()
            args.putString("tittle", updateText)
            args.putString("updateUrl", updateUrl)
            fragment.arguments=args
            return fragment
        }
    }

    override fun onResume() {
        super.onResume()
        val window = dialog?.window
        if (window != null) {
            window.setLayout(ScreenUtils.getScreenWidth(), WindowManager.LayoutParams.WRAP_CONTENT)
            window.setGravity(Gravity.CENTER)
            window.setBackgroundDrawableResource(R.color.transparent)
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            val layoutParams = window.attributes
            // A dim amount of 0.2 gives a light shade, and it takes effect only because
            // FLAG_DIM_BEHIND is added above.
            layoutParams.dimAmount = 0.2f
            window.attributes = layoutParams
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_update, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments fall back to an empty string rather than null.
        updateUrl = arguments?.getString("updateUrl") ?: ""
        updateText = arguments?.getString("tittle") ?: ""

        getView()!!.findViewById<TextView>(R.id.tv_sure).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                install(updateUrl)
            }

        })
        // Back presses and outside taps no longer close the dialog; in this code only tv_sure has
        // a handler.
        isCancelable=false

    }


    fun install(apkFilepath: String) {
        // The string is opened as a URI with ACTION_VIEW, so the receiving app does any download
        // or install; if no app can handle it, startActivity throws ActivityNotFoundException.
        val uri: Uri = Uri.parse(apkFilepath)
        startActivity(Intent(Intent.ACTION_VIEW, uri))

    }

    fun UpdateDialogFragment() {}

}
