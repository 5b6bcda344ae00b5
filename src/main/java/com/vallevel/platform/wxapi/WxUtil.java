package com.vallevel.platform.wxapi;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vallevel.platform.AppApplication;

/**
 * WeChat sign-in: asks the WeChat app to authorise this app. WeChat answers through the app's
 * callback activity (com.garrizo.lvchengmall.wxapi.WXEntryActivity), which tells the sign-in
 * (wxLogin) from the binding in the settings (wxBind) by the transaction tag given here.
 */
public class WxUtil {

    /** The app id WeChat issued for this app (the one WXEntryActivity registers). */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    private static final WxUtil INSTANCE = new WxUtil();

    private IWXAPI api;

    public static WxUtil getInstance() {
        return INSTANCE;
    }

    private IWXAPI api() {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(AppApplication.getInstance(), WX_APP_ID, true);
            api.registerApp(WX_APP_ID);
        }
        return api;
    }

    /** Opens WeChat's authorisation for the user's profile; transaction tags the answer. */
    public void wxLogin(String transaction) {
        IWXAPI wxApi = api();
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.showShort("您还未安装微信客户端");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = transaction;
        req.transaction = transaction;
        wxApi.sendReq(req);
    }
}
