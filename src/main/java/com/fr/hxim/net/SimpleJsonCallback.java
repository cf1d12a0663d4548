package com.fr.hxim.net;

import android.content.Context;

/**
 * A {@link JsonCallback} for answers parsed into a plain bean such as {@link SimpleResponse}: the same
 * parsing, status check and progress dialog.
 */
public class SimpleJsonCallback<T> extends JsonCallback<T> {
    public SimpleJsonCallback(Context context, boolean showProgress) {
        super(context, showProgress);
    }
}
