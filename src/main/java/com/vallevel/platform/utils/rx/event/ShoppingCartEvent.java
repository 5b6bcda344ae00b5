package com.vallevel.platform.utils.rx.event;

/**
 * An action on the cart's toolbar, passed to the cart shown below it: 0 enter edit mode, 1 leave
 * it, 2 fold the products, 3 unfold them, 4 the cart count was loaded.
 */
public class ShoppingCartEvent {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
