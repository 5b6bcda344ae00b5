/*
 * Declares the data-layer contract for phone login, where each call returns an RxJava Observable
 * for sending an SMS code, logging in with it, or fetching the protocol.
 */
package com.vallevel.platform.module.login.v2

import com.vallevel.platform.bean.register.ProtocolBean
import com.vallevel.platform.module.base.IBaseModel

import io.reactivex.Observable

interface LoginContract {
    interface Model : IBaseModel{
        fun doPhoneLogin(mobile_phone: String, verify_code: String,businessType: Int?): Observable<String>

        fun getProtocol(): Observable<ProtocolBean>

        fun getPhoneLoginCode(mobile_phone: String): Observable<Any>
    }
}
