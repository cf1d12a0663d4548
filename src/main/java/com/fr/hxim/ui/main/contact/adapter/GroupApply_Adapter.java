/*
 * Renders group join requests with BaseQuickAdapter. Each row shows the applicant's avatar and
 * nickname, the group name, and an action button. The button's text, colour, background and
 * clickability follow the request's status string. Taps on the button go through the adapter's
 * child-click mechanism.
 */
package com.fr.hxim.ui.main.contact.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fr.hxim.R;
import com.fr.hxim.ui.main.contact.bean.GroupApplyInfoBean;
import com.fr.hxim.util.XImage;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class GroupApply_Adapter extends BaseQuickAdapter<GroupApplyInfoBean, BaseViewHolder> {

    private Context mContext;

    private int index;
    private List<GroupApplyInfoBean> lists;

    public GroupApply_Adapter(@Nullable List<GroupApplyInfoBean> data) {
        super(R.layout.listitem_frients, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, GroupApplyInfoBean bean) {
        TextView tvBtn = helper.getView(R.id.tv_btn);
        // The button's original text colours are saved in its own tag on the first bind. A
        // recycled row that was greyed out for status 1 or 2 can then get them back when it shows
        // a status 0 request.
        if (tvBtn.getTag(R.id.tv_btn) == null) {
            tvBtn.setTag(R.id.tv_btn, tvBtn.getTextColors());
        }
        RoundedImageView ivHead = helper.getView(com.furao.taowoshop.R.id.iv_head);
        XImage.loadImage(ivHead, bean.getUser_logo_thumb());

        helper.setText(com.furao.taowoshop.R.id.tv_group_name,"申请加入："+bean.getGroup_name());
        helper.setText(com.furao.taowoshop.R.id.tv_name, bean.getNickname());
        // Only 0, 1 and 2 are handled. Any other status leaves the button as it was for the item
        // previously bound to the row.
        switch (bean.getStatus()) {
            case "0":
                tvBtn.setText("通过");
                tvBtn.setClickable(true);
                tvBtn.setTextColor((ColorStateList) tvBtn.getTag(R.id.tv_btn));
                tvBtn.setBackgroundResource(R.drawable.bg_btn_border_circle);
                break;
            case "1":
                tvBtn.setText("已通过");
                // Handled requests become unclickable and grey on a transparent background.
                tvBtn.setClickable(false);
                tvBtn.setTextColor(Color.parseColor("#999999"));
                tvBtn.setBackgroundResource(R.color.transparent);
                break;
            case "2":
                tvBtn.setText("已拒绝");
                tvBtn.setClickable(false);
                tvBtn.setTextColor(Color.parseColor("#999999"));
                tvBtn.setBackgroundResource(R.color.transparent);
                break;
        }
        // Registers the button so the adapter's child-click listener receives taps on it.
        helper.addOnClickListener(R.id.tv_btn);
    }
}
