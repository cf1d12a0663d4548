/*
 * Shows purchasable red packet covers, each with its big cover image, a price prefixed with "¥"
 * and a buy button.
 */
package com.fr.hxim.ui.main.redpacket.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fr.hxim.R;
import com.fr.hxim.bean.CoverBean;
import com.fr.hxim.util.XImage;

import java.util.List;

public class RedPacketShopAdapter extends BaseQuickAdapter<CoverBean,BaseViewHolder> {
    public RedPacketShopAdapter(@Nullable List<CoverBean> data) {
        super(R.layout.item_red_packrt_shop,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CoverBean item) {
        ImageView imageView=helper.getView(com.furao.taowoshop.R.id.iv_bg);
        // The price is joined to "¥" as is; taps on the buy button go to the adapter's child-click
        // listener rather than the row click.
        helper.setText(com.furao.taowoshop.R.id.tv_price,"¥"+item.price).addOnClickListener(com.furao.taowoshop.R.id.tv_buy);
        XImage.loadImage(imageView,item.big_cover);
    }
}
