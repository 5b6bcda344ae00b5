/*
 * Handles WeChat SDK responses sent to this activity. onCreate and onNewIntent pass the intent to
 * an IWXAPI with this activity as handler, and the SDK then calls onResp. A successful login
 * response is acted on at most once per 5 seconds. It is either sent to the server through wxLogin
 * or posted as a bind event on EventBus. A successful share shows a toast. Login results go out as
 * WxLoginSuccessEvent, and the activity finishes after every response not of type 19.
 */
package com.garrizo.lvchengmall.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vallevel.platform.bean.login.UserBean;
import com.vallevel.platform.utils.ParamsUtil;
import com.vallevel.platform.utils.gson.GsonUtil;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.HttpResult;
import com.vallevel.platform.utils.http.MySubscriber;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;
import com.vallevel.platform.utils.rx.event.WxBindSuccessEvent;
import com.vallevel.platform.utils.rx.event.WxLoginSuccessEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends com.dorletec.payment.weichat.WXEntryActivity implements IWXAPIEventHandler {
    private static final int RETURN_MSG_TYPE_LOGIN = 1; // 登录
    private static final int RETURN_MSG_TYPE_SHARE = 2; // 分享

    private IWXAPI iwxapi;
    /**
     * Uptime in milliseconds of the last login response acted on. It is kept per activity instance
     * and updated only when a response passes the 5-second check.
     */
    private long lastonclickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API object must exist before onNewIntent runs, since that method uses it without a
        // null check.
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        try {
            Intent intent = getIntent();
            iwxapi.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return this newest intent
        // instead of the one that first created the activity.
        setIntent(intent);
        iwxapi.handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of type 19 go to the superclass handler and return early, so this method does
        // not call finish for them.
        if (resp.getType() == 19) {
            super.onResp(resp);
            return;
        }
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                if (resp.getType() == RETURN_MSG_TYPE_LOGIN) {
                    long currentTime = SystemClock.uptimeMillis();
                    // For example, login responses at uptime 10000 and 13000 ms: the second is
                    // ignored because 3000 is not above 5000, and the stored time stays 10000.
                    if (currentTime - lastonclickTime > 5000) {
                        lastonclickTime = currentTime;
                        // The cast holds because this branch only runs for type 1 responses. The
                        // code is sent on to the server or to the bind listener.
                        String code = ((SendAuth.Resp) resp).code;
                        // The transaction string chooses login or bind; a code with any other
                        // transaction is dropped.
                        if (resp.transaction.equals("wxLogin")) { // 登录
                            wxLogin(code);
                        } else if (resp.transaction.equals("wxBind")) { // 微信绑定
                            EventBus.getDefault().post(new WxBindSuccessEvent(code));
                        }
                    }

                } else if (resp.getType() == RETURN_MSG_TYPE_SHARE) {
                    ToastUtils.showShort("分享成功");
                }
                break;
        }
        // Also reached for non-OK error codes, which post no event and show no toast.
        finish();
    }

    public void wxLogin(String code) {
        // 通过code请求登录接口
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("code", code);
        RetrofitUtil.getDefault().getWxLoginData(ParamsUtil.getMapRequest(bodyMap))
                .compose(RxResultCompat.handlePhoneLoginResult(String.class))
                .compose(RxSchedulerHepler.io_main())
                .subscribe(new MySubscriber<String>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable error) {
                        // Failures reuse the login event with the error code and message, so
                        // subscribers must branch on the code.
                        EventBus.getDefault().post(new WxLoginSuccessEvent(error.code, error.message));
                    }

                    @Override
                    public void _onNext(String data) {
                        HttpResult result = GsonUtil.getInstance().fromJson(data, HttpResult.class);
                        // The raw JSON is parsed twice. Code 801 carries a token in obj, code 200
                        // is parsed into a UserBean, and any other code posts nothing.
                        if (result.getCode() == 801) {
                            String wxToken = GsonUtil.getInstance().fromJson(result.getObj().toString(), String.class);
                            EventBus.getDefault().post(new WxLoginSuccessEvent(801,
                                    result.getMessage(), wxToken));
                        } else if (result.getCode() == 200) {
                            UserBean userBean = GsonUtil.getInstance().fromHttpParsing(data, UserBean.class);
                            EventBus.getDefault().post(new WxLoginSuccessEvent(200,
                                    userBean));
                        }
                    }
                });
    }
}
