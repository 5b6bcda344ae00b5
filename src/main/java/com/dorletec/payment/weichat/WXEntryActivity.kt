/*
 * Base activity for callbacks from the WeChat OpenSDK. onCreate and onNewIntent both pass the
 * current intent to DorleTecPay.wxApi.handleIntent with this activity as handler, which dispatches
 * to onReq or onResp. Both handlers finish the activity, and onResp forwards only responses of
 * type 19 or 4 to onWeiChatPayResult.
 */
package com.dorletec.payment.weichat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.dorletec.payment.DorleTecPay

abstract class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DorleTecPay.wxApi.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Without this, getIntent would still return the intent that first created the activity.
        setIntent(intent)
        DorleTecPay.wxApi.handleIntent(intent, this)
    }

    override fun onReq(baseReq: BaseReq) {
        finish()
    }

    override fun onResp(baseResp: BaseResp) {
        // 类型19和类型4的回调均交给支付结果处理
        if (baseResp.type == 19) {
            DorleTecPay.get().onWeiChatPayResult(baseResp)
        } else if (baseResp.type == 4) {
            DorleTecPay.get().onWeiChatPayResult(baseResp)
        }
        finish()
    }
}
