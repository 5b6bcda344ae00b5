package com.garrizo.component_lvc_product.bean;

import java.math.BigDecimal;

/**
 * A wholesale price tier of a spec: the unit price from minNum to maxNum pieces.
 */
public class PriceDto {

    private int minNum;
    private int maxNum;
    private BigDecimal price;

    public int getMinNum() {
        return minNum;
    }

    public void setMinNum(int minNum) {
        this.minNum = minNum;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }
}
