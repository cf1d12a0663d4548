/*
 * Binds saved bank-card rows. Each row shows a masked account number, the holder name and the bank
 * name, on one fixed card background, with the logo loaded into the icon through XImage.
 */
package com.fr.hxim.ui.main.mine.wallet.adapter;

import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fr.hxim.R;
import com.fr.hxim.ui.main.mine.wallet.bean.ExtractAccountBean;
import com.fr.hxim.util.XImage;

import java.util.List;

public class ExtractAccountAdapter extends BaseQuickAdapter<ExtractAccountBean, BaseViewHolder> {
    public ExtractAccountAdapter(@Nullable List<ExtractAccountBean> data) {
        super(R.layout.item_extract_account_layout, data);

    }
    @Override
    protected void convert(BaseViewHolder helper, ExtractAccountBean item) {
        ImageView imageView=helper.getView(R.id.iv_drawout_icon);
        TextView account_name=helper.getView(R.id.tv_account_name);
        ConstraintLayout cl_bg=helper.getView(R.id.cl_bg);
        // Only the last four characters of the account are shown
        helper.setText(R.id.tv_drawout_account, item.getAccount().length()>4?item.getAccount().substring(item.getAccount().length() - 4):item.getAccount())
                .setText(R.id.tv_drawout_user_name, item.getName())
                .setText(R.id.tv_account_name, item.getBank_name());
        cl_bg.setBackgroundResource(R.drawable.bg_bank_card_green);
        XImage.loadImage( imageView, item.getLogo());

        // Taps on the delete control reach the item-child click listener, not the row click
        // listener.
        helper.addOnClickListener(R.id.delete_account);
    }
}
