/*
 * Reads the app's own version name from the package manager, and falls back to "" when Utils holds
 * no Application yet, the package lookup fails or no versionName is declared.
 */
package com.fr.hxim.util.utilcode;

import android.app.Application;
import android.content.pm.PackageManager;

public final class AppUtils {
    private AppUtils() {
    }

    /** The installed versionName, or "" when unknown. */
    public static String getAppVersionName() {
        Application app = Utils.getApp();
        if (app == null) return "";
        try {
            String name = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
