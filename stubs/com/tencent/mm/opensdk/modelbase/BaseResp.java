/*
 * Stand-in for the WeChat OpenSDK's BaseResp (com.tencent.mm.opensdk.modelbase): WeChat's answer to a
 * request, handed to the app's callback screen by IWXAPI.handleIntent.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {

    /** The outcome codes the callers tell apart. */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;
    public String errStr;
    /** The tag of the request this answers. */
    public String transaction;

    /** The kind of answer: 1 sign-in (SendAuth), 2 share (SendMessageToWX), 5 pay (PayResp), 19 mini program. */
    public abstract int getType();
}
