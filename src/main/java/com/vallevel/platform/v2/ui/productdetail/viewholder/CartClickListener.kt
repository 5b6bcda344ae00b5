package com.vallevel.platform.v2.ui.productdetail.viewholder

import android.content.Context
import android.view.View

import com.vallevel.platform.utils.IntentUtil

/**
 * The bottom bar's cart button: opens the cart.
 */
internal class CartClickListener(private val context: Context) : View.OnClickListener {
    override fun onClick(v: View?) {
        IntentUtil.lunchShopCart(context)
    }
}
