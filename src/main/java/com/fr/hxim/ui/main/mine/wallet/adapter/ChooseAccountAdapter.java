/*
 * Binds withdrawal-account rows. account_type chooses the label and icon, the holder name always
 * fills its own view, and each row's delete control is wired to the adapter.
 */
package com.fr.hxim.ui.main.mine.wallet.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fr.hxim.R;
import com.fr.hxim.ui.main.mine.wallet.bean.ExtractAccountBean;

import java.util.List;

public class ChooseAccountAdapter extends BaseQuickAdapter<ExtractAccountBean,BaseViewHolder>{

    public ChooseAccountAdapter(@Nullable List<ExtractAccountBean> data) {
        super(R.layout.item_extract_account_layout, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, ExtractAccountBean item) {
        ImageView imageView=helper.getView(R.id.iv_drawout_icon);
        TextView account_name=helper.getView(R.id.tv_account_name);
        TextView account=helper.getView(R.id.tv_drawout_account);
        // account_type is matched as a string. "1" shows the first label and the me_icon_alipay
        // icon and empties the account text; "2" shows the bank-card label, the payment_unionpay
        // icon and the account number.
        switch (item.getAccount_type()) {
            case "1":
                account_name.setText("支付宝");
                imageView.setImageResource(R.mipmap.me_icon_alipay);
                account.setText("");
                break;
            case "2":
                account_name.setText("银行卡");
                imageView.setImageResource(R.mipmap.payment_unionpay);
                account.setText(item.getAccount());
                break;
        }
        helper.setText(R.id.tv_drawout_user_name, item.getName());
        // Taps on the delete control go to the adapter's item-child click listener rather than the
        // row click, so the handler receives the view id and the position.
        helper.addOnClickListener(R.id.delete_account);
    }
}
