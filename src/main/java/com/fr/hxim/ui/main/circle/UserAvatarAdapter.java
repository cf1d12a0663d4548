/*
 * Renders each like entry of a circle post as an avatar row: item_user_avatar is inflated per
 * entry, and convert hands the entry's user_logo to XImage.loadImage to fill the row's iv_img
 * ImageView.
 */
package com.fr.hxim.ui.main.circle;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fr.hxim.R;
import com.fr.hxim.ui.main.find.friendcircle.CircleBean;
import com.fr.hxim.util.XImage;

import java.util.List;

public class UserAvatarAdapter extends BaseQuickAdapter<CircleBean.CommunityBean.Like1, BaseViewHolder> {
    public UserAvatarAdapter(List<CircleBean.CommunityBean.Like1> data) {
        super(R.layout.item_user_avatar, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleBean.CommunityBean.Like1 item) {
        XImage.loadImage((ImageView) helper.getView(R.id.iv_img), item.user_logo);
    }
}
