/*
 * Shows album entries grouped by month: each outer row shows a month label above a nested
 * three-column grid of video thumbnails. Tapping a thumbnail opens CircleDetailActivity with that
 * entry's community_id. The outer list is the same list object VideoFragment passes in, so changes
 * to it appear only after the fragment calls a notify method.
 */
package com.fr.hxim.ui.main.mine.photo.video;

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

public class VideoAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {

    public VideoAdapter(List<VideoBean> photoBeans) {
        super(R.layout.item_video, photoBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoBean item) {
        // The value "本月" is shown unchanged, and any other month value gets "月" appended, so a
        // value of "3" is shown as "3月".
        if (item.getMonth().equals("本月")) {
            helper.setText(com.furao.taowoshop.R.id.tv_time, item.getMonth());
        } else {
            helper.setText(com.furao.taowoshop.R.id.tv_time, item.getMonth() + "月");
        }

        RecyclerView rv = helper.getView(com.furao.taowoshop.R.id.rv);
        // A new grid manager and inner adapter are made on every bind, so a recycled row never
        // keeps the previous group's thumbnails.
        rv.setLayoutManager(new GridLayoutManager(mContext, 3));
        rv.setAdapter(new BaseQuickAdapter<VideoBean.ListBean, BaseViewHolder>(R.layout.item_image2, item.getList()) {

            @Override
            protected void convert(BaseViewHolder helper, VideoBean.ListBean item) {
                ImageView iv = helper.getView(R.id.iv_photo);
                XImage.loadImage(iv, item.getCommunity_video_thumb());
                // The listener is attached again on each bind and captures this bind's item, so a
                // recycled view opens the entry it now shows.
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, CircleDetailActivity.class);
                        intent.putExtra("community_id", item.getCommunity_id());
                        mContext.startActivity(intent);
                    }
                });
            }
        });
    }
}
