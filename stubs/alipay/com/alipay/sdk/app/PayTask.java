/* Stand-in for the Alipay SDK (not served by any registry): the members this app calls, written from its callers.
 * Billing is not rebuilt: every payment ends unpaid, as a user backing out of the cashier does (resultStatus 6001). */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Blocks like the SDK's cashier, then answers that nothing was paid. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> m = new HashMap<>();
        m.put("resultStatus", "6001");
        m.put("result", "");
        m.put("memo", "未支付");
        return m;
    }
}
