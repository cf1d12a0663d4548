package com.fr.hxim.ui.main.contact

/** Edits the group notice; posts EventMessage(24, notice), which GroupDetailActivity saves. */
class GroupNoticeDialogFragment : GroupEditDialogFragment("编辑群公告", 24, null) {
    companion object {
        fun newInstance(groupId: String, notice: String?): GroupNoticeDialogFragment =
            withArgs(GroupNoticeDialogFragment(), groupId, notice)
    }
}
