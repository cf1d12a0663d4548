package com.fr.hxim.util.utilcode;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.apache.http.message.BasicNameValuePair;

/** Holds the Application for the other utilcode classes, plus a small Activity starter. */
public final class Utils {
    @SuppressLint("StaticFieldLeak")
    private static Application sApp;

    private Utils() {
    }

    public static void init(Application app) {
        sApp = app;
    }

    /** The Application given to init; before init, the running one (looked up through ActivityThread). */
    public static Application getApp() {
        if (sApp != null) return sApp;
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return app instanceof Application ? (Application) app : null;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null; // not in an app process
        }
    }

    /** Starts {@code cls} from {@code activity}, putting each pair as a String extra. */
    public static void start_Activity(Activity activity, Class<?> cls, BasicNameValuePair... extras) {
        if (activity == null) return;
        Intent intent = new Intent(activity, cls);
        if (extras != null) {
            for (BasicNameValuePair pair : extras) intent.putExtra(pair.getName(), pair.getValue());
        }
        activity.startActivity(intent);
    }
}
