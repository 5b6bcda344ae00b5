/*
 * Stand-in for the WeChat OpenSDK's PayReq (com.tencent.mm.opensdk.modelpay): an app payment, signed by
 * the merchant's server, for the WeChat app to pay. No WeChat app here: it is never sent.
 */
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.openapi.WXAppIntent;

public class PayReq extends BaseReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    /** "Sign=WXPay" for app payments. */
    public String packageValue;
    public String sign;

    @Override
    public int getType() {
        return WXAppIntent.TYPE_PAY;
    }
}
