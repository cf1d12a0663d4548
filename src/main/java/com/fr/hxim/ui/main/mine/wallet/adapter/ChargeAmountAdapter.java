/*
 * Binds recharge-option rows. Each row shows the amount with a balance suffix and the price with a
 * currency sign, and its look is set by the item's selected flag.
 */
package com.fr.hxim.ui.main.mine.wallet.adapter;

import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fr.hxim.R;
import com.fr.hxim.bean.ChargeAmountBean;

import java.util.List;

public class ChargeAmountAdapter extends BaseQuickAdapter<ChargeAmountBean, BaseViewHolder> {


    public ChargeAmountAdapter(@Nullable List<ChargeAmountBean> data) {
        super(R.layout.item_charge_amount, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChargeAmountBean item) {
        // For amount 100 and price 10 the texts read "100余额" and "¥10". The fields are
        // concatenated as-is, so a null field shows as "null".
        helper.setText(R.id.tv_price1, item.amount + "余额")
                .setText(R.id.tv_price2, "¥" + item.price);
        ConstraintLayout cl = helper.getView(R.id.cl);
        // Both branches set the check icon, the background and both text colors, so a reused row
        // never keeps another option's selection look. A change to selected shows only after the
        // row is rebound.
        if (item.selected) {
            helper.setVisible(R.id.iv_img, true);
            cl.setBackgroundResource(R.mipmap.bg_charge_seleted);
            helper.setTextColor(R.id.tv_price1, mContext.getResources().getColor(R.color.hx_theme))
                    .setTextColor(R.id.tv_price2, mContext.getResources().getColor(R.color.hx_theme));
        } else {
            helper.setVisible(R.id.iv_img, false);
            cl.setBackgroundResource(R.mipmap.bg_charge_unseleted);
            helper.setTextColor(R.id.tv_price1, mContext.getResources().getColor(R.color.text))
                    .setTextColor(R.id.tv_price2, mContext.getResources().getColor(R.color.text));
        }
    }
}
