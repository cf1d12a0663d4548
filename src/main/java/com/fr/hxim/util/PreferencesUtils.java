package com.fr.hxim.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Small values kept in the app's SharedPreferences file "hxim_preferences". */
public class PreferencesUtils {
    private static final String NAME = "hxim_preferences";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** The long under key, or -1 when none is stored. */
    public static long getLong(Context context, String key) {
        return prefs(context).getLong(key, -1L);
    }

    public static boolean putLong(Context context, String key, long value) {
        return prefs(context).edit().putLong(key, value).commit();
    }

    /** Removes key, whatever type it holds. */
    public static void removeString(Context context, String key) {
        prefs(context).edit().remove(key).commit();
    }
}
