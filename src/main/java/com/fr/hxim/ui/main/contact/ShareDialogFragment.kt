/*
 * Dialog with three ways to invite friends, using the dialog_share layout. Tapping tv_html opens
 * the invite page in WebViewActivity. btn_copy puts the invite text and link on the clipboard and
 * shows a toast. btn_share opens the UMeng share panel for WeChat and WeChat Moments, then closes
 * the dialog. All three use the same invite link.
 */
package com.fr.hxim.ui.main.contact

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.fr.hxim.R
import com.fr.hxim.ui.main.web.WebViewActivity
import com.hyphenate.easeui.utils.ToastUtil
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMWeb

class ShareDialogFragment : BaseDialogFragment() {

    /**
     * Set only through setOnListener.
     */
    private var mCallBack: CallBack? = null

    fun setOnListener(mCallBack: CallBack) {
        this.mCallBack = mCallBack
    }

    companion object {
        /**
         * Returns a fragment with an empty arguments bundle; a callback has to be supplied through
         * setOnListener.
         */
        fun newInstance(mCallBack: CallBack): ShareDialogFragment {
            val fragment = ShareDialogFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getView()!!.findViewById<TextView>(R.id.tv_html).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                var intent= Intent(activity, WebViewActivity::class.java);
                intent.putExtra("url","http://shop-invite.example/")
                intent.putExtra("title","邀请好友")
                startActivity(intent)
            }
        })
        getView()!!.findViewById<Button>(R.id.btn_copy).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                var clipboardManager = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                var clipData = ClipData.newPlainText("Label", "淘我所淘,买我所爱。下载地址：\nhttp://shop-invite.example/")
                clipboardManager.setPrimaryClip(clipData)

                ToastUtil.showToast("复制成功")

            }

        })
        getView()!!.findViewById<Button>(R.id.btn_share).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
              shareBroad()
                // The dialog closes as soon as the share panel is requested, whatever the user
                // then picks there.
                dismiss()
            }

        })
    }


     private fun shareBroad(){
        val web = UMWeb("http://shop-invite.example/")
        web.setTitle("邀请好友") //标题
        web.setDescription("淘我所淘,买我所爱。")

        // setDisplayList limits the panel to WeChat chat and WeChat Moments, each sharing the link
        // with the title and description set above.
        ShareAction(activity)
            .withMedia(web)
            .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
            .open()
    }


    override fun getContentLayout(): Int {
        return R.layout.dialog_share
    }


    interface CallBack {
        fun callBack(info: Int)
    }


}
