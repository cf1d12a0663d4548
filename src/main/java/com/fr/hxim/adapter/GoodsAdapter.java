/*
 * Lists Goods rows with name, price and a thumbnail, and wires two buttons per row.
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

public class GoodsAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> {
    public GoodsAdapter(@Nullable List<Goods> data) {
        super(R.layout.item_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Goods item) {
        // Clicks on tv_chat and tv_buy go to the adapter's item-child click listener, which the
        // caller sets.
        helper.setText(R.id.tv_name, item.name).setText(R.id.tv_price, item.price)
                .addOnClickListener(R.id.tv_chat)
                .addOnClickListener(R.id.tv_buy);

        ImageView iv = helper.getView(R.id.iv);
        // Only the first image's path is used; a null or empty list leaves the ImageView as it
        // was.
        if (item.images != null && item.images.size() > 0) {
            XImage.headImage(iv, item.images.get(0).path);
        }
    }
}
