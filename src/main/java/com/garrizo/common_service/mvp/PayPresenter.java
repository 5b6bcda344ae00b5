/*
 * Starts an Alipay or WeChat payment from the flat fields of a PrePayInfo and reports Alipay
 * outcomes to an IPayView. appPay hands Alipay's blocking call to a new thread, whose result map
 * is posted to mHandler. handleMessage turns the status into a success, cancel or failure callback
 * on the thread that built the presenter. WeChat goes through setWeChat, which fills a PayReq and
 * passes it to the WeChat app without calling the view.
 */
package com.garrizo.common_service.mvp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.garrizo.common_service.bean.PayResult;
import com.garrizo.common_service.bean.PrePayInfo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.utils.Log;

import java.util.Map;

public class PayPresenter {
    /**
     * For the Alipay path it must be an Activity, because the worker thread casts it to one.
     */
    public Context mContext;
    private PrePayInfo prePayInfo;
    private int payType=1; //1 : aliPay, 2: wxPay
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Shared by all instances; every WeChat payment replaces it with a new client for the given
     * app id.
     */
    private static IWXAPI mIwxapi;
    private IPayView iPayView;
    public PayPresenter(Context mContext, IPayView iPayView) {
        this.mContext = mContext;
        this.iPayView = iPayView;
    }

    /**
     * Only payType 1 (Alipay) and 2 (WeChat) start a payment; other values just overwrite the
     * stored fields.
     */
    public void appPay(PrePayInfo data, int payType){
        this.prePayInfo = data;
        this.payType = payType;
        switch (payType){
            case 1:
                final String orderInfo = data.getAlipayResult();   // 订单信息
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask((Activity) mContext);
                        Map<String,String> result = alipay.payV2(orderInfo,true);
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        // Posting to mHandler instead of calling the view here keeps the callbacks
                        // off this background thread.
                        mHandler.sendMessage(msg);
                    }
                };
                // 必须异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();
                break;
            case 2:
                com.tencent.mm.opensdk.utils.Log.e("----",data.toString());
                setWeChat(data,mContext);
                break;
        }
    }
    /**
     * The no-argument constructor binds it to the Looper of the constructing thread, so the
     * presenter must be built on a Looper thread such as the main one.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case SDK_PAY_FLAG:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String,String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        iPayView.aliPaySuccess();
                    } else if(TextUtils.equals(resultStatus,"6001")){
                        // Only 6001 reaches aliPayCancel; every other status that is not 9000,
                        // null included, goes to aliPayFailed, for example 8000 or 4000.
                        iPayView.aliPayCancel();
                    }else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        iPayView.aliPayFailed();
                    }
                    break;
            }
        }
    };

    private static void setWeChat(PrePayInfo prePayInfo, Context context) {
        mIwxapi = WXAPIFactory.createWXAPI(context, prePayInfo.getAppId());
        mIwxapi.registerApp(prePayInfo.getAppId());
        // The app is registered before the installed check, so mIwxapi holds a client even when
        // WeChat is missing; the user then sees only a toast.
        if (mIwxapi!=null&& mIwxapi.isWXAppInstalled()){
            PayReq payReq = new PayReq();
            payReq.appId = prePayInfo.getAppId();
            payReq.partnerId = prePayInfo.getParterId();
            payReq.prepayId = prePayInfo.getPrepayId();
            payReq.nonceStr = prePayInfo.getNonceStr();
            payReq.timeStamp = prePayInfo.getTimeStamp();
            payReq.packageValue = prePayInfo.getPackage_();
            payReq.sign = prePayInfo.getPaySign();
            Log.e("wxapi", prePayInfo.getAppId()+"=="+ prePayInfo.getParterId()+"=="+ prePayInfo.getPrepayId()
                    +"=="+ prePayInfo.getNonceStr()+"=="+ prePayInfo.getTimeStamp()+"=="+ prePayInfo.getPackage_()
                    +"=="+ prePayInfo.getPaySign());
            mIwxapi.sendReq(payReq);
        }else {
            Toast.makeText(context,"用户未安装微信",Toast.LENGTH_SHORT).show();
        }
    }
}
