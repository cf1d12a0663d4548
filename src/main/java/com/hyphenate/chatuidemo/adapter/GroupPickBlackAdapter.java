/*
 * Renders group members as checkbox rows for choosing whom to blacklist. The checkbox only mirrors
 * each member's isChecked flag, so a selection change must be made on the bean and the row rebound
 * to show it.
 */
package com.hyphenate.chatuidemo.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fr.hxim.R;
import com.fr.hxim.ui.main.contact.bean.GroupInfoBean;
import com.fr.hxim.util.XImage;

import java.util.List;

public class GroupPickBlackAdapter extends BaseQuickAdapter<GroupInfoBean.GroupMemberBean,BaseViewHolder>{

    public GroupPickBlackAdapter(List<GroupInfoBean.GroupMemberBean> data) {
        super(R.layout.em_row_contact_with_checkbox, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupInfoBean.GroupMemberBean item) {
        CheckBox checkBox = helper.getView(R.id.checkbox);
        // Non-clickable so taps reach the row instead of toggling the box directly, which would
        // leave it out of step with isChecked.
        checkBox.setClickable(false);
        ImageView imageView = helper.getView(com.furao.taowoshop.R.id.avatar);
        TextView textView = helper.getView(com.furao.taowoshop.R.id.name);
        textView.setText(item.nickname);
        XImage.loadImage(imageView,item.logo);
        // Set on every bind because recycled rows otherwise keep the previous member's checked
        // state.
        checkBox.setChecked(item.isChecked);
    }
}
