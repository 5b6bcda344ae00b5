/*
 * Part of the WeChat OpenSDK stand-in, with no counterpart in the SDK: the WeChat app that never is.
 * Here are the intent extras by which a test, in the WeChat app's place, hands an answer to the app's
 * callback screen (wxapi.WXEntryActivity, WXPayEntryActivity), and the IWXAPI that WXAPIFactory makes:
 * WeChat not installed, nothing sent, and handleIntent turning those extras into the matching BaseResp.
 *
 *   EXTRA_TYPE         int, the kind of answer (BaseResp.getType): TYPE_SEND_AUTH, TYPE_SEND_MESSAGE,
 *                      TYPE_PAY, TYPE_LAUNCH_MINI_PROGRAM; an intent without it is no answer from WeChat
 *   EXTRA_ERR_CODE     int, BaseResp.errCode (BaseResp.ErrCode.*); missing = ERR_COMM
 *   EXTRA_ERR_STR      String, BaseResp.errStr
 *   EXTRA_TRANSACTION  String, the tag of the request answered (BaseResp.transaction)
 *   EXTRA_CODE         String, sign-in: the authorization code (SendAuth.Resp.code)
 *   EXTRA_STATE        String, sign-in: the request's state handed back (SendAuth.Resp.state)
 *   EXTRA_PREPAY_ID    String, pay: the prepay id paid (PayResp.prepayId)
 *   EXTRA_EXT_MSG      String, mini program: what the mini program hands back (WXLaunchMiniProgram.Resp.extMsg)
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

public final class WXAppIntent {

    public static final String EXTRA_TYPE = "wechat.resp.type";
    public static final String EXTRA_ERR_CODE = "wechat.resp.errCode";
    public static final String EXTRA_ERR_STR = "wechat.resp.errStr";
    public static final String EXTRA_TRANSACTION = "wechat.resp.transaction";
    public static final String EXTRA_CODE = "wechat.resp.code";
    public static final String EXTRA_STATE = "wechat.resp.state";
    public static final String EXTRA_PREPAY_ID = "wechat.resp.prepayId";
    public static final String EXTRA_EXT_MSG = "wechat.resp.extMsg";

    /** Sign-in authorization (SendAuth). */
    public static final int TYPE_SEND_AUTH = 1;
    /** A share (SendMessageToWX). */
    public static final int TYPE_SEND_MESSAGE = 2;
    /** An app payment (PayReq / PayResp). */
    public static final int TYPE_PAY = 5;
    /** A mini program opened from the app (WXLaunchMiniProgram), e.g. the mini program cashier. */
    public static final int TYPE_LAUNCH_MINI_PROGRAM = 19;

    private WXAppIntent() {
    }

    /** The answer the intent carries, or null when it carries none. */
    static BaseResp answerOf(Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
            return null;
        }
        BaseResp resp;
        switch (intent.getIntExtra(EXTRA_TYPE, 0)) {
            case TYPE_SEND_AUTH:
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra(EXTRA_CODE);
                auth.state = intent.getStringExtra(EXTRA_STATE);
                resp = auth;
                break;
            case TYPE_SEND_MESSAGE:
                resp = new SendMessageToWX.Resp();
                break;
            case TYPE_PAY:
                PayResp pay = new PayResp();
                pay.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
                resp = pay;
                break;
            case TYPE_LAUNCH_MINI_PROGRAM:
                WXLaunchMiniProgram.Resp mini = new WXLaunchMiniProgram.Resp();
                mini.extMsg = intent.getStringExtra(EXTRA_EXT_MSG);
                resp = mini;
                break;
            default:
                return null;
        }
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
        resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
        resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
        return resp;
    }

    /** The IWXAPI of a device without the WeChat app. */
    static final class Api implements IWXAPI {

        private String appId;

        Api(String appId) {
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            if (TextUtils.isEmpty(appId)) {
                return false;
            }
            this.appId = appId;
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return false;
        }

        @Override
        public int getWxAppSupportAPI() {
            return 0;
        }

        /** No WeChat app to hand the request to: nothing is sent. */
        @Override
        public boolean sendReq(BaseReq req) {
            return false;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            BaseResp resp = answerOf(intent);
            if (resp == null || handler == null) {
                return false;
            }
            handler.onResp(resp);
            return true;
        }
    }
}
