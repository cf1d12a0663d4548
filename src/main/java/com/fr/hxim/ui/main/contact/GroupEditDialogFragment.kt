/*
 * Base for dialogs that edit one text. It shows the given title, fills the field from the "text"
 * argument and, on confirm, trims the input and posts it on the event bus under the subclass's
 * code before dismissing. Subclasses pass the title, the code and an optional message for empty
 * text, and withArgs attaches the arguments.
 */
package com.fr.hxim.ui.main.contact

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.fr.hxim.R
import com.fr.hxim.util.EventBusUtils
import com.fr.hxim.util.utilcode.ToastUtils

/** A one-field group edit (name, notice): posts EventMessage(code, text), which GroupDetailActivity applies.
 *  With emptyMessage set, an empty text is refused with it. */
abstract class GroupEditDialogFragment(private val title: String, private val code: Int, private val emptyMessage: String?) : BaseDialogFragment() {

    override fun getContentLayout(): Int = R.layout.dialog_group_edit

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_title).text = title
        val input = view.findViewById<EditText>(R.id.et_content)
        // With no arguments, or no "text" key, the field starts empty.
        input.setText(arguments?.getString("text") ?: "")
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.tv_sure).setOnClickListener {
            val text = input.text.toString().trim()
            // When emptyMessage is null, an empty or all-blank entry is still posted as an empty
            // string; after trim, "  " counts as empty.
            if (text.isEmpty() && emptyMessage != null) {
                ToastUtils.showShort(emptyMessage)
                return@setOnClickListener
            }
            EventBusUtils.post(EventBusUtils.EventMessage(code, text))
            dismiss()
        }
    }

    companion object {
        fun <T : GroupEditDialogFragment> withArgs(fragment: T, groupId: String, text: String?): T {
            val args = Bundle()
            args.putString("groupId", groupId)
            args.putString("text", text)
            fragment.arguments = args
            return fragment
        }
    }
}
