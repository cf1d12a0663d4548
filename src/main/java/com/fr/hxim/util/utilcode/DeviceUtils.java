/*
 * Reads the device's ANDROID_ID from secure settings through the Application held by Utils; before
 * Utils.init runs it returns "" instead of failing.
 */
package com.fr.hxim.util.utilcode;

import android.annotation.SuppressLint;
import android.app.Application;
import android.provider.Settings;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** Settings.Secure.ANDROID_ID, or "" when there is none. */
    @SuppressLint("HardwareIds")
    public static String getAndroidID() {
        Application app = Utils.getApp();
        if (app == null) return "";
        String id = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
