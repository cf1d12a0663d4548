/*
 * Shows each ticket-number string as one list row, inflating item_ticket_number_layout and writing
 * the string unchanged into its tv_ticket_num text view.
 */
package com.fr.hxim.ui.main.circle;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fr.hxim.R;

import java.util.List;

public class TicketnumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public TicketnumAdapter(@Nullable List<String> data) {
        super(R.layout.item_ticket_number_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_ticket_num,item);
    }
}
