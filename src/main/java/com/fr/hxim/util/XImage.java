/*
 * Loads a path or resource id into an ImageView with Glide, which is bound to the application
 * instance, so loads follow the app's lifecycle rather than an activity's. Each method uses the
 * same drawable as both the loading placeholder and the error image. loadImageGroup differs only
 * in that drawable. headImage also turns off the disk cache.
 */
package com.fr.hxim.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.fr.hxim.MyApplication;
import com.fr.hxim.R;

/**
 * 图片加载，带默认占位图
 */

public class XImage {


    public static void loadImage(ImageView imageView, String path) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.image_default).error(R.drawable.image_default);
        Glide.with(MyApplication.getInstance()).load(path).apply(requestOptions).into(imageView);
    }

    public static void loadImageGroup(ImageView imageView, String path) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.mipmap.card_icon_head3x).error(R.mipmap.card_icon_head3x);
        Glide.with(MyApplication.getInstance()).load(path).apply(requestOptions).into(imageView);
    }

    public static void headImage(ImageView imageView, String path) {
        RequestOptions requestOptions = new RequestOptions();
        // With DiskCacheStrategy.NONE nothing is read from or written to disk, so a changed image
        // behind the same path is fetched again unless it is still in the memory cache.
        requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.image_default).error(R.drawable.image_default);
        Glide.with(MyApplication.getInstance()).load(path).apply(requestOptions).into(imageView);
    }
    public static void loadLoacalImage(ImageView imageView, int resId) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.image_default).error(R.drawable.image_default);
        // The int overload of load treats the value as a drawable resource id, not a path.
        Glide.with(MyApplication.getInstance()).load(resId).apply(requestOptions).into(imageView);
    }
}
