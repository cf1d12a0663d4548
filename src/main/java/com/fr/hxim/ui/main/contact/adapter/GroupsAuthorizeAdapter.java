/*
 * Renders groups as a checklist, each row showing the group logo and name with a check box that is
 * checked when the group's type is 1.
 */
package com.fr.hxim.ui.main.contact.adapter;

import android.support.annotation.Nullable;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fr.hxim.R;
import com.fr.hxim.ui.main.contact.bean.MyGroupBean;
import com.fr.hxim.util.XImage;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class GroupsAuthorizeAdapter extends BaseQuickAdapter<MyGroupBean, BaseViewHolder> {
    public GroupsAuthorizeAdapter(@Nullable List<MyGroupBean> data) {
        super(R.layout.item_group_authorize_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyGroupBean item) {

        RoundedImageView view = helper.getView(R.id.iv_group_img);
        helper.setText(com.furao.taowoshop.R.id.tv_group_name, item.getGroup_name());
        XImage.loadImageGroup(view, item.getGroup_logo());
        CheckBox cb = helper.getView(com.furao.taowoshop.R.id.cb);
        // The box only displays state: it cannot be clicked, and its check is recomputed from type
        // on each bind.
        cb.setClickable(false);
        // A null type, like any value other than 1, leaves the box unchecked. Setting the check
        // explicitly on every bind stops a recycled row from keeping an earlier check.
        if (item.type != null) {
            cb.setChecked(item.type.equals("1"));
        } else {
            cb.setChecked(false);
        }
    }
}
