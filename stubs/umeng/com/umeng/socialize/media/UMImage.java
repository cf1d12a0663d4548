/* Stand-in for UMeng share (not served): the members this app calls, written from its callers. */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

/** An image to share, given as a bitmap. */
public class UMImage {
    private final Context context;
    private final Bitmap bitmap;

    public UMImage(Context context, Bitmap bitmap) {
        this.context = context;
        this.bitmap = bitmap;
    }

    /** Puts the bitmap in the media store so another app can read it; null if that fails. */
    public Uri toShareUri() {
        if (context == null || bitmap == null) return null;
        try {
            String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "share_" + System.currentTimeMillis(), null);
            return uri == null ? null : Uri.parse(uri);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
