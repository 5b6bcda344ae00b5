/*
 * Groups the interfaces for setting a login name and password: the presenter validates input, the
 * model wraps the update and name-check requests as Observables, and the view receives accepted
 * credentials.
 */
package com.vallevel.platform.module.login.v2

import com.vallevel.library.base.presenter.IBasePresenter
import com.vallevel.library.base.view.IBaseView

import io.reactivex.Observable

interface LoginSettingContract {

    interface Presenter: IBasePresenter<View>{
        fun updateUserInfo(login_name: String, user_pwd: String)
    }

    interface View: IBaseView{
        fun updateSuccess(login_name: String, user_pwd: String)
    }

    interface Model{
        fun updateUserInfo(login_name: String, user_pwd: String): Observable<String>

        fun checkUserName(param_key: String, param_value: String): Observable<String>
    }
}
