/*
 * Pairs the presenter and view for the phone-login screen: the view calls the presenter's request
 * methods, and the presenter answers through the view's callbacks for a sent or failed code,
 * login, registration or protocol content.
 */
package com.vallevel.platform.module.login.v2

import com.vallevel.library.base.presenter.IBasePresenter
import com.vallevel.library.base.view.IBaseView
import com.vallevel.platform.bean.login.UserBean
import com.vallevel.platform.bean.register.ProtocolBean

interface LoginPhoneContract {
    interface Presenter: IBasePresenter<View>{
        fun doPhoneLogin(phone: String, smsCode: String,businessType: Int?)

        fun getProtocol()

        fun getPhoneLoginCode(phone: String)
    }

    interface View: IBaseView{
        fun getPhoneCodeSuccess()

        fun getPhoneCodeFail()

        fun doLoginSuccess(userBean: UserBean)

        fun loadWebViewProtocol(mProtocolBean: ProtocolBean)

        fun doRegisterSuccess()
    }
}
