/*
 * Lists the nickname of each like entry on a circle post, one row per entry, by writing
 * getNickname() into tv_name of the item_user_name layout, the same row layout UserAvatar2Adapter
 * uses.
 */
package com.fr.hxim.ui.main.circle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fr.hxim.R;
import com.fr.hxim.ui.main.find.friendcircle.CircleBean;

import java.util.List;

public class UserNameAdapter extends BaseQuickAdapter<CircleBean.CommunityBean.Like1, BaseViewHolder> {
    public UserNameAdapter(List<CircleBean.CommunityBean.Like1> data) {
        super(R.layout.item_user_name, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleBean.CommunityBean.Like1 item) {
        helper.setText(com.furao.taowoshop.R.id.tv_name, item.getNickname());
    }
}
