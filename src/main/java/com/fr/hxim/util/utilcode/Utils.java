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

    /** The Application given to init (MyApplication.onCreate). */
    public static Application getApp() {
        return sApp;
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
