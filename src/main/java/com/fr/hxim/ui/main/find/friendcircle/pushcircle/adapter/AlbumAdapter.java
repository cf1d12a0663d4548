package com.fr.hxim.ui.main.find.friendcircle.pushcircle.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fr.hxim.R;
import com.fr.hxim.util.XImage;

import java.util.List;

/**
 * A grid of pictures by path or URL. type 1 and 3: picked pictures, each with a delete mark (a child
 * click on imgV_delete); 2: shown only (a video or another's pictures).
 */
public class AlbumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private final int type;

    public AlbumAdapter(List<String> paths, Context context, int type) {
        super(R.layout.item_image_pick, paths);
        this.mContext = context;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        XImage.loadImage((ImageView) helper.getView(R.id.imgView), item);
        helper.getView(R.id.imgV_delete).setVisibility(type == 2 ? View.GONE : View.VISIBLE);
        helper.addOnClickListener(R.id.imgV_delete);
    }
}
