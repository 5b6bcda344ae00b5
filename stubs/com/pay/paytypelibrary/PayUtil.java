// Stand-in for the SandPay cashier (com.pay.paytypelibrary.PayUtil of SandPay's PayTypeLibrary),
// which no registry serves: there is no SandPay cashier here, so nothing is paid; the calling pay
// screen is closed at once, as when the user leaves the cashier, and the payment client then asks
// the server, which reports the order unpaid.
package com.pay.paytypelibrary;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class PayUtil {

    public static void CashierPay(final Activity activity, String payParams) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        });
    }
}
