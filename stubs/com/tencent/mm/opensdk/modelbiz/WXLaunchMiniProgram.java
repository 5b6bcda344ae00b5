/*
 * Stand-in for the WeChat OpenSDK's WXLaunchMiniProgram (com.tencent.mm.opensdk.modelbiz): opening a
 * mini program from the app (the cashiers pay there), and what the mini program hands back on return.
 */
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.WXAppIntent;

public final class WXLaunchMiniProgram {

    private WXLaunchMiniProgram() {
    }

    public static class Req extends BaseReq {
        /** The mini program's original id. */
        public String userName;
        /** The page to open, with its query. */
        public String path;
        /** 0 released, 1 test build, 2 preview. */
        public int miniprogramType;

        @Override
        public int getType() {
            return WXAppIntent.TYPE_LAUNCH_MINI_PROGRAM;
        }
    }

    public static class Resp extends BaseResp {
        public String extMsg;

        @Override
        public int getType() {
            return WXAppIntent.TYPE_LAUNCH_MINI_PROGRAM;
        }
    }
}
