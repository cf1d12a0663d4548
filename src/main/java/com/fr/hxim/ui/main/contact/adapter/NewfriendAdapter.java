/*
 * Renders friend requests with BaseQuickAdapter, showing the requester's avatar, nickname and
 * message. The status chooses between agree and refuse buttons for 0 and a status label for 1 or
 * 2.
 */
package com.fr.hxim.ui.main.contact.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fr.hxim.R;
import com.fr.hxim.ui.main.contact.bean.NewFriendBean;
import com.fr.hxim.util.XImage;

import java.util.List;

public class NewfriendAdapter extends BaseQuickAdapter<NewFriendBean.DataBean, BaseViewHolder> {
    public NewfriendAdapter(@Nullable List<NewFriendBean.DataBean> data) {
        super(R.layout.item_new_friend_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewFriendBean.DataBean item) {

        TextView agree_add = helper.getView(R.id.btn_agree_add);
        TextView refuse = helper.getView(R.id.btn_refuse);
        TextView tv_status = helper.getView(com.furao.taowoshop.R.id.tv_status);
        // Any other status keeps the visibility left from the recycled row's previous item.
        switch (item.status) {
            case "0":
                agree_add.setVisibility(View.VISIBLE);
                refuse.setVisibility(View.VISIBLE);
                tv_status.setVisibility(View.GONE);
                break;
            case "1":
                agree_add.setVisibility(View.GONE);
                refuse.setVisibility(View.GONE);
                helper.setText(com.furao.taowoshop.R.id.tv_status, "已添加");
                tv_status.setVisibility(View.VISIBLE);

                break;
            case "2":
                agree_add.setVisibility(View.GONE);
                refuse.setVisibility(View.GONE);
                helper.setText(com.furao.taowoshop.R.id.tv_status, "已拒绝");
                tv_status.setVisibility(View.VISIBLE);

                break;
        }
        // The avatar is loaded with headImage, while the other adapters here use loadImage.
        XImage.headImage((ImageView) helper.getView(com.furao.taowoshop.R.id.iv_user_head), item.logo);
        helper.setText(com.furao.taowoshop.R.id.tv_user_nickname, item.nickname);
        helper.setText(R.id.tv_msg, item.msg);
        // Both buttons are registered for the adapter's child-click listener on every bind,
        // whatever their visibility.
        helper.addOnClickListener(R.id.btn_agree_add);
        helper.addOnClickListener(R.id.btn_refuse);
    }
}
