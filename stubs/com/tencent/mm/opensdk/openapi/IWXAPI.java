/*
 * Stand-in for the WeChat OpenSDK's IWXAPI (com.tencent.mm.opensdk.openapi): the app's line to the
 * WeChat app, made by WXAPIFactory. Here the WeChat app is never installed: nothing is sent, nobody is
 * signed in and nothing is paid by itself; handleIntent reads the answers a test puts into the callback
 * screen's intent in WeChat's place (keys in WXAppIntent).
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {

    /** Registers the app id with WeChat; true when there is an id to register. */
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /** The API level of the installed WeChat app; 0 when WeChat is missing. */
    int getWxAppSupportAPI();

    /** Hands a request to the WeChat app; false when it could not be sent. */
    boolean sendReq(BaseReq req);

    /**
     * Reads WeChat's answer from the intent that opened the callback screen and gives it to the handler's
     * onResp; false when the intent carries no answer from WeChat.
     */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
