/*
 * Binds a list of image strings to square image rows through BaseQuickAdapter. Each convert call
 * hides the play and delete icons, sizes imgView from the current screen width, then hands the
 * string to XImage.loadImage.
 */
package com.fr.hxim.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fr.hxim.R;
import com.fr.hxim.util.XImage;

import java.util.List;

public class BigImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    Context mContext;

    public BigImgAdapter(@Nullable List<String> data, Context mContext) {
        super(R.layout.item_image_pick, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView iv = helper.getView(R.id.imgView);
        ImageView play = helper.getView(R.id.iv_play);
        play.setVisibility(View.GONE);
        ImageView delete = helper.getView(R.id.imgV_delete);
        delete.setVisibility(View.GONE);

        // Screen width is read again on every bind, so each row follows the display's current
        // width.
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        // The cast requires imgView's parent to be a FrameLayout; any other parent makes this line
        // throw ClassCastException.
        FrameLayout.LayoutParams LP = (FrameLayout.LayoutParams) iv.getLayoutParams();
        // Width is screen width minus 20 pixels and height copies it, so a 1080-pixel-wide screen
        // gives a 1060 by 1060 square.
        LP.width = width - 20;
        LP.height = LP.width;
        iv.setLayoutParams(LP);

        XImage.loadImage(iv, item);
    }
}
