/*
 * Defines the settings screen's contract: Presenter methods start requests for profile edits,
 * WeChat binding, logout, the version check and the login-name change, and LoginOutView receives
 * each outcome. Every result or error is pushed back to the view as a callback, so no Presenter
 * method returns data.
 */
package com.vallevel.platform.module.main.my.setting.contract

import com.vallevel.library.base.presenter.IBasePresenter
import com.vallevel.library.base.view.IBaseView
import com.vallevel.platform.bean.login.UpdateBean

interface SettingContract {
    interface Presenter : IBasePresenter<LoginOutView> {

        fun updateUserHead(headUrl: String)

        fun updateNikeName(nikeName: String)

        fun bindWechat(code : String)

        fun unBindWechat()

        fun updateUserInfo()

        fun getLoginOut()
        fun getVersion(isChecked : Boolean)
        fun updateLoginName(login_name : String)
    }

    interface LoginOutView : IBaseView {
        fun updateUserInfo()
        fun startLoginOut()
        fun loginOutSuccess()
        fun loginOutFaild()
        fun bindWechatSuccess()
        fun unBindWechatSuccess()
        fun updateLoginNameSuccess()
        fun updateLoginNameError()

        /**
         * isChecked is the flag the caller passed to getVersion, returned unchanged alongside the
         * result.
         */
        fun needUpdate(isChecked : Boolean,updateBean: UpdateBean)
        fun notUpdate(isChecked : Boolean)

    }

}
