/*
 * Binds red-packet record rows showing the nickname, the amount with a currency suffix and the
 * time. A type marker appears only for one gift type.
 */
package com.fr.hxim.ui.main.mine.wallet.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fr.hxim.R;
import com.fr.hxim.ui.main.mine.wallet.bean.RedRecordBean;

import java.util.List;

public class RedRecordAdapter extends BaseQuickAdapter<RedRecordBean, BaseViewHolder> {

    private final String redType;

    public RedRecordAdapter(String type, @Nullable List<RedRecordBean> data) {
        super(R.layout.item_red_record_layout, data);
        this.redType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, RedRecordBean item) {
        // The marker is visible only when gift_type is exactly "1". For any other value
        // BaseViewHolder.setVisible makes it INVISIBLE, so its layout space stays reserved.
        helper.setVisible(com.furao.taowoshop.R.id.tv_type, item.gift_type.equals("1"));
        helper.setText(com.furao.taowoshop.R.id.tv_name, item.nickname)
                .setText(com.furao.taowoshop.R.id.tv_money, item.gift_money + "元")
                .setText(com.furao.taowoshop.R.id.tv_time, item.add_time);
    }
}
