/*
 * Binds each group blacklist entry to an item_group_black_list row, showing the member's display
 * name, who blacklisted them, when, and their avatar. It also registers the remove button so taps
 * on it reach the adapter's item-child click listener.
 */
package com.hyphenate.chatuidemo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fr.hxim.R;
import com.fr.hxim.ui.main.contact.bean.GroupBlackMemberBean;
import com.fr.hxim.util.XImage;

import java.util.List;

public class GroupBlackListAdapter extends BaseQuickAdapter<GroupBlackMemberBean,BaseViewHolder> {

    public GroupBlackListAdapter(List<GroupBlackMemberBean> data) {
        super(R.layout.item_group_black_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupBlackMemberBean item) {
        ImageView imageView = helper.getView(com.furao.taowoshop.R.id.iv_head);
        TextView tvName = helper.getView(com.furao.taowoshop.R.id.tv_name);
        TextView tvExecutor = helper.getView(R.id.tv_executor);
        TextView tvTime = helper.getView(com.furao.taowoshop.R.id.tv_time);
        // The alias wins only when it is non-null and non-empty, so an alias of "" falls back to
        // the nickname.
        if(item.alias!=null&&item.alias.length()>0){
            tvName.setText(item.alias);
        }else{
            tvName.setText(item.nickname);
        }
        tvExecutor.setText("操作人："+item.operator_nickname);
        tvTime.setText("时间："+item.create_date);
        XImage.loadImage(imageView, item.logo);
        // Registering tv_remove sends its clicks to the OnItemChildClickListener instead of the
        // row click, and that listener decides what removal does.
        helper.addOnClickListener(R.id.tv_remove);
    }
}
