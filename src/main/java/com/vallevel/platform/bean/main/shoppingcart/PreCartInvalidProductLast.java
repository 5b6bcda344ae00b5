package com.vallevel.platform.bean.main.shoppingcart;

/**
 * The rounded bottom of a card: closes an activity or the invalid products (type 9).
 */
public class PreCartInvalidProductLast implements BaseReserveProductBean {

    @Override
    public int getItemType() {
        return 9;
    }
}
