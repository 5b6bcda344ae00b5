package com.vallevel.platform.utils

import android.content.Context

import com.vallevel.library.base.LoginEvent
import com.vallevel.library.base.LoginPhoneEvent
import com.vallevel.platform.module.login.v2.view.LoginActivityKt
import com.vallevel.platform.module.thirdlogin.ThirdLoginActivity

/**
 * The screens opened from anywhere in the app.
 */
object IntentUtil {

    /**
     * The sign-in: one-key login first (ThirdLoginActivity), which falls back to the password login
     * when one-key login can't be had. The event (why the user must sign in again) is shown there.
     * No context (a fragment already detached): nothing opens.
     */
    @JvmStatic
    fun lunchLogin(context: Context?, event: LoginEvent?) {
        if (context == null) {
            return
        }
        ThirdLoginActivity.lunch(context, event)
    }

    /** The sign-in asked for by a page of the home screen (its business type goes with the phone login). */
    @JvmStatic
    fun lunchLoginFromHome(context: Context?, event: LoginPhoneEvent?) {
        if (context == null) {
            return
        }
        LoginActivityKt.lunchFromHome(context, event)
    }
}
