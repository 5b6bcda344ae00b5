/*
 * Stand-in for the WeChat OpenSDK's SendMessageToWX (com.tencent.mm.opensdk.modelmsg): a share into
 * WeChat (a chat, the moments timeline or the favourites) and WeChat's answer.
 */
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.WXAppIntent;

public final class SendMessageToWX {

    private SendMessageToWX() {
    }

    public static class Req extends BaseReq {
        /** A chat the user picks in WeChat. */
        public static final int WXSceneSession = 0;
        /** The user's moments. */
        public static final int WXSceneTimeline = 1;
        /** The user's favourites. */
        public static final int WXSceneFavorite = 2;

        public WXMediaMessage message;
        public int scene = WXSceneSession;

        @Override
        public int getType() {
            return WXAppIntent.TYPE_SEND_MESSAGE;
        }
    }

    public static class Resp extends BaseResp {
        @Override
        public int getType() {
            return WXAppIntent.TYPE_SEND_MESSAGE;
        }
    }
}
