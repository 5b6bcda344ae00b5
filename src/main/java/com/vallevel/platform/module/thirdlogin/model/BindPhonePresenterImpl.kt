/*
 * Checks input, then runs the model's two phone binding calls and passes the outcomes to the view.
 * Each request is bound to the view lifecycle and registered through addDisposable when
 * subscribed. Progress shows from subscription until the request ends. Failures arrive as a
 * ResponseThrowable and are shown as messages.
 */
package com.vallevel.platform.module.thirdlogin.model

import com.vallevel.library.base.presenter.BasePresenter
import com.vallevel.platform.bean.login.UserBean
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.gson.GsonUtil
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.HttpResult
import com.vallevel.platform.utils.http.MySubscriber

class BindPhonePresenterImpl(mView: BindPhoneContract.View): BasePresenter<BindPhoneContract.View>(mView),
    BindPhoneContract.Presenter {

    /**
     * Created here rather than passed in, so each presenter owns its own model and the model's
     * parameter map.
     */
    val model: BindPhoneLoginContract.Model = BindPhoneLoginModelImpl()

    override fun doPhoneLogin(unionid: String, phone: String, smsCode: String) {
        // Empty input is rejected before any request is made, with a message and no progress
        // indicator.
        if (phone.isEmpty()) {
            view.showMessage("请输入号码")
            return
        }

        if (smsCode.isEmpty()) {
            view.showMessage("请输入验证码")
            return
        }

        model.doPhoneLogin(unionid, phone, smsCode)
            .compose(view.bindToLife())
            .doOnSubscribe {
                addDisposable(it)
                view.showProgress()
            }
            .doFinally {
                // doFinally also runs when the request is disposed, so progress is hidden even if
                // the view goes away mid-request.
                view.hideProgress()
            }
            .subscribe(object : MySubscriber<String>() {
                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    view.showMessage(responseThrowable.responseMessage)
                }

                override fun _onNext(stringData: String) {

                    // This runs before the code check, so it happens for every response that
                    // reaches _onNext, including codes other than 200 and 500.
                    CommonUtil.getInstance().cleanSearchHistoryData()
                    // The same String is parsed twice: once as HttpResult for its code, and once
                    // through fromHttpParsing for the UserBean.
                    val httpResult = GsonUtil.getInstance().fromJson(stringData, HttpResult::class.java)
                    val userInfo = GsonUtil.getInstance().fromHttpParsing(stringData, UserBean::class.java)
                    // 200 is an existing account and 500 is a first login that registered. Any
                    // other code reaches neither callback, and no message is shown.
                    if (httpResult.code == 200) {
                        view.doLoginSuccess(userInfo)
                    } else if (httpResult.code == 500) {
                        // 第一次登录，先注册，
                        view.doRegisterSuccess(userInfo)
                    }
                }
            })
    }

    override fun getPhoneLoginCode(phone: String) {
        if (phone.isEmpty()) {
            view.showMessage("请输入号码")
            return
        }

        model.getPhoneLoginCode(phone)
            .compose(view.bindToLife())
            .doOnSubscribe {
                addDisposable(it)
                view.showProgress()
            }
            .doFinally {
                view.hideProgress()
            }
            .subscribe(object : MySubscriber<Any>() {
                // Unlike the login step, a failure here also calls getPhoneCodeFail before the
                // message.
                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    view.getPhoneCodeFail()
                    view.showMessage(responseThrowable.responseMessage)
                }

                override fun _onNext(stringData: Any) {
                    view.showMessage("验证码发送成功")
                    view.getPhoneCodeSuccess()
                }
            })
    }
}
