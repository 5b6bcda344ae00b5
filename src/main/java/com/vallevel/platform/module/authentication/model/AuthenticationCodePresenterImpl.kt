/*
 * Connects the view to AuthenticationCodeModelImpl for sending and checking a phone code. Each
 * request is bound to the view's lifecycle via bindToLife and its disposable is recorded with
 * addDisposable. A progress indicator is shown on subscribe and hidden in doFinally, so it also
 * clears on error or disposal. MySubscriber's callbacks turn results into view callbacks, and
 * failures arrive as a ResponseThrowable whose message is shown.
 */
package com.vallevel.platform.module.authentication.model

import com.vallevel.library.base.presenter.BasePresenter
import com.vallevel.platform.bean.login.UserBean
import com.vallevel.platform.module.authentication.contract.AuthenticatoinCodeContract
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.gson.GsonUtil
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.HttpResult
import com.vallevel.platform.utils.http.MySubscriber

class AuthenticationCodePresenterImpl(mView: AuthenticatoinCodeContract.View) : BasePresenter<AuthenticatoinCodeContract.View>(mView),AuthenticatoinCodeContract.Presenter {
    val model: AuthenticatoinCodeContract.Model = AuthenticationCodeModelImpl()
    override fun checkPhoneIdentify(verify_code: String) {
        // Empty input never reaches the network. A prompt is shown, no progress indicator appears,
        // and the method returns.
        if (verify_code.isEmpty()){
            view.showMessage("请输入验证码")
            return
        }
        model.checkPhoneIdentify(verify_code).compose(view.bindToLife())
                .doOnSubscribe { disposable ->
                    addDisposable(disposable)
                    view.showProgress()
                }.doFinally { view.hideProgress() }
                .subscribe(object : MySubscriber<String>() {
                    override fun _onNext(tObjet: String) {
                        // Search history is cleared before the result code is checked, so it is
                        // also cleared when the code turns out not to be 200.
                        CommonUtil.getInstance().cleanSearchHistoryData()
                        // The same JSON string is parsed twice: once as a generic HttpResult to
                        // read code and message, and once via fromHttpParsing for the UserBean.
                        val checkPhoneLoginResult: HttpResult<*> = GsonUtil.getInstance().fromJson(tObjet, HttpResult::class.java)
                        val userBean = GsonUtil.getInstance().fromHttpParsing(tObjet, UserBean::class.java)
                        // Only code 200 counts as success. Any other code, such as 400, shows the
                        // server's message instead, and the parsed userBean is dropped.
                        if (checkPhoneLoginResult.code == 200) view.checkPhoneIdentifySuccess(userBean) else view.showMessage(checkPhoneLoginResult.message)
                    }
                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        view.showMessage(responseThrowable.responseMessage)
                    }
                })
    }

    override fun getPhoneIdentifyCode() {
        model.getPhoneIdentifyCode()
                .compose(view.bindToLife())
                .doOnSubscribe { disposable ->
                    addDisposable(disposable)
                    view.showProgress()
                }
                .doFinally { view.hideProgress() }
                .subscribe(object : MySubscriber<Any>() {
                    // Any emitted value counts as success, and the payload itself is ignored.
                    override fun _onNext(tObjet: Any) {
                        view.showMessage("验证码发送成功")
                        view.getPhoneCodeSuccess()
                    }

                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        // On failure the view is notified first, and then the message from the
                        // ResponseThrowable is shown.
                        view.getPhoneCodeFail()
                        view.showMessage(responseThrowable.responseMessage)
                    }
                })

    }
}
