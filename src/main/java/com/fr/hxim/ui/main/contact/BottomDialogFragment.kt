/*
 * A bottom dialog built on BaseDialogFragment that shows the dialog_send_moment layout with four
 * option views. It reports which option was tapped, as 1 to 4, through a CallBack. The callback
 * can be passed to newInstance or set later with setOnListener. Taps before either do nothing
 * because of the null check.
 */
package com.fr.hxim.ui.main.contact

import android.os.Bundle
import android.view.View

import com.fr.hxim.R
import com.hyphenate.easeui.widget.font.TextViewJCG

class BottomDialogFragment : BaseDialogFragment() {
    override fun getContentLayout(): Int {
        return R.layout.dialog_send_moment
    }

    private var mCallBack : CallBack? = null
    fun setOnListener(mCallBack: CallBack){
        this.mCallBack = mCallBack
    }
    interface CallBack{
        fun callBack(info : Int)
    }

    companion object{
        fun newInstance(mCallBack: CallBack): BottomDialogFragment{
            val fragment = BottomDialogFragment()
            val args = Bundle()
            fragment.arguments = args
            fragment.mCallBack = mCallBack
            return fragment
        }
    }

    /**
     * Listeners are attached here, after BaseDialogFragment's onCreateView has added the content
     * layout into llContent, so findViewById on the returned view reaches the four options.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextViewJCG>(R.id.tv_option1).setOnClickListener {
            mCallBack?.callBack(1)
        }

        view.findViewById<TextViewJCG>(R.id.tv_option2).setOnClickListener {
            mCallBack?.callBack(2)
        }

        view.findViewById<TextViewJCG>(R.id.tv_option3).setOnClickListener {
            mCallBack?.callBack(3)
        }

        view.findViewById<TextViewJCG>(R.id.tv_option4).setOnClickListener {
            mCallBack?.callBack(4)
        }

    }
}
