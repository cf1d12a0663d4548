/*
 * Renders VIP plan cards showing the duration in months, the current price, the struck-through
 * original price, the group count and the group size. A card whose bean has is_selected true gets
 * a level-specific background and the selected state; every other card only loses the selected
 * state.
 */
package com.fr.hxim.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fr.hxim.R;
import com.fr.hxim.bean.VIPBean;

import java.util.List;

public class VipAdapter extends BaseQuickAdapter<VIPBean, BaseViewHolder> {

    public String level = "";

    public VipAdapter(@Nullable List<VIPBean> data) {
        super(R.layout.item_vip, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VIPBean item) {
        TextView old_price = helper.getView(R.id.tv_old_price);
        // setFlags replaces the paint's whole flag set with strike-through alone, rather than
        // adding it to the existing flags.
        old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Text is built by concatenation: time "3" and nowMoney "75.00" give "3个月" and "¥ 75.00".
        helper.setText(R.id.tv_time, item.time + "个月").setText(R.id.tv_cur_price, "¥ " + item.nowMoney)
                .setText(R.id.tv_old_price, "原价¥ " + item.oldMoney)
                .setText(R.id.tv_group_num, "超大群：" + item.groups + "个")
                .setText(R.id.tv_group_people_num, "群人数： " + item.people + "人");
//        判断当selected变成true，并且等级不同时，对不同的背景资
        if (item.is_selected) {

            // levels "1" to "4" pick sel_vip1_item to sel_vip4_item. Any other value, e.g. "5",
            // falls back to sel_vip1_item, and a null levels throws NullPointerException.
            if (item.levels.equals("1")) {
                helper.getView(R.id.ll_bg).setBackgroundResource(R.drawable.sel_vip1_item);
                helper.getView(R.id.ll_bg).setSelected(true);
            } else if (item.levels.equals("2")) {
                helper.getView(R.id.ll_bg).setBackgroundResource(R.drawable.sel_vip2_item);
                helper.getView(R.id.ll_bg).setSelected(true);
            } else if (item.levels.equals("3")) {
                helper.getView(R.id.ll_bg).setBackgroundResource(R.drawable.sel_vip3_item);
                helper.getView(R.id.ll_bg).setSelected(true);
            } else if (item.levels.equals("4")) {
                helper.getView(R.id.ll_bg).setBackgroundResource(R.drawable.sel_vip4_item);
                helper.getView(R.id.ll_bg).setSelected(true);
            } else {
                helper.getView(R.id.ll_bg).setBackgroundResource(R.drawable.sel_vip1_item);
                helper.getView(R.id.ll_bg).setSelected(true);
            }

        } else {
            // The background is not reset here, so it stays whatever an earlier bind or the layout
            // set.
            helper.getView(R.id.ll_bg).setSelected(false);
        }

    }
}
