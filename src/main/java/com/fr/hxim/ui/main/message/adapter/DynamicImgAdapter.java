/*
 * Shows each image URL string as a square thumbnail. The thumbnail is sized from the current
 * screen width so that four fit across a row, and only then is the picture loaded into it through
 * XImage.
 */
package com.fr.hxim.ui.main.message.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fr.hxim.R;
import com.fr.hxim.util.XImage;
import com.fr.hxim.util.utilcode.SizeUtils;

import java.util.List;

public class DynamicImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public DynamicImgAdapter(@Nullable List<String> data) {
        super(R.layout.item_img,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView mImageView=helper.getView(R.id.iv_img);
        WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth=dm.widthPixels;

        // The cast requires iv_img's parent in item_img to be a LinearLayout. Any other parent
        // type gives different LayoutParams, and this line throws ClassCastException.
        LinearLayout.LayoutParams linearParams=(LinearLayout.LayoutParams)mImageView.getLayoutParams(); //取控件当前的布局参数
        // The width is the screen width minus a 160 dp allowance, split four ways with integer
        // division. If dp2px(160) returns 480, a 1080 px screen gives (1080 - 480) / 4 = 150 px.
        linearParams.width=(screenWidth-SizeUtils.dp2px(160))/4;// 宽为屏宽减去边距后四等分
        linearParams.height=linearParams.width;// 高与宽相同

        // These margins are raw pixels, not dp, so they look smaller on denser screens.
        linearParams.setMargins(5, 5, 5, 5);
        mImageView.setLayoutParams(linearParams); //使设置好的布局参数应用到控件


        XImage.loadImage(mImageView,item);


    }
}
