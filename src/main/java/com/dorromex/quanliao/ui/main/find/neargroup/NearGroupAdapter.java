package com.dorromex.quanliao.ui.main.find.neargroup;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fr.hxim.MyApplication;
import com.fr.hxim.R;
import com.fr.hxim.util.XImage;

import java.util.List;

/**
 * Each row shows the group name, the distance text and the group logo.
 */
public class NearGroupAdapter extends BaseQuickAdapter<NearGroupBean, BaseViewHolder> {


    public NearGroupAdapter(List<NearGroupBean> data) {
        super(R.layout.item_neargroup, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NearGroupBean item) {
        helper.setText(com.furao.taowoshop.R.id.tv_name, item.getGroup_name());
        helper.setText(com.furao.taowoshop.R.id.tv_content, item.getDistance());
        // The logo is loaded only when it is non-null and non-empty. Otherwise the image view is
        // cleared, and a load still running for the row's previous group is cancelled.
        if (item.getGroup_logo() != null && item.getGroup_logo().length() > 0) {
            XImage.headImage((ImageView) helper.getView(R.id.iv_header), item.getGroup_logo());
        } else {
            ImageView header = helper.getView(R.id.iv_header);
            Glide.with(MyApplication.getInstance()).clear(header);
            header.setImageDrawable(null);
        }
    }

}
