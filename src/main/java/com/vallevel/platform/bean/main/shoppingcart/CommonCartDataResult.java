package com.vallevel.platform.bean.main.shoppingcart;

import java.util.List;

/**
 * The normal cart as the server sends it (/user_cart/list): its warehouses and the products no longer on sale.
 */
public class CommonCartDataResult {

    private List<CommonCartWarehouseBean> validProducts;
    private List<InvalidProduct> invalidProducts;

    public List<CommonCartWarehouseBean> getValidProducts() {
        return validProducts;
    }

    public void setValidProducts(List<CommonCartWarehouseBean> validProducts) {
        this.validProducts = validProducts;
    }

    public List<InvalidProduct> getInvalidProducts() {
        return invalidProducts;
    }

    public void setInvalidProducts(List<InvalidProduct> invalidProducts) {
        this.invalidProducts = invalidProducts;
    }

}
