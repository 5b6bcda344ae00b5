/*
 * Declares an empty class with no members or behavior.
 */
package com.vallevel.platform.module.main.my.account

class AuthCameraFragmentKt
