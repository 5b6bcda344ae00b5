package com.vallevel.platform.bean.login

/**
 * The outcome of an account + password login (LoginViewModel): signed in with the user, refused
 * with the server's message, or a first login that must be confirmed by SMS (the account's name and
 * the server's message naming where the code went).
 */
sealed class LoginState {
    class LoginSuccess(val userData: UserBean?) : LoginState()
    class LoginFail(val errorMessage: String?) : LoginState()
    class FirstLogin(val loginName: String?, val message: String?) : LoginState()
}
