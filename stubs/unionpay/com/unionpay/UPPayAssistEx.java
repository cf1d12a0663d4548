/* Stand-in for the UnionPay payment plugin (not served; billing is not rebuilt): the members this app calls. */
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {
    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_FOUND = -1;

    /** No UnionPay plugin is present here: nothing is paid, and the answer is "plugin not found". */
    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        return PLUGIN_NOT_FOUND;
    }
}
