/*
 * Shows only the avatar of each user who can receive; nothing else from the entry is bound to the
 * row.
 */
package com.fr.hxim.ui.main.redpacket.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fr.hxim.R;
import com.fr.hxim.ui.main.redpacket.bean.CanRecieveUserInfo;
import com.fr.hxim.util.XImage;
import com.fr.hxim.widget.CircleImageView;

import java.util.List;

public class RecieveUserAdapter extends BaseQuickAdapter<CanRecieveUserInfo, BaseViewHolder> {
    public RecieveUserAdapter(@Nullable List<CanRecieveUserInfo> data) {
        super(R.layout.item_recieve_red_user_layout,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CanRecieveUserInfo item) {
        // The row layout must hold a CircleImageView under this id, or the cast fails when a row
        // is bound.
        XImage.headImage((CircleImageView) helper.getView(R.id.user_img),item.getAvatar());
    }
}
