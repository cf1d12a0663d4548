/* Stand-in for utilcode 1.x (served only for androidx): the members this app calls, written from its callers. */
package com.blankj.utilcode.util;

import android.app.Application;

/** Holds the application the other utils work with; the Application calls {@link #init(Application)} in onCreate. */
public final class Utils {
    private static Application app;

    private Utils() {
    }

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        if (app == null) throw new NullPointerException("call com.blankj.utilcode.util.Utils.init(Application) first");
        return app;
    }
}
