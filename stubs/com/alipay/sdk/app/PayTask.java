/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app): a payment service that can't be had
 * here (the served SDK also blocks for tens of seconds under Robolectric). Only the members the app
 * calls. Nothing is ever paid: payV2 answers what Alipay answers for an order it could not pay,
 * resultStatus 4000, and the server keeps the order unpaid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Runs the payment of the signed order string; here it always fails (4000). */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "支付宝不可用");
        return result;
    }
}
