/*
 * Static entry points that forward navigation to reflection-backed helpers: product detail, the
 * shopping cart (only when the login check returns exactly true) and a native page, whose JSON
 * parameters are passed on as serialized text.
 */
package com.vallevel.components.utils

import android.content.Context
import com.google.gson.JsonElement
import com.vallevel.navigation.ReflectIntentUtil
import com.vallevel.navigation.ReflectTkNavHelper

class NavHelper {
    companion object {
        fun navToProductDetail(context: Context, number: String, imageUrl: String) {
            ReflectIntentUtil.navToProductDetail(context, number, imageUrl, "-1")
        }

        fun navToShoppingCart(context: Context) {
            // Only open the cart once the user is logged in
            if (!ReflectCommonUtil().checkLogin(context)) {
                return
            }
            ReflectIntentUtil.navToShoppingCartActivity(context)
        }
        fun navToNativePage(context:Context,navParamsJsonString:JsonElement){
            // toString on a JsonElement gives its JSON text, which is the form the helper
            // receives.
            ReflectTkNavHelper.navToNativePage(context,navParamsJsonString.toString())
        }

    }
}
