/*
 * Sends the two verification-code requests through the default Retrofit service. Each request is
 * built from the shared paramsMap via getParams, then unwrapped by RxResultCompat and moved onto
 * io/main schedulers.
 */
package com.vallevel.platform.module.authentication.model

import com.vallevel.platform.module.authentication.contract.AuthenticatoinCodeContract
import com.vallevel.platform.module.base.BaseModel
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.utils.http.RxResultCompat
import com.vallevel.platform.utils.http.RxSchedulerHepler

import io.reactivex.Observable

class AuthenticationCodeModelImpl : BaseModel(), AuthenticatoinCodeContract.Model {
    override fun getPhoneIdentifyCode(): Observable<Any> {
        // paramsMap is shared between calls, so clearing it keeps a verify_code left over from an
        // earlier check out of this send request.
        paramsMap.clear()
        return RetrofitUtil.getDefault().getIdentifyVerifyCode(getParams(paramsMap))
                .compose(RxResultCompat.handleResult<Any>())
                .compose(RxSchedulerHepler.io_main())
    }

    override fun checkPhoneIdentify(verify_code: String): Observable<String> {
        paramsMap.clear()
        paramsMap["verify_code"] = verify_code
        // The String passed on is the body, which the presenter parses both as HttpResult and as
        // UserBean.
        return RetrofitUtil.getDefault().checkIdentifyVerifyCode(getParams(paramsMap))
                .compose(RxResultCompat.handlePhoneLoginResult(String::class.java))
                .compose(RxSchedulerHepler.io_main())
    }

}
