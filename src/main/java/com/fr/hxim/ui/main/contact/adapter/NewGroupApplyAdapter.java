/*
 * Renders requests to join a group. Each row shows the note, the two user names, the group name,
 * and either agree and refuse buttons or a state label chosen by is_pass. Each name shows the
 * alias when it is non-empty and otherwise falls back to the matching pull name.
 */
package com.fr.hxim.ui.main.contact.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fr.hxim.R;
import com.fr.hxim.ui.main.contact.bean.NewGroupApplyBean;

import java.util.List;

public class NewGroupApplyAdapter extends BaseQuickAdapter<NewGroupApplyBean, BaseViewHolder> {
    public NewGroupApplyAdapter(@Nullable List<NewGroupApplyBean> data) {
        super(R.layout.listitem_group_apply, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewGroupApplyBean item) {
        helper.setText(com.furao.taowoshop.R.id.tv_info, item.note);
        if (item.to_alias != null && item.to_alias.length() > 0) {
            helper.setText(R.id.tv_users, item.to_alias);
        } else {
            helper.setText(R.id.tv_users, item.to_pull_name);
        }
        if (item.from_alias != null && item.from_alias.length() > 0) {
            helper.setText(R.id.tv_invite, item.from_alias);
        } else {
            helper.setText(R.id.tv_invite, item.from_pull_name);
        }

        helper.setText(com.furao.taowoshop.R.id.tv_group_name, "申请加入" + item.group_name);
        // Both buttons are registered on every bind, even when hidden, so the child-click listener
        // handles them once they reappear.
        helper.addOnClickListener(com.furao.taowoshop.R.id.tv_agree);
        helper.addOnClickListener(R.id.tv_refuse);
        TextView tv_state = helper.getView(R.id.tv_state);
        // Status 1 shows a grey state label, 2 shows the buttons, and 3 shows a red label. Here
        // the pending code is 2, while the invitation list uses 4.
        if (item.is_pass.equals("1")) {
            helper.getView(com.furao.taowoshop.R.id.tv_agree).setVisibility(View.GONE);
            helper.getView(R.id.tv_refuse).setVisibility(View.GONE);
            helper.getView(R.id.tv_state).setVisibility(View.VISIBLE);

            helper.setText(R.id.tv_state, "通过");
            // The label colour is set on each bind because recycled rows switch between the grey
            // and red states.
            tv_state.setTextColor(Color.parseColor("#919191"));
        } else if (item.is_pass.equals("2")) {//待审批
            helper.getView(com.furao.taowoshop.R.id.tv_agree).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_refuse).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_state).setVisibility(View.GONE);
            helper.setText(R.id.tv_state, "");
        } else if (item.is_pass.equals("3")) {//拒绝
            helper.getView(com.furao.taowoshop.R.id.tv_agree).setVisibility(View.GONE);
            helper.getView(R.id.tv_refuse).setVisibility(View.GONE);
            helper.getView(R.id.tv_state).setVisibility(View.VISIBLE);
            tv_state.setTextColor(Color.parseColor("#FF5757"));
            helper.setText(R.id.tv_state, "拒绝");
        }

    }
}
