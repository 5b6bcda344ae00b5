package com.vallevel.platform.adapter.main.cart

import android.view.View
import com.vallevel.platform.module.main.shoppingcart.NormalShoppingCartFragment

/**
 * The "clear invalid products" button of the normal cart: removes those products from the cart.
 */
class NormalCleanClickListener(
    private val fragment: NormalShoppingCartFragment,
    private val productIds: String
) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.cleanInvalidProduct(productIds)
    }
}
