/*
 * Shows Goods in order rows with name, price and first-image thumbnail, with no click listeners.
 */
package com.fr.hxim.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fr.hxim.R;
import com.fr.hxim.bean.Goods;
import com.fr.hxim.util.XImage;

import java.util.List;

public class GoodsOrderAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> {
    public GoodsOrderAdapter(@Nullable List<Goods> data) {
        super(R.layout.item_goods_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Goods item) {
        helper.setText(R.id.tv_name, item.name).setText(R.id.tv_price, item.price);

        ImageView iv = helper.getView(R.id.iv);
        // Checking size first avoids IndexOutOfBoundsException on an empty list; with no images
        // the view keeps its current drawable.
        if (item.images != null && item.images.size() > 0) {
            XImage.headImage(iv, item.images.get(0).path);
        }
    }
}
