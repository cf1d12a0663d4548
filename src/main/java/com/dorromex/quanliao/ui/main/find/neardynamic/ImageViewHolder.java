/*
 * Image post holder that supplies the NineGridView body which the base holder's constructor asks
 * for through initSubView.
 */
package com.dorromex.quanliao.ui.main.find.neardynamic;

import android.view.View;
import android.view.ViewStub;

import com.fr.hxim.R;
import com.lzy.ninegrid.NineGridView;

/**
 * 图文动态
 */
public class ImageViewHolder extends NearCircleViewHolder{
    public ImageViewHolder(View viewItem) {
       super(viewItem, NearCircleViewHolder.TYPE_IMAGE);
    }

    /**
     * This runs inside the superclass constructor, so multiImageView must keep having no
     * initializer, because one would reset it after this call. A missing stub throws, and a layout
     * without the grid id leaves the field null.
     */
    @Override
    public void initSubView(int viewType, ViewStub viewStub) {
        if(viewStub == null){
            throw new IllegalArgumentException("viewStub is null...");
        }
        viewStub.setLayoutResource(R.layout.viewstub_imgbody);
        View convertView = viewStub.inflate();
        NineGridView multiImageView = convertView.findViewById(R.id.custom_gridview);
        if(multiImageView != null){
            this.multiImageView = multiImageView;
        }
    }

    public NineGridView multiImageView;
}
