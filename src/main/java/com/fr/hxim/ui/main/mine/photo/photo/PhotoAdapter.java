/*
 * Lists photo-album entries as a vertical list of month sections, each with a nested three-column
 * grid of images. Tapping an image opens the circle detail screen for the post that image belongs
 * to.
 */
package com.fr.hxim.ui.main.mine.photo.photo;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fr.hxim.R;
import com.fr.hxim.ui.main.mine.photo.circledetail.CircleDetailActivity;
import com.fr.hxim.util.XImage;

import java.util.List;

public class PhotoAdapter extends BaseQuickAdapter<PhotoBean, BaseViewHolder> {


    public PhotoAdapter(List<PhotoBean> data) {
        super(R.layout.item_photo, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, PhotoBean item) {
        // The "本月" label is shown unchanged, while any other month value gets the 月 suffix, so a
        // month of "3" appears as "3月".
        if (item.getMonth().equals("本月")) {
            helper.setText(com.furao.taowoshop.R.id.tv_time, item.getMonth());
        } else {
            helper.setText(com.furao.taowoshop.R.id.tv_time, item.getMonth() + "月");
        }

        RecyclerView rv = helper.getView(com.furao.taowoshop.R.id.rv);
        // Every bind of a month row makes a new grid layout manager and a new inner adapter over
        // that month's image list.
        rv.setLayoutManager(new GridLayoutManager(mContext, 3));
        BaseQuickAdapter<PhotoBean.ListBean, BaseViewHolder> adapter = new BaseQuickAdapter<PhotoBean.ListBean, BaseViewHolder>(R.layout.item_image, item.getList()) {
            @Override
            protected void convert(BaseViewHolder p, PhotoBean.ListBean listBean) {
                ImageView iv_photo = p.getView(R.id.iv_photo);
                XImage.loadImage(iv_photo, listBean.getCommunity_image());
                iv_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The post's community_id travels as the "community_id" extra, which the
                        // detail screen needs in order to load the post.
                        mContext.startActivity(new Intent(mContext, CircleDetailActivity.class).putExtra("community_id", listBean.getCommunity_id()));
                    }
                });
            }


        };
        rv.setAdapter(adapter);

    }
}
