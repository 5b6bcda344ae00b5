/*
 * Holds order-level money amounts as BigDecimal, each starting at BigDecimal.ZERO, so a getter
 * returns zero rather than null until a setter replaces it. Three fields carry @SerializedName, so
 * Gson maps them from snake_case keys. The other three have no annotation and map only from keys
 * spelled exactly like their Java field names.
 */
package com.vallevel.platform.bean.confirmorder;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 支付内容
 */

public class ConfirmOrderPriceBean implements Serializable {

    @SerializedName("df_money")
    private BigDecimal dfMoney = BigDecimal.ZERO;

    @SerializedName("tech_service_money")
    private BigDecimal techServiceMoney = BigDecimal.ZERO;

    @SerializedName("product_money")
    private BigDecimal productMoney = BigDecimal.ZERO;

    /**
     * Without an annotation, Gson reads this field from a key named freightMoney. If that key is
     * absent, the ZERO default stays, because Gson runs the implicit no-argument constructor.
     */
    private BigDecimal freightMoney = BigDecimal.ZERO;

    private BigDecimal couponDiscountMoney = BigDecimal.ZERO;
    private BigDecimal productServiceAmountMoney = BigDecimal.ZERO;


    public BigDecimal getProductServiceAmountMoney() {
        return productServiceAmountMoney;
    }

    /**
     * The setter stores null without a check. That would replace the zero default, and later
     * BigDecimal arithmetic on the getter's result would then throw.
     */
    public void setProductServiceAmountMoney(BigDecimal productServiceAmountMoney) {
        this.productServiceAmountMoney = productServiceAmountMoney;
    }

    public BigDecimal getCouponDiscountMoney() {
        return couponDiscountMoney;
    }

    public void setCouponDiscountMoney(BigDecimal couponDiscountMoney) {
        this.couponDiscountMoney = couponDiscountMoney;
    }

    public BigDecimal getFreightMoney() {
        return freightMoney;
    }

    public void setFreightMoney(BigDecimal freightMoney) {
        this.freightMoney = freightMoney;
    }

    public BigDecimal getDfMoney() {
        return dfMoney;
    }

    public void setDfMoney(BigDecimal dfMoney) {
        this.dfMoney = dfMoney;
    }

    public BigDecimal getTechServiceMoney() {
        return techServiceMoney;
    }

    public void setTechServiceMoney(BigDecimal techServiceMoney) {
        this.techServiceMoney = techServiceMoney;
    }

    public BigDecimal getProductMoney() {
        return productMoney;
    }

    public void setProductMoney(BigDecimal productMoney) {
        this.productMoney = productMoney;
    }
}
