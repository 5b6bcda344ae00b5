package com.vallevel.platform.module.main.shoppingcart;

import com.vallevel.platform.utils.rx.event.ShoppingCartEvent;

/**
 * The booking cart's side of the cart toolbar (see ShoppingCartEvent for the codes).
 */
public interface OnBookingCartListener {
    void onCartClick(ShoppingCartEvent event);
}
