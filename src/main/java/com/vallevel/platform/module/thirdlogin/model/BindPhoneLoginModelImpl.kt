/*
 * Fills the paramsMap inherited from BaseModel and turns it into a Retrofit request, then applies
 * a result transformer and the io_main scheduler transformer to each call.
 */
package com.vallevel.platform.module.thirdlogin.model

import com.vallevel.platform.module.base.BaseModel
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.utils.http.RxResultCompat
import com.vallevel.platform.utils.http.RxSchedulerHepler

import io.reactivex.Observable

class BindPhoneLoginModelImpl: BaseModel(), BindPhoneLoginContract.Model {

    override fun doPhoneLogin(unionid: String, mobile_phone: String, verify_code: String): Observable<String> {
        // paramsMap is shared by every call on this instance, so clearing it first keeps keys from
        // an earlier request out of this one.
        paramsMap.clear()
        paramsMap["mobile_phone"] = mobile_phone
        paramsMap["verify_code"] = verify_code
        paramsMap["unionid"] = unionid
        // Handles the result as String, so the presenter reads the response code from that text
        // itself.
        return RetrofitUtil.getDefault().doWxBindLogin(getParams(paramsMap))
            .compose(RxResultCompat.handlePhoneLoginResult(String::class.java))
            .compose(RxSchedulerHepler.io_main())
    }

    override fun getPhoneLoginCode(mobile_phone: String): Observable<Any> {
        paramsMap.clear()
        paramsMap["mobile_phone"] = mobile_phone
        return RetrofitUtil.getDefault().getPhoneLoginVerifyCode(getParams(paramsMap))
            .compose(RxResultCompat.handleResult<Any>())
            .compose(RxSchedulerHepler.io_main())
    }

}
