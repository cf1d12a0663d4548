/*
 * Renders red packet cover choices as rows. Each row shows the cover's name and big image, gets a
 * green stroke background when selected or plain white otherwise, and has a checkbox reflecting
 * whether the cover is the default. Taps on the default area are reported to the adapter's
 * child-click listener for the screen to handle.
 */
package com.fr.hxim.ui.main.redpacket.adapter;

import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fr.hxim.R;
import com.fr.hxim.bean.CoverBean;
import com.fr.hxim.util.XImage;

import java.util.List;

public class RedPackAdapter extends BaseQuickAdapter<CoverBean, BaseViewHolder> {
    public RedPackAdapter(@Nullable List<CoverBean> data) {
        super(R.layout.item_red_packrt_type,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CoverBean item) {
        ImageView imageView=helper.getView(com.furao.taowoshop.R.id.iv_bg);
        ConstraintLayout constraintLayout=helper.getView(R.id.cl_bg);
        // Both branches set the background because row holders are reused, and a recycled row
        // would otherwise keep the previous item's border.
        if (item.isSelected){
            constraintLayout.setBackgroundResource(R.drawable.bg_stroke_green);
        }else {
            constraintLayout.setBackgroundResource(R.color.white);
        }
        // Reported through the adapter's item-child-click listener, not the row click, so the
        // hosting screen decides what setting the default does.
        helper.addOnClickListener(R.id.cl_default);
        helper.setText(com.furao.taowoshop.R.id.tv_name,item.name);
        XImage.loadImage(imageView,item.big_cover);
        CheckBox checkBox=helper.getView(com.furao.taowoshop.R.id.cb);
        // The checkbox follows is_default, not isSelected; any value other than 1 shows it
        // unchecked.
        if (item.is_default==1){
            checkBox.setChecked(true);
        }else {
            checkBox.setChecked(false);
        }
    }
}
