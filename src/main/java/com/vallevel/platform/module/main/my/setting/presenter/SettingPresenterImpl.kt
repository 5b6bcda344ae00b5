/*
 * Runs each settings request through a single LoginModelImpl and reports the outcome to the
 * LoginOutView. Every method follows one chain: call the model, compose with view.bindToLife,
 * register the disposable with addDisposable in doOnSubscribe, then subscribe with a MySubscriber
 * whose _onNext and _onError drive the view. All methods except getVersion also show progress at
 * subscription time and hide it in both callbacks. The head-image and nickname updates patch the
 * user cached by CommonUtil before telling the view, while updateUserInfo replaces that cached
 * user wholesale.
 */
package com.vallevel.platform.module.main.my.setting.presenter

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.vallevel.library.base.presenter.BasePresenter
import com.vallevel.platform.bean.login.UpdateBean
import com.vallevel.platform.bean.login.UserBean
import com.vallevel.platform.module.login.contract.LoginContract
import com.vallevel.platform.module.login.model.LoginModelImpl
import com.vallevel.platform.module.main.my.setting.contract.SettingContract
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber

class SettingPresenterImpl : BasePresenter<SettingContract.LoginOutView>, SettingContract.Presenter {

    /**
     * One model instance, created with the presenter, serves every request method.
     */
    private val mLoginModelImpl: LoginContract.LoginModel = LoginModelImpl()

    constructor(contractAction: SettingContract.LoginOutView) : super(contractAction)


    override fun updateUserHead(headUrl: String) {
        mLoginModelImpl.updateUserHead(headUrl)
                .compose(view.bindToLife())
                .doOnSubscribe { disposable ->
                    addDisposable(disposable)
                    // Progress is shown when the request is subscribed, before any response; both
                    // callbacks below hide it again.
                    view.showProgress()
                }
                .subscribe(object : MySubscriber<Any>() {
                    override fun _onNext(tObjet: Any) {
                        view.hideProgress()
                        view?.showMessage("更新用户头像成功！")
                        // Reads the stored user, changes only the head image URL, and saves it
                        // back, so every other cached field keeps its value.
                        val currentUser = CommonUtil.getInstance().userInfo
                        currentUser.user_head_imgurl = headUrl
                        CommonUtil.getInstance().saveUserInfo(currentUser)
                        // The view is notified only after the cache has been saved.
                        view?.updateUserInfo()
                    }

                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        view?.showMessage(responseThrowable.responseMessage)
                        view.hideProgress()
                    }

                })
    }

    /**
     * Same flow as updateUserHead, except the cached field patched on success is nick_name.
     */
    override fun updateNikeName(nikeName: String) {
        mLoginModelImpl.updateNikeName(nikeName)
                .compose(view.bindToLife())
                .doOnSubscribe { disposable ->
                    addDisposable(disposable)
                    view.showProgress()
                }
                .subscribe(object : MySubscriber<Any>() {
                    override fun _onNext(tObjet: Any) {
                        view.hideProgress()
                        view?.showMessage("更新昵称成功！！！")
                        val currentUser = CommonUtil.getInstance().userInfo
                        currentUser.nick_name = nikeName
                        CommonUtil.getInstance().saveUserInfo(currentUser)
                        view?.updateUserInfo()
                    }

                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        view?.showMessage(responseThrowable.responseMessage)
                        view.hideProgress()
                    }

                })
    }

    /**
     * The code is passed to the model unchanged; on success the cached user is left as it is.
     */
    override fun bindWechat(code: String) {
        mLoginModelImpl.bindWechat(code)
                .compose(view.bindToLife())
                .doOnSubscribe { disposable ->
                    addDisposable(disposable)
                    view.showProgress()
                }
                .subscribe(object : MySubscriber<Any>() {
                    override fun _onNext(tObjet: Any) {
                        view.hideProgress()
                        view?.showMessage("绑定成功")
                        view?.bindWechatSuccess()
                    }

                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        view?.showMessage(responseThrowable.responseMessage)
                        view.hideProgress()
                    }
                })
    }

    /**
     * Mirrors bindWechat but takes no argument and reports through unBindWechatSuccess.
     */
    override fun unBindWechat() {
        mLoginModelImpl.unBindWechat()
                .compose(view.bindToLife())
                .doOnSubscribe { disposable ->
                    addDisposable(disposable)
                    view.showProgress()
                }
                .subscribe(object : MySubscriber<Any>() {
                    override fun _onNext(tObjet: Any) {
                        view.hideProgress()
                        view?.showMessage("解绑成功")
                        view?.unBindWechatSuccess()
                    }

                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        view?.showMessage(responseThrowable.responseMessage)
                        view.hideProgress()
                    }
                })
    }

    /**
     * Fetches the user from the server rather than patching one field, and on success replaces the
     * whole cached user.
     */
    override fun updateUserInfo() {
        mLoginModelImpl.getUserInfo()
                .compose(view.bindToLife())
                .doOnSubscribe { disposable ->
                    addDisposable(disposable)
                    view.showProgress()
                }
                .subscribe(object : MySubscriber<Any>() {
                    override fun _onNext(tObjet: Any) {
                        view.hideProgress()
                        // The subscriber is typed Any, so only a UserBean payload is saved; any
                        // other payload just hides progress with no view update.
                        if (tObjet is UserBean) {
                            CommonUtil.getInstance().saveUserInfo(tObjet)
                            view?.updateUserInfo()
                        }
                    }

                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        view?.showMessage(responseThrowable.responseMessage)
                        view.hideProgress()
                    }

                })
    }

    override fun getLoginOut() {
        mLoginModelImpl.getLogout()
                .compose(view.bindToLife())
                .doOnSubscribe { disposable ->
                    addDisposable(disposable)
                    view.showProgress()
                    // startLoginOut fires at subscription time, before the response arrives;
                    // loginOutSuccess or loginOutFaild follows later.
                    view.startLoginOut()
                }
                .subscribe(object : MySubscriber<String>() {
                    override fun _onNext(tObjet: String) {
                        view.hideProgress()
                        // The returned string is only logged, and nothing else is done with it.
                        LogUtils.d(tObjet)
                        view?.loginOutSuccess()
                    }

                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        view.hideProgress()
                        view?.showMessage(responseThrowable.responseMessage)
                        // On failure the view gets the error message first, then loginOutFaild.
                        view?.loginOutFaild()
                    }

                })
    }


    /**
     * Shows no progress, and isChecked is only passed through to the view.
     */
    override fun getVersion(isChecked: Boolean) {
        mLoginModelImpl.checkVersion()
            .compose(view.bindToLife())
            .doOnSubscribe { disposable ->
                addDisposable(disposable)
            }
            .subscribe(object : MySubscriber<UpdateBean>() {
                override fun _onNext(tObjet: UpdateBean) {
                    // For example, a server latest_version_code of 12 against an installed version
                    // code of 11 calls needUpdate; 12 against 12 calls notUpdate.
                    if(tObjet.latest_version_code > AppUtils.getAppVersionCode())
                        view.needUpdate(isChecked,tObjet)
                    else
                        view.notUpdate(isChecked)
                }

                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                }


            })
    }
    /**
     * Unlike the head-image and nickname updates, success here leaves the cached user untouched.
     */
    override fun updateLoginName(login_name: String) {
        mLoginModelImpl.updateLoginName(login_name)
                .compose(view.bindToLife())
                .doOnSubscribe { disposable ->
                    addDisposable(disposable)
                    view.showProgress()

                }
                .subscribe(object : MySubscriber<Any>() {
                    override fun _onNext(tObjet: Any) {
                        view.hideProgress()
                        // The success message asks the user to log in again, and then
                        // updateLoginNameSuccess is called.
                        view.showMessage("修改成功，请重新登录");
                        view.updateLoginNameSuccess()
                    }

                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        view.hideProgress()
                        // On failure progress is hidden, updateLoginNameError is called, and only
                        // then is the server message shown.
                        view.updateLoginNameError()
                        view.showMessage(responseThrowable.responseMessage)
                    }

                })
    }

}
