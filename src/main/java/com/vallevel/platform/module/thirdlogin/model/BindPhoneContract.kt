/*
 * Declares the two-step phone binding contract: the presenter requests an SMS code, then submits
 * the union id, phone and code. The view gets success or failure for the first step, and a login
 * or register callback for the second.
 */
package com.vallevel.platform.module.thirdlogin.model

import com.vallevel.library.base.presenter.IBasePresenter
import com.vallevel.library.base.view.IBaseView
import com.vallevel.platform.bean.login.UserBean

interface BindPhoneContract {

    interface Presenter: IBasePresenter<View> {

        /**
         * 第一步-获取手机验证码接口
         */
        fun getPhoneLoginCode(phone: String)

        /**
         * 第二步-验证码验证接口
         */
        fun doPhoneLogin(unionid: String, phone: String, smsCode: String)
    }

    interface View: IBaseView {

        /**
         * 第一步-获取手机验证码成功回调
         */
        fun getPhoneCodeSuccess()

        /**
         * 第一步-获取手机验证码失败回调
         */
        fun getPhoneCodeFail()

        /**
         * 第二步-验证码验证成功回调
         */
        fun doLoginSuccess(userBean: UserBean)

        /**
         * 第二步-验证码验证成功回调，本次 接口返回的code 500 注册成功
         */
        fun doRegisterSuccess(userBean: UserBean)

    }
}
