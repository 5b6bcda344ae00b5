/*
 * Receives the result of a WeChat payment and reacts to it. The activity creates the WeChat API
 * object in onCreate and passes each incoming intent, the first and any later one, to
 * handleIntent, which calls back onReq or onResp on this same object. onResp turns the result code
 * into a toast, opens the order list route on success or cancellation, and closes the activity.
 */
package com.garrizo.common_service.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.zentetro.common.utils.ToastUtil;
import com.zentetro.router.RouterUtils;
import com.garrizo.common_service.mvp.IPayView;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    
    /**
     * App id given to WXAPIFactory when the API object is created.
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    
    private IWXAPI api;
    
    private IPayView iPayView;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        // handleIntent reads the payment result carried by the launching intent and dispatches it
        // to onResp on this handler.
        api.handleIntent(getIntent(), this);
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent later returns this newest one rather than the
        // one that first started the activity.
        this.setIntent(intent);
        api.handleIntent(intent, this);
    }
    
    @Override
    public void onReq(BaseReq req) {
    }
    
    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK://支付成功
                RouterUtils.getInstance().build("/trade/orderList").navigation(this);
                finish();
                ToastUtil.showToast("支付成功");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL://取消支付
                RouterUtils.getInstance().build("/trade/orderList").navigation(this);
                finish();
                ToastUtil.showToast("支付取消");
                break;
            case BaseResp.ErrCode.ERR_COMM://支付错误
                Toast.makeText(this, "支付错误", Toast.LENGTH_SHORT).show();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED://拒绝授权
                Toast.makeText(this, "发送被拒绝", Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(this, "支付错误", Toast.LENGTH_SHORT).show();
                break;
        }
        // Runs for every result code, so codes that only show a toast also close the activity.
        finish();
    }
}
