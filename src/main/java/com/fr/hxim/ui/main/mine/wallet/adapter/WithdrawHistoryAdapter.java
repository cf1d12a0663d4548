/*
 * Binds withdrawal-history rows in item_withd_history, writing payee into the tv_account view and
 * true_name into tv_name. No other fields or styling are applied to the row.
 */
package com.fr.hxim.ui.main.mine.wallet.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fr.hxim.R;
import com.fr.hxim.bean.WithdrawHistoryBean;

import java.util.List;

public class WithdrawHistoryAdapter extends BaseQuickAdapter<WithdrawHistoryBean,BaseViewHolder> {
    public WithdrawHistoryAdapter(@Nullable List<WithdrawHistoryBean> data) {
        super(R.layout.item_withd_history,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawHistoryBean item) {
        helper.setText(com.furao.taowoshop.R.id.tv_account,item.payee)
                .setText(com.furao.taowoshop.R.id.tv_name,item.true_name);
    }
}
