package com.fr.hxim.ui.main.contact

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.fr.hxim.R
import com.fr.hxim.util.EventBusUtils
import com.fr.hxim.util.utilcode.ToastUtils

/** Edits the group name; posts EventMessage(23, name), which GroupDetailActivity turns into the rename. */
class GroupNameDialogFragment : BaseDialogFragment() {
    companion object {
        fun newInstance(groupId: String, groupName: String?): GroupNameDialogFragment {
            val fragment = GroupNameDialogFragment()
            val args = Bundle()
            args.putString("groupId", groupId)
            args.putString("text", groupName)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getContentLayout(): Int = R.layout.dialog_group_edit

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_title).text = "修改群名称"
        val input = view.findViewById<EditText>(R.id.et_content)
        input.setText(arguments?.getString("text") ?: "")
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.tv_sure).setOnClickListener {
            val text = input.text.toString().trim()
            if (text.isEmpty()) {
                ToastUtils.showShort("群名称不能为空")
                return@setOnClickListener
            }
            EventBusUtils.post(EventBusUtils.EventMessage(23, text))
            dismiss()
        }
    }
}
