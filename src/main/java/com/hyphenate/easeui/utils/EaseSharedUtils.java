package com.hyphenate.easeui.utils;

import android.content.Context;

/**
 * Per-user, per-group chat settings kept in SharedPreferences.
 */
public class EaseSharedUtils {
    private static final String FILE = "ease_shared";

    /** Whether a new message in the group should ring for the user (true until set otherwise). */
    public static void setEnableMsgRing(Context context, String username, String groupId, boolean enable) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit()
                .putBoolean("ring_" + username + "_" + groupId, enable).apply();
    }

    public static boolean isEnableMsgRing(Context context, String username, String groupId) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE)
                .getBoolean("ring_" + username + "_" + groupId, true);
    }
}
