/*
 * Runs a token login against /shanyan/login and publishes the outcome as a ThirdLoginState on
 * loginLiveData. Only one request runs at a time. Each request's LiveData is added as a temporary
 * source of the mediator and removed on its first non-Loading result. A ResponseException with
 * code 500 becomes FirstLogin; other errors become LoginFail.
 */
package com.vallevel.platform.module.thirdlogin.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import com.vallevel.platform.bean.login.ThirdLoginState
import com.vallevel.platform.bean.login.UserBean
import com.vallevel.platform.database.DataBaseHelper
import com.vallevel.platform.repository.AppDataRepository
import com.vallevel.platform.utils.applog.TkLogAgent
import com.vallevel.platform.utils.gson.GsonUtil
import com.vallevel.platform.v2.ui.BaseViewModel
import com.dorletec.repo.Resource
import com.dorletec.repo.source.remote.ResponseException
import com.dorletec.repo.source.remote.SessionManager

import io.reactivex.disposables.Disposable

import java.util.concurrent.atomic.AtomicBoolean

/**
 * 闪验登录ViewModule
 */
class ThirdLoginViewModel : BaseViewModel() {

    /**
     * Holds the subscription from the most recent loginOutClean call, and onCleared disposes it.
     */
    private var mObservable: Disposable? = null

    private val _loginLiveData = MediatorLiveData<ThirdLoginState>()
    val loginLiveData: LiveData<ThirdLoginState>
        get() = _loginLiveData

    /**
     * True while a login request is in flight. login sets it, and it is reset once the result is
     * no longer Loading.
     */
    private val loadState = AtomicBoolean(false)

    fun loginOutClean() {
        mObservable = DataBaseHelper.getInstance()
            .loginOutClean()
            .subscribe { }

    }

    override fun onCleared() {
        super.onCleared()
        mObservable?.dispose()
    }

    fun login(token: String) {

        // compareAndSet makes a call during an active request return at once, with no state
        // emitted.
        if (!loadState.compareAndSet(false, true)) {
            return
        }

        val liveData = AppDataRepository.get().requestObjectResult("/shanyan/login", mapOf("token" to token), UserBean::class.java)
        updateLoadingState(true)
        _loginLiveData.addSource(liveData, object : Observer<Resource<UserBean>> {
            override fun onChanged(rse: Resource<UserBean>) {
                // Cleanup runs before the result is dispatched, so an observer reacting to the new
                // state can already call login again.
                if (rse !is Resource.Loading<*>) {
                    _loginLiveData.removeSource(liveData)
                    updateLoadingState(false)
                    loadState.set(false)
                }
                when (rse) {
                    is Resource.Success<UserBean> -> {
                        val userBean = rse.data
                        // A Success with null data emits nothing, although loading has already
                        // ended.
                        if (userBean != null) {
                            _loginLiveData.value = ThirdLoginState.LoginSuccess(userBean)
                            // 登录统计日志 基本信息配置
                           TkLogAgent.setSessionToken(SessionManager.get().current)
                        }
                    }
                    is Resource.Error -> {
                        when (val reason = rse.reason) {
                            is ResponseException -> {
                                // Code 500 means first login: dataObj is turned into text with
                                // toString and parsed as a UserBean.
                                if (reason.code == 500) {
                                    // 首次登录，返回用户信息
                                    val firstLoginUserInfo = GsonUtil.getInstance().fromJson(reason.dataObj.toString(), UserBean::class.java)
                                    _loginLiveData.value = ThirdLoginState.FirstLogin(firstLoginUserInfo)
                                } else {
                                    _loginLiveData.value = ThirdLoginState.LoginFail(reason.message)
                                }
                            }
                            else -> {
                                _loginLiveData.value = ThirdLoginState.LoginFail(reason.message)
                            }
                        }
                    }
                    // still loading: wait for the answer
                    else -> {}
                }
            }
        })
    }
}
