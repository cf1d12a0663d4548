/*
 * Fills item_checked_user rows from group member entries, loading each member's avatar thumbnail
 * into a rounded image and showing the member's money value as text.
 */
package com.fr.hxim.ui.main.redpacket.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fr.hxim.R;
import com.fr.hxim.ui.main.message.bean.GrpupPeopleBean;
import com.fr.hxim.util.XImage;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class CheckedUserAdapter extends BaseQuickAdapter<GrpupPeopleBean.DataBean, BaseViewHolder> {
    public CheckedUserAdapter(@Nullable List<GrpupPeopleBean.DataBean> data) {
        super(R.layout.item_checked_user,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GrpupPeopleBean.DataBean item) {
        // The cast requires the view with this id in the row layout to be a RoundedImageView,
        // otherwise binding throws ClassCastException.
        XImage.headImage((RoundedImageView) helper.getView(com.furao.taowoshop.R.id.avatar), item.getUser_logo_thumb());
        helper.setText(com.furao.taowoshop.R.id.tv_money,item.getUser_money());
    }
}
