package com.fr.hxim.util.utilcode;

import android.content.res.Resources;

public final class SizeUtils {
    private SizeUtils() {
    }

    /** dp to pixels at the screen's density, rounded. */
    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
