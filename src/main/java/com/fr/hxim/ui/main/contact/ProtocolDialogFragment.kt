/*
 * Shows a consent dialog that the back key and outside taps cannot dismiss, so the user must
 * either accept or leave. Two rows open the agreement pages in WebViewActivity, passing url and
 * title extras. Cancel finishes the host activity, and agree records the choice in the "sp"
 * preferences under "agreeProtocol" before closing the dialog. The window is sized to its content
 * and lightly dimmed each time the dialog resumes.
 */
package com.fr.hxim.ui.main.contact

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import com.fr.hxim.R
import com.fr.hxim.ui.main.requireView
import com.fr.hxim.ui.main.web.WebViewActivity

class ProtocolDialogFragment : DialogFragment() {
    private var apkFilePath: String? = null

    var updateUrl=""
    var updateText=""

    /**
     * Wrap-content size, centred, with a 20% dim, reapplied on each resume.
     */
    override fun onResume() {
        super.onResume()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            dialog?.window?.setGravity(Gravity.CENTER)
        dialog?.window?.setBackgroundDrawableResource(R.color.transparent)
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        val params = dialog?.window?.attributes
        params?.dimAmount = 0.2f
        dialog?.window?.attributes = params



    }

    companion object {
        fun newInstance(): ProtocolDialogFragment? {
            return ProtocolDialogFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(
            R.layout.dialog_protocol,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With cancelling off, the only ways out are the cancel and agree buttons below.
        setCancelable(false);
        //打开协议页面
        requireView().findViewById<LinearLayout>(R.id.ll_protocol1).setOnClickListener {
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra("url", "http://web-pages.example/#/pages/index/privacy")
            intent.putExtra("title", "用户协议")
            startActivity(intent)
        }
        requireView().findViewById<LinearLayout>(R.id.ll_protocol2).setOnClickListener {
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra("url", "http://web-pages.example/#/pages/index/articleInfo")
            intent.putExtra("title", "隐私政策")
            startActivity(intent)
        }
        requireView().findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            // Declining closes the whole host activity, not just the dialog.
            activity?.finish()
        }
        requireView().findViewById<TextView>(R.id.tv_agree).setOnClickListener {//点击同意
            // activity!! throws if the fragment is no longer attached when agree is tapped.
            val sharedPreferences: SharedPreferences = activity!!.getSharedPreferences("sp", Context.MODE_PRIVATE)
            val editor: SharedPreferences.Editor = sharedPreferences.edit()//获取编辑器
            editor.putBoolean("agreeProtocol", true)
            // commit writes synchronously, so the flag is stored before the dialog is dismissed.
            editor.commit()//提交修改
            this.dismiss()
        }

    }

    fun UpdateDialogFragment() {

    }
}
