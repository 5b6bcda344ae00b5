package com.vallevel.platform.utils

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.vallevel.library.base.LoginEvent
import com.vallevel.library.base.LoginPhoneEvent
import com.vallevel.platform.module.login.v2.view.LoginActivityKt
import com.vallevel.platform.module.main.my.order.OrderActivity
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

    /**
     * The product detail screen of one product, with its main image (shown while the page loads)
     * and the live room it was picked in (-1 none). The screen is named, not referenced: the other
     * modules reach this method by reflection with the same four parameters.
     */
    @JvmStatic
    @JvmOverloads
    fun lunchProductDetail(context: Context, productId: String, imageUrl: String? = null, liveId: Int = -1) {
        val intent = Intent()
        intent.setClassName(context, PRODUCT_DETAIL_ACTIVITY)
        intent.putExtra(KEY_PRODUCT_NUMBER, productId)
        intent.putExtra(KEY_PRODUCT_IMAGE_URL, imageUrl)
        intent.putExtra(KEY_PRODUCT_LIVE_ID, liveId)
        context.startActivity(intent)
    }

    /** The user's orders, on the tab of the given index (0 all, 1 to pay, 2 to ship, 3 to receive). */
    @JvmStatic
    fun lunchNormalOrder(fragment: Fragment, index: Int) {
        OrderActivity.lunch(fragment, index)
    }

    /** The purchase list (cart) screen, on its normal cart. */
    @JvmStatic
    fun lunchShopCart(context: Context) {
        ShoppingCartActivity.lunch(context, 0)
    }

    private const val PRODUCT_DETAIL_ACTIVITY = "com.vallevel.platform.v2.ui.productdetail.ProductDetailActivity"
    private const val KEY_PRODUCT_NUMBER = "com.vallevel:product_item_number"
    private const val KEY_PRODUCT_IMAGE_URL = "goods_image_url_key"
    private const val KEY_PRODUCT_LIVE_ID = "com.vallevel:liveId"
}
