/*
 * Keeps one Context from init and shows short toasts on the main thread, whichever thread calls.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts from any thread. The Application calls init(this) in onCreate.
 */
public class ToastUtil {
    private static Context context;

    public static void init(Context c) {
        // Keeps the application context so this static field does not hold on to an activity.
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }

    /** Null or empty text shows nothing. */
    public static void showToast(final String text) {
        if (TextUtils.isEmpty(text)) return;
        final Context c = context;
        // Calls made before init are silently dropped.
        if (c == null) return;
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(c, text, Toast.LENGTH_SHORT).show();
            }
        };
        // On the main thread the toast shows at once. Otherwise it is posted to the main looper,
        // where Toast is created safely.
        if (Looper.myLooper() == Looper.getMainLooper()) show.run();
        else new Handler(Looper.getMainLooper()).post(show);
    }
}
