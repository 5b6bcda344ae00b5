/*
 * Runs the password login for the view layer and reports the outcome as LoginState values on
 * loginLiveData. login checks the inputs, lets only one request run at a time through loadState,
 * and sends the name with an MD5 hash of the password. The request's LiveData stays attached to
 * the mediator until it emits something other than loading; at that point the loading indicator
 * and the guard are released together. A separate logout cleanup keeps its disposable so that
 * onCleared can cancel it.
 */
package com.vallevel.platform.module.login.v2.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import com.blankj.utilcode.util.EncryptUtils
import com.vallevel.platform.bean.login.LoginState
import com.vallevel.platform.bean.login.UserBean
import com.vallevel.platform.database.DataBaseHelper
import com.vallevel.platform.repository.AppDataRepository
import com.vallevel.platform.utils.Validator
import com.vallevel.platform.utils.applog.TkLogAgent
import com.vallevel.platform.v2.ui.BaseViewModel
import com.dorletec.repo.Resource
import com.dorletec.repo.source.remote.ResponseException
import com.dorletec.repo.source.remote.SessionManager

import io.reactivex.disposables.Disposable

import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

class LoginViewModel : BaseViewModel() {

    private val _loginLiveData = MediatorLiveData<LoginState>()
    val loginLiveData: LiveData<LoginState> = _loginLiveData

    private var mObservable: Disposable? = null

    fun loginOutClean() {
        mObservable = DataBaseHelper.getInstance().loginOutClean().subscribe { }
    }

    override fun onCleared() {
        super.onCleared()
        mObservable?.dispose()
    }

    /**
     * True while a login request is in flight. It is set in login and reset only when that request
     * emits a non-loading Resource.
     */
    private val loadState = AtomicBoolean(false)
    fun login(login_name: String, user_pwd: String) {
        if (login_name.isEmpty()) {
            updateToastMessage("请输入账号")
            return
        }

        if (user_pwd.isEmpty()) {
            updateToastMessage("请输入密码")
            return
        }

        if (user_pwd.length < 1) {
            updateToastMessage("请输入正确密码")
            return
        }

        if (!Validator.isLoginUser(login_name)) {
            updateToastMessage("请输入正确的用户名")
            return
        }
        // A second tap while a request is pending returns here silently, with no toast and no new
        // request.
        if (!loadState.compareAndSet(false, true)) {
            return
        }
        val repository = AppDataRepository.get()
        // The password field carries the lowercase hex MD5 digest of the typed password rather
        // than the text itself.
        val requestLiveData = repository.requestObjectResult(
                "/login", mapOf(
                "login_name" to login_name,
                "user_pwd" to EncryptUtils.encryptMD5ToString(user_pwd).lowercase(Locale.getDefault())
        ), UserBean::class.java)

        updateLoadingState(true)
        _loginLiveData.addSource(requestLiveData, object : Observer<Resource<UserBean>> {
            override fun onChanged(it: Resource<UserBean>?) {

                if (it !is Resource.Loading) {
                    // Detaching on the first final result means later emissions from this request
                    // reach no observer, and the next login adds a fresh source.
                    _loginLiveData.removeSource(requestLiveData)
                    updateLoadingState(false)
                    loadState.set(false)
                }

                when (it) {
                    is Resource.Success -> {
                        val data = it.data
                        // A success with null data clears the loading state but leaves
                        // loginLiveData unchanged.
                        if (data != null) {
                            _loginLiveData.value = LoginState.LoginSuccess(data)
                            TkLogAgent.setSessionToken(SessionManager.get().current)
                        }
                    }
                    is Resource.Error -> {
                        val reason = it.reason
                        // A ResponseException with code 500 becomes FirstLogin, carrying the
                        // entered name and the server message. Every other error becomes LoginFail
                        // with its message.
                        if (reason is ResponseException && reason.code == 500) {
                            _loginLiveData.value = LoginState.FirstLogin(login_name, reason.message)
                        } else {
                            _loginLiveData.value = LoginState.LoginFail(reason.message)
                        }
                    }
                    // still loading: wait for the answer
                    else -> {}
                }
            }
        })
    }
}
