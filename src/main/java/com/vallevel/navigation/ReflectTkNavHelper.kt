/*
 * Forwards navToNativePage to a static (Context, String) method of a platform class found by name.
 * It reuses one instance held in InstanceHolder.
 */
package com.vallevel.navigation

import android.content.Context

import com.dorletec.reflect.ClassReflect

class ReflectTkNavHelper : ClassReflect(CLASS_NAME) {

    private object InstanceHolder {
        val INSTANCE = ReflectTkNavHelper()
    }

    companion object {
        private const val CLASS_NAME = "com.vallevel.platform.module.main.TkNavHelper"
        private const val METHOD_navToNativePage = "navToNativePage"
        fun navToNativePage(context: Context, params: String) {
            InstanceHolder.INSTANCE.navToNativePage(context, params)
        }
    }

    fun navToNativePage(context: Context, params: String) {
        // The null receiver passed to invoke requires the target method to be static.
        findMethod(METHOD_navToNativePage, Context::class.java, String::class.java)
            .invoke(null, context, params)
    }
}
