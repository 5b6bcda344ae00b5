/*
 * Fetches the current user's check state and passes the parsed UserStateBean to the view. The
 * request uses the params of a fresh BaseModel and goes through RetrofitUtil's default service.
 * The base result is unwrapped, the schedulers are switched and the subscription is bound to the
 * view's lifecycle. The progress indicator shows when the subscription starts and hides in
 * doFinally, so it also goes away after an error or disposal.
 */
package com.vallevel.platform.module.login.register.presenter

import com.vallevel.library.base.presenter.BasePresenter
import com.vallevel.platform.bean.login.UserStateBean
import com.vallevel.platform.module.base.BaseModel
import com.vallevel.platform.module.login.register.contract.UserStateContract
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.utils.http.RxResultCompat
import com.vallevel.platform.utils.http.RxSchedulerHepler

class UserStatePresenterImpl(view: UserStateContract.View) : BasePresenter<UserStateContract.View>(view),
    UserStateContract.Presenter {

    private val model = BaseModel()

    override fun getUserCheckState() {
        RetrofitUtil.getDefault().getUserCheckState(model.params)
            .compose(RxResultCompat.handleBaseResult(UserStateBean::class.java))
            .compose(RxSchedulerHepler.io_main())
            .compose(view.bindToLife())
            .doOnSubscribe {
                // The subscription goes to the presenter's addDisposable before any result
                // arrives. Progress starts here so that it pairs with the hide in doFinally.
                addDisposable(it)
                view.showProgress()
            }
            .doFinally { view?.hideProgress() }
            .subscribe(object : MySubscriber<UserStateBean>() {
                override fun _onNext(tObjet: UserStateBean) {
                    view.loadUserState(tObjet)
                }

                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    // On failure, loadUserState is not called and the view only shows the server's
                    // message.
                    view.showMessage(responseThrowable.responseMessage)
                }
            })
    }
}
