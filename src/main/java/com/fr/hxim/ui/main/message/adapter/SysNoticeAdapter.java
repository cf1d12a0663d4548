/*
 * Fills a system-notice row with the notice's time, content and title strings, read directly from
 * SysNoticeBean's public fields.
 */
package com.fr.hxim.ui.main.message.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fr.hxim.R;
import com.fr.hxim.ui.main.message.bean.SysNoticeBean;

import java.util.List;

public class SysNoticeAdapter extends BaseQuickAdapter<SysNoticeBean, BaseViewHolder> {
    public SysNoticeAdapter(@Nullable List<SysNoticeBean> data) {
        super(R.layout.item_sys_notice, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SysNoticeBean item) {
        // The layout comes from com.fr.hxim.R but these view ids come from com.furao.taowoshop.R.
        // Both must resolve to the ids inside item_sys_notice.
        helper.setText(com.furao.taowoshop.R.id.tv_time,item.add_time);
        helper.setText(com.furao.taowoshop.R.id.tv_content,item.content);
        helper.setText(com.furao.taowoshop.R.id.tv_title,item.title);
    }
}
