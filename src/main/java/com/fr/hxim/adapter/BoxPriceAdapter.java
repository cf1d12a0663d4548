/*
 * Renders BoxItemBean price options, choosing which price and count wording to show from the type
 * passed to the constructor, and marks an item through its selected flag.
 */
package com.fr.hxim.adapter;

import android.support.annotation.Nullable;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fr.hxim.R;
import com.fr.hxim.bean.BoxItemBean;

import java.util.List;

public class BoxPriceAdapter extends BaseQuickAdapter<BoxItemBean, BaseViewHolder> {

    private int type = 0;//0-发出 1-收到

    public BoxPriceAdapter(@Nullable List<BoxItemBean> data, int type) {
        super(R.layout.item_box_price, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, BoxItemBean item) {
        // Only 0 takes this branch, showing into_price and a published count; any other type, e.g.
        // 1, shows out_price and a remaining count.
        if (type == 0) {
            helper.setText(R.id.tv_price, "¥ " + item.into_price);
            helper.setText(R.id.tv_count, item.number + "人已发布");
        } else {
            helper.setText(R.id.tv_price, "¥ " + item.out_price);
            helper.setText(R.id.tv_count, "剩余：" + item.number + "个");
        }
        LinearLayout ll = helper.getView(R.id.ll);
        ll.setSelected(item.is_selected);
        boolean is_selected = item.is_selected;
    }
}
