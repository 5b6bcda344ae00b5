/*
 * Stand-in for the WeChat OpenSDK's WXAPIFactory (com.tencent.mm.opensdk.openapi): makes the app's
 * IWXAPI. There is no WeChat app here (see WXAppIntent for how a test plays it).
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    /** checkSignature: whether WeChat's signature would be checked before talking to it (nothing to check here). */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXAppIntent.Api(appId);
    }
}
