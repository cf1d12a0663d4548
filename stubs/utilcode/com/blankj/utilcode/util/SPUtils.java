/* Stand-in for utilcode 1.x (served only for androidx): the members this app calls, written from its callers. */
package com.blankj.utilcode.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's default SharedPreferences file "spUtils". */
public final class SPUtils {
    private static SPUtils instance;
    private final SharedPreferences sp;

    private SPUtils(SharedPreferences sp) {
        this.sp = sp;
    }

    public static synchronized SPUtils getInstance() {
        if (instance == null) instance = new SPUtils(Utils.getApp().getSharedPreferences("spUtils", Context.MODE_PRIVATE));
        return instance;
    }

    public long getLong(String key, long defaultValue) {
        return sp.getLong(key, defaultValue);
    }

    public void put(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }
}
