/*
 * Drives the phone-login screen: it checks input, calls LoginModelImpl, and turns each result into
 * view callbacks. Every request goes through view.bindToLife(), registers its disposable with
 * addDisposable on subscribe, and ends in a MySubscriber whose _onNext and _onError receive the
 * result or a ResponseThrowable. Login and code requests show progress on subscribe and hide it in
 * doFinally, which runs after success, error or disposal, so the indicator is cleared on each
 * outcome.
 */
package com.vallevel.platform.module.login.v2.presenter

import com.vallevel.library.base.presenter.BasePresenter
import com.vallevel.platform.bean.login.UserBean
import com.vallevel.platform.bean.register.ProtocolBean
import com.vallevel.platform.module.login.v2.LoginContract
import com.vallevel.platform.module.login.v2.LoginPhoneContract
import com.vallevel.platform.module.login.v2.model.LoginModelImpl
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.gson.GsonUtil
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.HttpResult
import com.vallevel.platform.utils.http.MySubscriber

class LoginPhonePresenterImpl(mView: LoginPhoneContract.View) : BasePresenter<LoginPhoneContract.View>(mView), LoginPhoneContract.Presenter{

    val model: LoginContract.Model = LoginModelImpl()

    override fun doPhoneLogin(phone: String, smsCode: String,businessType: Int?) {
        // An empty phone or code stops here with a prompt and no request is made; the phone is
        // checked first, so with both empty only the phone prompt shows.
        if(phone.isEmpty()){
            view.showMessage("请输入号码")
            return
        }
        if(smsCode.isEmpty()){
            view.showMessage("请输入验证码")
            return
        }
        model.doPhoneLogin(phone, smsCode,businessType)
                .compose(view.bindToLife())
                .doOnSubscribe { disposable ->
                    addDisposable(disposable)
                    view.showProgress()
                }
                .doFinally {
                    view.hideProgress()
                }
                .subscribe(object : MySubscriber<String>(){

                    override fun _onNext(tObjet: String) {
                        // Search history is cleared on every emitted result, before the code is
                        // checked.
                        CommonUtil.getInstance().cleanSearchHistoryData()
                        // The string is parsed twice, once as HttpResult for its code and once
                        // into a UserBean; code 200 logs in, 901 opens registration, and any other
                        // code makes no view call.
                        val mHttpResult= GsonUtil.getInstance().fromJson(tObjet, HttpResult::class.java)
                        val user = GsonUtil.getInstance().fromHttpParsing(tObjet, UserBean::class.java)
                        if(mHttpResult.code == 200)
                            view.doLoginSuccess(user)
                        else if(mHttpResult.code == 901)
                            view.doRegisterSuccess()
                    }

                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        // code 901 leads to the register flow instead of an error message
                        if(responseThrowable.code == 901)
                            view.doRegisterSuccess()
                        else
                        	view.showMessage(responseThrowable.responseMessage)
                    }
                })
    }

    /**
     * Loads the protocol without a progress indicator; errors are dropped, so on failure
     * loadWebViewProtocol is never called.
     */
    override fun getProtocol() {
        model.getProtocol()
                .compose(view.bindToLife())
                .doOnSubscribe { disposable -> addDisposable(disposable) }
                .doFinally { }
                .subscribe(object :MySubscriber<ProtocolBean>(){
                    override fun _onNext(tObjet: ProtocolBean) {
                        view.loadWebViewProtocol(tObjet)
                    }

                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {

                    }
                })
    }

    override fun getPhoneLoginCode(phone: String) {
        if(phone.isEmpty()){
            view.showMessage("请输入号码")
            return
        }
        model.getPhoneLoginCode(phone)
                .compose(view.bindToLife())
                .doOnSubscribe { disposable ->
                    addDisposable(disposable)
                    view.showProgress()
                }
                .doFinally {
                    view.hideProgress()
                }
                .subscribe(object :MySubscriber<Any>(){
                    // On success the prompt is shown before getPhoneCodeSuccess; on failure
                    // getPhoneCodeFail runs before the server message is shown.
                    override fun _onNext(tObjet: Any) {
                        view.showMessage("验证码发送成功")
                        view.getPhoneCodeSuccess()
                    }
                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        view.getPhoneCodeFail()
                        view.showMessage(responseThrowable.responseMessage)
                    }
                })
    }
}
