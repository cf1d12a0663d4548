/*
 * Renders group invitations with BaseQuickAdapter. Each row shows the group name, the inviter's
 * alias or else nickname, and either agree and refuse buttons or a state label chosen by the
 * is_pass string. Both buttons are registered for the adapter's child-click listener.
 */
package com.fr.hxim.ui.main.contact.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fr.hxim.R;
import com.fr.hxim.ui.main.contact.bean.NewGroupInviteBean;

import java.util.List;

public class GroupInviteAdapter extends BaseQuickAdapter<NewGroupInviteBean, BaseViewHolder> {
    public GroupInviteAdapter(@Nullable List<NewGroupInviteBean> data) {
        super(R.layout.listitem_group_invite, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewGroupInviteBean item) {

        helper.setText(com.furao.taowoshop.R.id.tv_group_name, "邀请你加入" + item.group_name);
        // An empty alias counts as missing, just like null.
        if (item.alias!=null&&item.alias.length()>0){
            helper.setText(R.id.tv_invite, item.alias);
        }else {
            helper.setText(R.id.tv_invite, item.nickname);
        }
        helper.addOnClickListener(com.furao.taowoshop.R.id.tv_agree);
        helper.addOnClickListener(R.id.tv_refuse);
        TextView tv_state = helper.getView(R.id.tv_state);
        // Status 1 hides both buttons and shows a grey state label. Status 4 shows the buttons and
        // hides the label, and status 3 shows a red label. Other values keep the visibility left
        // from the row's previous item.
        if (item.is_pass.equals("1")) {
            helper.getView(com.furao.taowoshop.R.id.tv_agree).setVisibility(View.GONE);
            helper.getView(R.id.tv_refuse).setVisibility(View.GONE);
            helper.getView(R.id.tv_state).setVisibility(View.VISIBLE);

            helper.setText(R.id.tv_state, "通过");
            // tv_state and the view returned by getView are the same view, so the colour applies
            // to the label text just set.
            tv_state.setTextColor(Color.parseColor("#919191"));
        } else if (item.is_pass.equals("4")) {//待审批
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
