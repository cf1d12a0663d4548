/*
 * Shows a toast with the Application context after checking which thread the caller is on: on the
 * main thread it shows at once, elsewhere the work is posted to the main looper.
 */
package com.fr.hxim.util.utilcode;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/** Toasts from any thread (shown on the main thread); null or empty text shows nothing. */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(final CharSequence text, final int duration) {
        if (TextUtils.isEmpty(text)) return;
        // A background thread may have no looper at all; then myLooper is null, the comparison
        // fails and the post branch is taken.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(text, duration);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> showNow(text, duration));
        }
    }

    private static void showNow(CharSequence text, int duration) {
        Context app = Utils.getApp();
        // Before Utils.init the toast is dropped without error.
        if (app == null) return;
        Toast.makeText(app, text, duration).show();
    }
}
