package com.fr.hxim.ui.main.contact

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.fr.hxim.R
import com.fr.hxim.util.EventBusUtils

/** Edits the group notice; posts EventMessage(24, notice), which GroupDetailActivity saves. */
class GroupNoticeDialogFragment : BaseDialogFragment() {
    companion object {
        fun newInstance(groupId: String, notice: String?): GroupNoticeDialogFragment {
            val fragment = GroupNoticeDialogFragment()
            val args = Bundle()
            args.putString("groupId", groupId)
            args.putString("text", notice)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getContentLayout(): Int = R.layout.dialog_group_edit

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_title).text = "编辑群公告"
        val input = view.findViewById<EditText>(R.id.et_content)
        input.setText(arguments?.getString("text") ?: "")
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.tv_sure).setOnClickListener {
            val text = input.text.toString().trim()
            EventBusUtils.post(EventBusUtils.EventMessage(24, text))
            dismiss()
        }
    }
}
