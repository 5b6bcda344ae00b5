/*
 * Stand-in for the WeChat OpenSDK's Log (com.tencent.mm.opensdk.utils): the SDK's logger, to android.util.Log.
 */
package com.tencent.mm.opensdk.utils;

public final class Log {

    private Log() {
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
