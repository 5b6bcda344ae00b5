/*
 * Builds the phone-login network requests: each method passes its parameters through getParams,
 * calls the Retrofit service from RetrofitUtil.getDefault(), then composes a RxResultCompat result
 * handler and RxSchedulerHepler.io_main() to set threads. Because paramsMap is state inherited
 * from BaseModel, each method that fills it clears it first so keys from an earlier call are not
 * sent again.
 */
package com.vallevel.platform.module.login.v2.model

import com.vallevel.platform.bean.register.ProtocolBean
import com.vallevel.platform.module.base.BaseModel
import com.vallevel.platform.module.login.v2.LoginContract
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.utils.http.RxResultCompat
import com.vallevel.platform.utils.http.RxSchedulerHepler

import io.reactivex.Observable

class LoginModelImpl : BaseModel(), LoginContract.Model{
    override fun getProtocol(): Observable<ProtocolBean> {
        return RetrofitUtil.getDefault().getProtocol(getParams())
                .compose(RxResultCompat.handleBaseResult(ProtocolBean::class.java))
                .compose(RxSchedulerHepler.io_main())
    }

    override fun doPhoneLogin(mobile_phone: String, verify_code: String,businessType: Int?): Observable<String> {
        paramsMap.clear()
        paramsMap["mobile_phone"] = mobile_phone
        paramsMap["verify_code"]  = verify_code
        // A null businessType leaves the key out of the request instead of sending a null value.
        if (businessType != null) {
            paramsMap["businessType"] = businessType
        }
        return RetrofitUtil.getDefault().doMobileLogin(getParams(paramsMap))
                .compose(RxResultCompat.handlePhoneLoginResult(String::class.java))
                .compose(RxSchedulerHepler.io_main())
    }

    override fun getPhoneLoginCode(mobile_phone: String): Observable<Any> {
        paramsMap.clear()
        paramsMap["mobile_phone"] = mobile_phone
        return  RetrofitUtil.getDefault().getPhoneLoginVerifyCode(getParams(paramsMap))
                .compose(RxResultCompat.handleResult<Any>())
                .compose(RxSchedulerHepler.io_main())
    }
}
