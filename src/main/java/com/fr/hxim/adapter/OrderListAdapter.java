/*
 * Shows OrderBean rows with name, price, first image and a colored status label.
 */
package com.fr.hxim.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fr.hxim.R;
import com.fr.hxim.ui.main.find.OrderBean;
import com.fr.hxim.util.XImage;

import java.util.List;

public class OrderListAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {
    public OrderListAdapter(@Nullable List<OrderBean> data) {
        super(R.layout.item_order_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean item) {
        helper.setText(R.id.tv_name, item.name).setText(R.id.tv_price, item.price);

        ImageView iv = helper.getView(R.id.iv);
        // images holds plain strings here, so the first entry goes straight to XImage.headImage.
        if (item.images != null && item.images.size() > 0) {
            XImage.headImage(iv, item.images.get(0));
        }

        // status "1" shows 已付款 (paid) in green, "2" shows 未付款 (unpaid) in red, and "3" shows 取消订单
        // (cancelled) in gray; any other value changes neither text nor color, and a null status
        // throws NullPointerException.
        if (item.status.equals("1")) {
            helper.setText(R.id.tv_status, "已付款");
            // mContext is the context field inherited from BaseQuickAdapter.
            helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.btn_green_noraml));
        } else if (item.status.equals("2")) {
            helper.setText(R.id.tv_status, "未付款");
            helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.red_ed2d32));
        } else if (item.status.equals("3")) {
            helper.setText(R.id.tv_status, "取消订单");
            helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.gray));
        }
    }
}
