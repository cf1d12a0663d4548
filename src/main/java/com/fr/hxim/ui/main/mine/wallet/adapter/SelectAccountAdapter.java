/*
 * Binds account-picker rows in item_choose_count_layout. A check icon reflects each account's
 * checked flag, and account_type picks the label, the icon and which field fills the number view.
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

public class SelectAccountAdapter extends BaseQuickAdapter<ExtractAccountBean ,BaseViewHolder> {
    public SelectAccountAdapter(@Nullable List<ExtractAccountBean> data) {
        super(R.layout.item_choose_count_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExtractAccountBean item) {
        ImageView imageView=helper.getView(R.id.iv_account);
        TextView account_type=helper.getView(com.furao.taowoshop.R.id.tv_account);
        TextView account=helper.getView(R.id.tv_account_num);
        ImageView account_seleted=helper.getView(R.id.account_check);
        // Both branches set the check image, so a reused row always matches its own item. A change
        // to checked shows only after a rebind.
        if(item.isChecked()){//绑定已经选中的账户
            account_seleted.setImageResource(R.mipmap.icon_choose_s);
        }else {
            account_seleted.setImageResource(R.mipmap.icon_choose_n);
        }
        // For type "1" the number view shows the holder name, and for type "2" it shows the
        // account number. The label and icon follow the same two cases.
        switch (item.getAccount_type()) {
            case "1":
                account_type.setText("支付宝");
                imageView.setImageResource(R.mipmap.me_icon_alipay);
                account.setText(item.getName());
                break;
            case "2":
                account_type.setText("银行卡");
                imageView.setImageResource(R.mipmap.payment_unionpay);
                account.setText(item.getAccount());
                break;
        }
    }
}
