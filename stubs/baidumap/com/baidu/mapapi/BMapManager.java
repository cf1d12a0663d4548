/* Stand-in for the Baidu map SDK (not served; maps are not rebuilt): the members this app calls. */
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
    private static Context context;

    /** Called once by the application at start; keeps its application context. */
    public static void init(Context appContext) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
    }

    /** The application context given to init, or null before init. */
    public static Context getContext() {
        return context;
    }
}
