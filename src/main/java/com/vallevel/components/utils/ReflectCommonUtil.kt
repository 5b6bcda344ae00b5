/*
 * Calls a class that is loaded by name at runtime, through ClassReflect. Each query first invokes
 * the static getInstance method with a null receiver to get the shared instance. It then invokes
 * the named method on that instance. A result counts as true only when the call returns exactly
 * Boolean true, so null or any other value gives false.
 */
package com.vallevel.components.utils

import android.content.Context
import com.dorletec.reflect.ClassReflect

class ReflectCommonUtil : ClassReflect(CLASS_NAME) {

  fun getInstance(): Any? {
    return findMethod(METHOD_getInstance).invoke(null)
  }

  fun isVisitor(): Boolean {
    val instance = getInstance()
    return findMethod(METHOD_isVisitor).invoke(instance) == true
  }

  fun checkState(context: Context): Boolean {
    val instance = getInstance()
    return findMethod(
      METHOD_checkUserState,
      Context::class.java
    ).invoke(instance, context) == true
  }

  fun checkLogin(context: Context): Boolean {
    val instance = getInstance()
    val findMethod = findMethod(METHOD_checkLogin, Context::class.java)
    val invoke = findMethod.invoke(instance, context)

    return invoke == true
  }

  fun isLogin(): Boolean {
    val instance = getInstance()
    return findMethod(METHOD_isLogin).invoke(instance) == true
  }

  companion object {
    /**
     * Fully qualified name handed to ClassReflect; each method-name constant below must match a
     * method of that class exactly.
     */
    private const val CLASS_NAME = "com.vallevel.platform.utils.CommonUtil"
    private const val METHOD_getInstance = "getInstance"
    private const val METHOD_checkUserState = "checkUserState"
    private const val METHOD_checkLogin = "checkLogin"
    private const val METHOD_isVisitor = "isVisitor"
    private const val METHOD_isLogin = "isLogin"
  }
}
