package com.fr.hxim.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

import com.fr.hxim.MyApplication;
import com.tencent.mmkv.MMKV;

/**
 * Where the user is, for the login and "nearby" requests, which read the MMKV keys "lat" and "lng".
 * The map SDK's locator is not rebuilt: start() stores the newest last-known position the system's
 * LocationManager has (when the location permission is granted). With none, a position stored before
 * is kept, and with nothing stored both keys hold "" (no location).
 */
public class BDLoacationHelper {
    private static final BDLoacationHelper INSTANCE = new BDLoacationHelper();

    public static BDLoacationHelper getInstance() {
        return INSTANCE;
    }

    public void start() {
        Location location = lastKnown(MyApplication.getInstance());
        MMKV mmkv = MMKV.defaultMMKV();
        if (location != null) {
            mmkv.encode("lat", String.valueOf(location.getLatitude()));
            mmkv.encode("lng", String.valueOf(location.getLongitude()));
        } else if (mmkv.decodeString("lat") == null || mmkv.decodeString("lng") == null) {
            mmkv.encode("lat", "");
            mmkv.encode("lng", "");
        }
    }

    private static Location lastKnown(Context context) {
        if (context == null
                || (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException revoked) {
            return null;
        }
        return best;
    }
}
