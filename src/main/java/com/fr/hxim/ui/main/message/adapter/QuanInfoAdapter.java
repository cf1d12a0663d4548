/*
 * Renders one item of the nested grid: its picture is loaded from the picture URL and its name is
 * shown. collect_img is registered as a child-click target so the owning adapter's child-click
 * listener receives taps on it.
 */
package com.fr.hxim.ui.main.message.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fr.hxim.R;
import com.fr.hxim.ui.main.message.bean.MyQuanInfoBean;
import com.fr.hxim.util.XImage;

import java.util.List;

public class QuanInfoAdapter extends BaseQuickAdapter<MyQuanInfoBean.DataBean, BaseViewHolder> {
    public QuanInfoAdapter(@Nullable List<MyQuanInfoBean.DataBean> data) {
        super(R.layout.item_infos_2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyQuanInfoBean.DataBean item) {

        XImage.loadImage((ImageView) helper.getView(R.id.info_img), item.getCollect_picture_url());
        helper.setText(R.id.info_name,item.getCollect_name());
        helper.addOnClickListener(R.id.collect_img);
    }
}
