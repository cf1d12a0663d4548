package com.fr.hxim.ui.main.contact

/** Edits the group name; posts EventMessage(23, name), which GroupDetailActivity turns into the rename. */
class GroupNameDialogFragment : GroupEditDialogFragment("修改群名称", 23, "群名称不能为空") {
    companion object {
        fun newInstance(groupId: String, groupName: String?): GroupNameDialogFragment =
            withArgs(GroupNameDialogFragment(), groupId, groupName)
    }
}
