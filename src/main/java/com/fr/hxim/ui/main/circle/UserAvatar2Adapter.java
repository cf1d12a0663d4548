/*
 * Lists the nickname of each NearDynamicBean.Like1 entry as one row: item_user_name is inflated
 * per entry, and convert writes getNickname() into that row's tv_name text view.
 */
package com.fr.hxim.ui.main.circle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fr.hxim.R;
import com.dorromex.quanliao.ui.main.find.neardynamic.NearDynamicBean;

import java.util.List;

public class UserAvatar2Adapter extends BaseQuickAdapter<NearDynamicBean.Like1, BaseViewHolder> {
    public UserAvatar2Adapter(List<NearDynamicBean.Like1> data) {
        super(R.layout.item_user_name, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NearDynamicBean.Like1 item) {
        helper.setText(com.furao.taowoshop.R.id.tv_name, item.getNickname());
    }
}
