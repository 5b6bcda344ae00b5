/*
 * Holds three per-product money amounts that Gson maps from the df_money, tech_service_money and
 * product_money keys. Each starts at BigDecimal.ZERO, so a missing key leaves zero rather than
 * null.
 */
package com.vallevel.platform.bean.confirmorder;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 支付内容
 */

public class ConfirmProductPriceBean implements Serializable {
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

    /**
     * The annotation string, not the field name, decides the JSON key. Renaming a field does not
     * change parsing, but editing the annotation string does.
     */
    @SerializedName("df_money")
    private BigDecimal dfMoney = BigDecimal.ZERO;

    @SerializedName("tech_service_money")
    private BigDecimal techServiceMoney = BigDecimal.ZERO;

    @SerializedName("product_money")
    private BigDecimal productMoney = BigDecimal.ZERO;
}
