package com.vallevel.platform.module.login.v2.view

import android.app.Activity
import android.content.Intent

import com.vallevel.platform.module.login.CodeVerifyActivity
import com.vallevel.platform.module.main.MainActivity
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.widgets.WebViewHelper

/**
 * First-login SMS check opened by the password login (LoginActivityKt), which closes itself: unlike
 * CodeVerifyActivity's caller it can't take a result, so a right code finishes the sign-in here and
 * opens the home tab.
 */
class LoginCodeVerifyActivity : CodeVerifyActivity() {

    override fun checkSuccess() {
        // the presenter stored the session and the user
        CommonUtil.getInstance().bindPush()
        WebViewHelper.cleanWebViewCookie(this)
        MainActivity.lunchTabFragment(this, 0, true)
        finish()
    }

    companion object {
        /** msg: the server's text naming where the code went; loginUser: the account signing in. */
        fun lunch(activity: Activity, loginUser: String?, msg: String) {
            val intent = Intent(activity, LoginCodeVerifyActivity::class.java)
            intent.putExtra("msg", msg)
            intent.putExtra("login_user", loginUser)
            activity.startActivity(intent)
        }
    }
}
