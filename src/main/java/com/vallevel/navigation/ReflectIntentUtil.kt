/*
 * Starts product detail and shopping cart screens by reflectively calling static methods of a
 * platform class known only by its name string. The companion functions are the entry points. They
 * reach a single instance created in InstanceHolder on first use, and that instance uses
 * ClassReflect.findMethod to locate and invoke each method.
 */
package com.vallevel.navigation

import android.content.Context

import com.dorletec.reflect.ClassReflect

class ReflectIntentUtil : ClassReflect(CLASS_NAME) {

    private object InstanceHolder {
        val INSTANCE = ReflectIntentUtil()
    }

    companion object {
        private const val CLASS_NAME = "com.vallevel.platform.utils.IntentUtil"
        private const val METHOD_lunchProductDetail = "lunchProductDetail"
        private const val METHOD_lunchShopCart = "lunchShopCart"
        fun navToProductDetail(context: Context, productId: String, mainImageUrl: String?, liveId: String?) {
            InstanceHolder.INSTANCE.navToProductDetail(
                context,
                productId,
                mainImageUrl,
                liveId?.toIntOrNull() ?: -1
            )
        }

        fun navToShoppingCartActivity(context: Context?) {
            // With a null context, no reflection happens at all.
            context ?: return
            InstanceHolder.INSTANCE.navToShoppingCartActivity(context)
        }
    }

    private fun navToProductDetail(context: Context, productId: String, mainImageUrl: String?, liveId: Int) {
        // The types listed must match the target signature exactly, and Int::class.java is
        // primitive int. The null receiver means a static call.
        findMethod(METHOD_lunchProductDetail, Context::class.java, String::class.java, String::class.java, Int::class.java)
            .invoke(null, context, productId, mainImageUrl, liveId)
    }

    private fun navToShoppingCartActivity(context: Context) {
        findMethod(METHOD_lunchShopCart, Context::class.java)
            .invoke(null, context)
    }
}
