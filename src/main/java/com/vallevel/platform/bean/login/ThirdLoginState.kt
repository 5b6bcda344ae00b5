/*
 * Sealed set of login outcomes: success and first login carry a UserBean, while failure carries an
 * optional message.
 */
package com.vallevel.platform.bean.login

sealed class ThirdLoginState {
    class LoginSuccess(val userData: UserBean) : ThirdLoginState()
    class LoginFail(val errorMessage: String? = "") : ThirdLoginState()
    class FirstLogin(val userData: UserBean) : ThirdLoginState()
}
