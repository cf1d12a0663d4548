/*
 * Renders each BankBean into one item_bank_layout row through BaseQuickAdapter, which calls
 * convert for every row it binds.
 */
package com.fr.hxim.ui.main.mine.wallet.bank;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fr.hxim.R;

import java.util.List;

public class BankAdapter extends BaseQuickAdapter<BankBean, BaseViewHolder> {
    public BankAdapter(@Nullable List<BankBean> data) {
        super(R.layout.item_bank_layout, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, BankBean item) {
        // Shows only the card_no_start form of the number next to the bank name; card_no is not
        // displayed.
        helper.setText(com.furao.taowoshop.R.id.tv_bank_card_num,item.card_no_start);
        helper.setText(com.furao.taowoshop.R.id.tv_name,item.name);
    }
}
