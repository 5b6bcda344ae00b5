/*
 * Stand-in for the WeChat OpenSDK's SendAuth (com.tencent.mm.opensdk.modelmsg): a sign-in with WeChat.
 * The Req asks WeChat to authorize the app; the Resp carries the authorization code the app's server
 * exchanges for the user.
 */
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.WXAppIntent;

public final class SendAuth {

    private SendAuth() {
    }

    public static class Req extends BaseReq {
        /** What the app wants to read, e.g. "snsapi_userinfo". */
        public String scope;
        /** Handed back unchanged in the answer. */
        public String state;

        @Override
        public int getType() {
            return WXAppIntent.TYPE_SEND_AUTH;
        }
    }

    public static class Resp extends BaseResp {
        /** The authorization code (set when errCode is ERR_OK). */
        public String code;
        public String state;

        @Override
        public int getType() {
            return WXAppIntent.TYPE_SEND_AUTH;
        }
    }
}
