package com.vallevel.platform.utils

import android.content.Context
import android.content.Intent

import com.vallevel.library.base.LoginEvent
import com.vallevel.library.base.LoginPhoneEvent
import com.vallevel.platform.module.login.v2.view.LoginActivityKt
import com.vallevel.platform.module.main.shoppingcart.ShoppingCartActivity
import com.vallevel.platform.module.thirdlogin.ThirdLoginActivity
import com.vallevel.platform.v2.ui.productdetail.ProductDetailActivity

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

    /** The product's detail page, by its sale product id. */
    @JvmStatic
    fun lunchProductDetail(context: Context, productId: String) {
        lunchProductDetail(context, productId, null)
    }

    /** The product's detail page; the image (already loaded by the caller) shows while it loads. */
    @JvmStatic
    fun lunchProductDetail(context: Context, productId: String, imageUrl: String?) {
        lunchProductDetail(context, productId, imageUrl, -1)
    }

    /** The product's detail page opened from a live room (liveId -1: none). */
    @JvmStatic
    fun lunchProductDetail(context: Context, productId: String, imageUrl: String?, liveId: Int) {
        val intent = Intent(context, ProductDetailActivity::class.java)
        intent.putExtra(ProductDetailActivity.KEY_PRODUCT_NUMBER, productId)
        if (imageUrl != null) {
            intent.putExtra(ProductDetailActivity.KEY_PRODUCT_IMAGE_URL, imageUrl)
        }
        if (liveId != -1) {
            intent.putExtra(ProductDetailActivity.KEY_PRODUCT_LIVE_ID, liveId.toString())
        }
        context.startActivity(intent)
    }

    /** The cart screen (the normal cart). */
    @JvmStatic
    fun lunchShopCart(context: Context) {
        ShoppingCartActivity.lunch(context, 0)
    }
}
