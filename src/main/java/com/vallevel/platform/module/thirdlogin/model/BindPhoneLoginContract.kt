/*
 * Data-layer contract for phone binding: one call requests the SMS code, and the other submits the
 * union id, phone and code and emits the response as a String.
 */
package com.vallevel.platform.module.thirdlogin.model

import com.vallevel.platform.module.base.IBaseModel

import io.reactivex.Observable

interface BindPhoneLoginContract {

    interface Model: IBaseModel {

        /**
         * 第一步-获取手机验证码接口
         */
        fun getPhoneLoginCode(mobile_phone: String):Observable<Any>

        /**
         * 第二步-验证码验证接口
         */
        fun doPhoneLogin(unionid: String, mobile_phone: String, verify_code: String):Observable<String>
    }
}
