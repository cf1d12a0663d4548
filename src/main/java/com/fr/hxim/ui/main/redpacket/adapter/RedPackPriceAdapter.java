/*
 * Binds the money entries loaded by SeePackPriceActivity, one row per entry, showing the gift name
 * and its money value side by side.
 */
package com.fr.hxim.ui.main.redpacket.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fr.hxim.R;
import com.fr.hxim.ui.main.redpacket.bean.RedPackPriceBean;

import java.util.List;

public class RedPackPriceAdapter extends BaseQuickAdapter<RedPackPriceBean,BaseViewHolder> {
    public RedPackPriceAdapter(@Nullable List<RedPackPriceBean> data) {
        super(R.layout.item_red_price_layout,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RedPackPriceBean item) {
        // setText returns the holder, so both text views are filled in one chained call with no
        // extra formatting.
        helper.setText(com.furao.taowoshop.R.id.tv_title,item.getGift_name()).setText(com.furao.taowoshop.R.id.tv_price,item.getGift_money());
    }
}
