/*
 * Validates a new login name and password, asks the server through checkUserName whether the name
 * is acceptable, and on success hands both values back to the view with updateSuccess. Validation
 * steps run in order and each failure shows one message and returns, so no request is sent until
 * every check passes.
 */
package com.vallevel.platform.module.login.v2.presenter

import com.vallevel.library.base.presenter.BasePresenter
import com.vallevel.platform.module.login.v2.LoginSettingContract
import com.vallevel.platform.module.login.v2.model.LoginSettingModelImpl
import com.vallevel.platform.utils.Validator
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber

class LoginSettingPresenterImpl(view: LoginSettingContract.View) : BasePresenter<LoginSettingContract.View>(view), LoginSettingContract.Presenter {

    val model: LoginSettingContract.Model = LoginSettingModelImpl()

    override fun updateUserInfo(login_name: String, user_pwd: String) {

        if (login_name.isEmpty()){
            view.showMessage("请输入用户名")
            return
        }

        if (!Validator.isUserNameLength(login_name)) {
            view.showMessage("用户名长度为1-16个字符")
            return
        }

        if (!Validator.isUserNameCheck(login_name)) {
            view.showMessage("用户名只能包含中文、下划线（英文），字母，数字")
            return
        }

        if (user_pwd.isEmpty()){
            view.showMessage("请输入密码")
            return
        }

        // The password must be 1 to 20 characters long: a 21-character password stops here, while
        // one of 20 passes.
        if(user_pwd.length < 1 || user_pwd.length > 20){
            view.showMessage("请输入1-20位密码")
            return
        }

        // the name is checked with the server before the new credentials are handed back
        model.checkUserName("login_name", login_name)
                .compose(view.bindToLife())
                .doOnSubscribe {
                    addDisposable(it)
                    view.showProgress()
                }
                .doFinally {
                    view.hideProgress()
                }
                .subscribe(object : MySubscriber<String>(){
                    // The String result is not read; any successful emission counts as acceptance
                    // of the name.
                    override fun _onNext(tObjet: String) {
                        view.updateSuccess(login_name, user_pwd)
                    }

                    // Errors show the server's message and updateSuccess is not called.
                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        view.showMessage(responseThrowable.responseMessage)
                    }
                })
    }

}
