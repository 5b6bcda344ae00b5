package com.vallevel.platform.bean.main.shoppingcart;

import java.util.List;

/**
 * The booking cart as the server sends it: its activities and the products no longer bookable.
 */
public class PreCartDataResult {

    private List<ReserveCartWareHouseBean> validProducts;
    private List<PreCartInvalidProduct> invalidProducts;

    public List<ReserveCartWareHouseBean> getValidProducts() {
        return validProducts;
    }

    public void setValidProducts(List<ReserveCartWareHouseBean> validProducts) {
        this.validProducts = validProducts;
    }

    public List<PreCartInvalidProduct> getInvalidProducts() {
        return invalidProducts;
    }

    public void setInvalidProducts(List<PreCartInvalidProduct> invalidProducts) {
        this.invalidProducts = invalidProducts;
    }

}
