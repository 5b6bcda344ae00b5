package com.vallevel.platform.utils

import java.util.regex.Pattern

/**
 * Input rules of the sign-in screens.
 */
object Validator {

    /** Chinese characters, ASCII letters, digits and the underscore. */
    private val USER_NAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9_]+$")

    /** A login name or a mobile number as typed on the login screen: the user-name characters only. */
    @JvmStatic
    fun isLoginUser(loginUser: String): Boolean {
        return USER_NAME.matcher(loginUser).matches()
    }

    /** A new login name has 1 to 16 characters. */
    @JvmStatic
    fun isUserNameLength(userName: String): Boolean {
        return userName.length in 1..16
    }

    /** A new login name uses Chinese characters, letters, digits and the underscore only. */
    @JvmStatic
    fun isUserNameCheck(userName: String): Boolean {
        return USER_NAME.matcher(userName).matches()
    }

    /** The text cut to at most maxLength characters, "..." marking a cut; null reads as empty. */
    @JvmStatic
    fun cutString(text: String?, maxLength: Int): String {
        if (text == null) {
            return ""
        }
        return if (text.length > maxLength) text.substring(0, maxLength) + "..." else text
    }
}
