/*
 * Binds each item_infos row to a QuanInfoBean: the image is loaded from getImg_file, the name is
 * set as text, and the collect icon shows the state given by getInterest. The icon is registered
 * for child clicks, so its taps go to the adapter's OnItemChildClickListener.
 */
package com.fr.hxim.ui.main.circle;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fr.hxim.R;
import com.fr.hxim.util.XImage;

import java.util.List;

public class CircleInfoAdapter extends BaseQuickAdapter<QuanInfoBean, BaseViewHolder> {

    private final int coulums;

    public CircleInfoAdapter(int coulums, @Nullable List<QuanInfoBean> data) {
        super(R.layout.item_infos, data);
        this.coulums = coulums;
    }

    @Override
    protected void convert(BaseViewHolder helper, QuanInfoBean item) {
        ImageView infoImage = helper.getView(R.id.info_img);
        ImageView collectImage = helper.getView(R.id.collect_img);
        // "0" picks the normal icon and "1" the selected one; a null value throws here, and any
        // other value keeps the icon the recycled holder already had.
        switch (item.getInterest()) {
            case "0":
                collectImage.setImageResource(R.mipmap.list_icon_collect_nor);
                break;
            case "1":
                collectImage.setImageResource(R.mipmap.list_icon_collect_sel);
                break;
        }
        XImage.loadImage(infoImage, item.getImg_file());
        helper.setText(R.id.info_name, item.getName());
        helper.addOnClickListener(R.id.collect_img);
    }
}
