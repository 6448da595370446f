// Stand-in for Alipay's PayTask (billing): no Alipay client here, every payment answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Answers resultStatus 6001 (not paid: the payment was not completed). */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        // Never answers 9000, Alipay's code for a successful payment.
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "not paid");
        result.put("result", "");
        return result;
    }
}
