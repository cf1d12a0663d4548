/*
 * List adapter that shows one circular head image per String item, using the red_user_head_layout
 * row for each entry.
 */
package com.fr.hxim.ui.main.contact.chatrow;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fr.hxim.R;
import com.fr.hxim.util.XImage;
import com.fr.hxim.widget.CircleImageView;

import java.util.List;

public class CanRecieveUserAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public CanRecieveUserAdapter(@Nullable List<String> data) {
        super(R.layout.red_user_head_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Each item string is handed as is to XImage.headImage with this view. Null items are not
        // filtered out here.
        CircleImageView imageView = helper.getView(com.furao.taowoshop.R.id.iv_user_head);
        XImage.headImage(imageView, item);
    }
}
