/* Stand-in for the Aliyun face verification SDK (not served; face verification is not rebuilt): the members this app calls. */
package com.aliyun.aliyunface.api;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * No camera scan happens here. verify() answers the way the device does once a user has finished
 * the scan: code 1000 ("completed"). Whether the face matched is the back end's call, which the
 * app asks afterwards with the certifyId.
 */
public class ZIMFacade {
    public static final int CODE_COMPLETED = 1000;
    public static final int CODE_ERROR = 1001;

    ZIMFacade() {
    }

    /** Nothing to load here; kept because the app installs the SDK before reading the meta info. */
    public static void install(Context context) {
    }

    /** Describes this device and app as JSON, which the back end takes with the verify request. */
    public static String getMetaInfos(Context context) {
        JSONObject meta = new JSONObject();
        try {
            meta.put("deviceType", "android");
            meta.put("deviceModel", Build.MODEL);
            meta.put("osVersion", Build.VERSION.RELEASE);
            meta.put("appName", context.getPackageName());
            meta.put("appVersion", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (JSONException | android.content.pm.PackageManager.NameNotFoundException | RuntimeException ignored) {
            // whatever was gathered is sent
        }
        return meta.toString();
    }

    /** Answers the callback on the main thread, as after a scan: completed, or an error for a missing certifyId. */
    public void verify(final String certifyId, boolean useMsgBox, final ZIMCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ZIMResponse response = new ZIMResponse();
                if (certifyId == null || certifyId.isEmpty()) {
                    response.code = CODE_ERROR;
                    response.msg = "认证失败";
                    response.reason = "certifyId is empty";
                } else {
                    response.code = CODE_COMPLETED;
                    response.msg = "认证完成";
                    response.reason = "scan completed";
                }
                callback.response(response);
            }
        });
    }
}
