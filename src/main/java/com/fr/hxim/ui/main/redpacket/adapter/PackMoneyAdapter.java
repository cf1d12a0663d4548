/*
 * Shows each string of the list unchanged in one text view per row, so callers must pass
 * ready-formatted money text.
 */
package com.fr.hxim.ui.main.redpacket.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fr.hxim.R;

import java.util.List;

public class PackMoneyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public PackMoneyAdapter(@Nullable List<String> data) {
        super(R.layout.item_red_pack_moeny_layout,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // No formatting or unit is added here.
        helper.setText(com.furao.taowoshop.R.id.tv_red_money,item);
    }
}
