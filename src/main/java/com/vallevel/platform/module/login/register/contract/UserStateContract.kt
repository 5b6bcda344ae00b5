/*
 * Pairs a view that receives the account's review state with a presenter that requests it through
 * getUserCheckState.
 */
package com.vallevel.platform.module.login.register.contract

import com.vallevel.library.base.presenter.IBasePresenter
import com.vallevel.library.base.view.IBaseView
import com.vallevel.platform.bean.login.UserStateBean

/**
 * The review state of the signed-in account.
 */
interface UserStateContract {
    interface View : IBaseView {
        fun loadUserState(userStateBean: UserStateBean)
    }

    interface Presenter : IBasePresenter<View> {
        fun getUserCheckState()
    }
}
