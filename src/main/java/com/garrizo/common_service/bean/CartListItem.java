package com.garrizo.common_service.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The cart lines of one shop, as the cart screen groups them; select is the shop's checkbox.
 */
public class CartListItem implements Serializable {

    private String shopName;
    private List<CartItem> cartItemList;
    private boolean select;

    public CartListItem(String shopName, List<CartItem> cartItemList) {
        this.shopName = shopName;
        this.cartItemList = cartItemList;
    }

    public String getShopName() {
        return shopName;
    }

    public List<CartItem> getCartItemList() {
        return cartItemList;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
