/*
 * Holds a set of refund cost figures, a returned product count and a creation date, all as
 * unparsed strings with plain getters and setters. Nothing is validated, converted or derived
 * here, so callers must parse amounts themselves, and any field stays null until it is set.
 */
package com.vallevel.platform.bean.main.my.refund;

public class OtherCostBean {
    /**
     * The amounts stay strings, so their number format and rounding are exactly what the source
     * supplied.
     */
    private String return_logistics_money;
    private String df_money;
    private String service_money;
    private String return_product_count;
    private String create_date;

    public String getReturn_logistics_money() {
        return return_logistics_money;
    }

    public void setReturn_logistics_money(String return_logistics_money) {
        this.return_logistics_money = return_logistics_money;
    }

    public String getDf_money() {
        return df_money;
    }

    public void setDf_money(String df_money) {
        this.df_money = df_money;
    }

    public String getService_money() {
        return service_money;
    }

    public void setService_money(String service_money) {
        this.service_money = service_money;
    }

    public String getReturn_product_count() {
        return return_product_count;
    }

    public void setReturn_product_count(String return_product_count) {
        this.return_product_count = return_product_count;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }
}
