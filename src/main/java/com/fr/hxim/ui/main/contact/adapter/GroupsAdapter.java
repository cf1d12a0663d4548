/*
 * Renders the user's groups with BaseQuickAdapter, each row showing the group logo, the group
 * name, and the group number and member limit after fixed labels.
 */
package com.fr.hxim.ui.main.contact.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fr.hxim.R;
import com.fr.hxim.ui.main.contact.bean.MyGroupBean;
import com.fr.hxim.util.XImage;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class GroupsAdapter extends BaseQuickAdapter<MyGroupBean, BaseViewHolder> {
    public GroupsAdapter(@Nullable List<MyGroupBean> data) {
        super(R.layout.item_group_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyGroupBean item) {

        RoundedImageView view = helper.getView(R.id.iv_group_img);
        helper.setText(com.furao.taowoshop.R.id.tv_group_name, item.getGroup_name());
        // The number and limit are read as fields while the name and logo come through getters.
        // String concatenation turns a null field into the text null.
        helper.setText(R.id.tv_group_number, "群号:" + item.group_number);
        helper.setText(com.furao.taowoshop.R.id.tv_group_limit, "最大人数:" + item.group_user_limit);
        XImage.loadImageGroup(view, item.getGroup_logo());

    }
}
