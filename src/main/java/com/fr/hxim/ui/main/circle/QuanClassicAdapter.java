/*
 * Binds each circle class to a row of the left menu and styles the row from the class's checked
 * flag.
 */
package com.fr.hxim.ui.main.circle;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fr.hxim.R;

import java.util.List;

/** The left menu of circle classes; the checked one is highlighted. */
public class QuanClassicAdapter extends BaseQuickAdapter<QuanClassBean, BaseViewHolder> {

    public QuanClassicAdapter(List<QuanClassBean> data) {
        super(R.layout.item_quan_class, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuanClassBean item) {
        TextView name = helper.getView(R.id.tv_class_name);
        name.setText(item.getName());
        // Selected state, text color and background all follow the same flag, so flipping
        // is_checked and binding the row again restyles it. The checked row gets a white
        // background, and the others get #F5F5F5.
        name.setSelected(item.isIs_checked());
        name.setTextColor(item.isIs_checked() ? Color.parseColor("#1CD9DF") : Color.parseColor("#333333"));
        name.setBackgroundColor(item.isIs_checked() ? Color.WHITE : Color.parseColor("#F5F5F5"));
    }
}
