/*
 * Stand-in for the WeChat OpenSDK's BaseReq (com.tencent.mm.opensdk.modelbase): what the app asks the
 * WeChat app for. WeChat is not installed here, so no request is ever sent (IWXAPI.sendReq answers false).
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {

    /** The app's tag for this request; WeChat hands it back in the answer (BaseResp.transaction). */
    public String transaction;

    /** The kind of request (the same numbers as BaseResp.getType). */
    public abstract int getType();
}
