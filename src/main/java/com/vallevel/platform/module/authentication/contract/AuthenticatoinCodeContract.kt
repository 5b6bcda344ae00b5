/*
 * The MVP contract for a phone verification-code step: the Model sends and checks codes as Rx
 * Observables, the Presenter drives those calls, and the View receives the outcomes and the
 * resulting UserBean.
 */
package com.vallevel.platform.module.authentication.contract

import com.vallevel.library.base.presenter.IBasePresenter
import com.vallevel.library.base.view.IBaseView
import com.vallevel.platform.bean.login.UserBean
import com.vallevel.platform.module.base.IBaseModel

import io.reactivex.Observable

class AuthenticatoinCodeContract {
    interface View : IBaseView {
        fun getPhoneCodeSuccess()
        fun getPhoneCodeFail()
        fun checkPhoneIdentifySuccess(userBean: UserBean)
    }
    interface  Presenter : IBasePresenter<View>  {
        fun getPhoneIdentifyCode()
        fun checkPhoneIdentify(verify_code: String)
     }

    interface  Model : IBaseModel {
        fun getPhoneIdentifyCode(): Observable<Any>
        /**
         * Emits the raw response body as a String, which the presenter parses itself.
         */
        fun checkPhoneIdentify(verify_code: String): Observable<String>
    }
}
