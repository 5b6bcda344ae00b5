/*
 * Starts an in-app payment with Alipay or WeChat from an AliPayBean, taking the order fields from
 * its nested result. It reports only Alipay outcomes to an IPayView. For Alipay, appPay runs the
 * blocking SDK call on a new thread and posts the result map to mHandler. handleMessage then turns
 * the status into one of three view callbacks on the Handler's thread. For WeChat, setWeChat fills
 * a PayReq from the same nested result and sends it to the WeChat app; the view is not called on
 * that path.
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
import com.garrizo.common_service.bean.AliPayBean;
import com.garrizo.common_service.bean.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.utils.Log;

import java.util.Map;

public class OkhttpPayPresenter {
    private Context mContext;
    private AliPayBean aliPayBean;
    private int payType=1; //1 : aliPay, 2: wxPay
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Static, so every instance shares it; each WeChat payment replaces it with a client for that
     * payment's app id.
     */
    private static IWXAPI mIwxapi;
    private IPayView iPayView;
    /**
     * For the Alipay path the context must be an Activity, because the worker thread casts it to
     * one.
     */
    public OkhttpPayPresenter(Context mContext, IPayView iPayView) {
        this.mContext = mContext;
        this.iPayView = iPayView;
    }

    /**
     * payType 1 selects Alipay and 2 selects WeChat; any other value stores the arguments and
     * starts nothing.
     */
    public void appPay(AliPayBean data, int payType){
        this.aliPayBean = data;
        this.payType = payType;
        switch (payType){
            case 1:
                final String orderInfo = data.getResult().getAlipayResult();   // 订单信息
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask((Activity) mContext);
                        Map<String,String> result = alipay.payV2(orderInfo,true);
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        // Hands the SDK's result map back to mHandler, so the view callbacks run
                        // on the Handler's thread instead of this worker.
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
     * The no-argument Handler constructor binds it to the Looper of the thread that builds the
     * presenter, so construct the presenter on a Looper thread such as the main one.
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
                        // null included, falls to aliPayFailed, so 4000 reports a failure.
                        iPayView.aliPayCancel();
                    }else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        iPayView.aliPayFailed();
                    }
                    break;
            }
        }
    };

    private static void setWeChat(AliPayBean bean,Context context) {
        mIwxapi = WXAPIFactory.createWXAPI(context,bean.getResult().getAppId());
        mIwxapi.registerApp(bean.getResult().getAppId());
        // Registration happens before the installed check; if the WeChat app is missing, the user
        // only sees a short toast and no view callback fires.
        if (mIwxapi!=null&&mIwxapi.isWXAppInstalled()){
            PayReq payReq = new PayReq();
            payReq.appId = bean.getResult().getAppId();
            payReq.partnerId = bean.getResult().getParterId();
            payReq.prepayId = bean.getResult().getPrepayId();
            payReq.nonceStr = bean.getResult().getNonceStr();
            payReq.timeStamp = bean.getResult().getTimeStamp();
            payReq.packageValue = bean.getResult().getPackage_();
            payReq.sign = bean.getResult().getPaySign();
            Log.e("wxapi",bean.getResult().getAppId()+"=="+bean.getResult().getParterId()+"=="+bean.getResult().getPrepayId()
                    +"=="+bean.getResult().getNonceStr()+"=="+bean.getResult().getTimeStamp()+"=="+bean.getResult().getPackage_()
                    +"=="+bean.getResult().getPaySign());
            mIwxapi.sendReq(payReq);
        }else {
            Toast.makeText(context,"用户未安装微信",Toast.LENGTH_SHORT).show();
        }
    }
}
