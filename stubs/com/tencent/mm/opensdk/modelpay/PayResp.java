/*
 * Stand-in for the WeChat OpenSDK's PayResp (com.tencent.mm.opensdk.modelpay): WeChat's answer to a
 * PayReq (errCode ERR_OK paid, ERR_USER_CANCEL cancelled); the merchant's server has the last word.
 */
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.WXAppIntent;

public class PayResp extends BaseResp {

    public String prepayId;

    @Override
    public int getType() {
        return WXAppIntent.TYPE_PAY;
    }
}
