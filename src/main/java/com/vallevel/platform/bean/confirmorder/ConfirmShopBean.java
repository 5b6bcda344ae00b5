/*
 * Collects the state for one shop's part of an order: products and gifts, offered and selected
 * services, a remark, a logistics choice and its cost, freight settings, and totals for money,
 * count and weight. No method computes anything, so the totals change only when a caller sets them
 * and do not follow edits to product_list. Money fields and the service and gift lists start
 * non-null, as ZERO or an empty ArrayList. product_list, localLogisticsData, selectServiceBean and
 * confirmProductPriceBean start null and must be set before use.
 */
package com.vallevel.platform.bean.confirmorder;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ConfirmShopBean implements Serializable {

    /**
     * Starts as an empty mutable ArrayList, so callers can add to it directly. The setter swaps in
     * the given list reference itself rather than copying it.
     */
    private List<NewConfirmOrderServiceBean> order_product_service = new ArrayList<>();

    public String getLogistics_company_code() {
        return logistics_company_code;
    }

    public void setLogistics_company_code(String logistics_company_code) {
        this.logistics_company_code = logistics_company_code;
    }

    /**
     * productServiceMoney and the other money fields default to BigDecimal.ZERO, so sums over them
     * are valid before any value is set.
     */
    private BigDecimal productServiceMoney = BigDecimal.ZERO;


    public BigDecimal getProductServiceMoney() {
        return productServiceMoney;
    }

    public void setProductServiceMoney(BigDecimal productServiceMoney) {
        this.productServiceMoney = productServiceMoney;
    }


    public List<NewConfirmOrderServiceBean> getOrder_product_service() {
        return order_product_service;
    }

    public void setOrder_product_service(List<NewConfirmOrderServiceBean> order_product_service) {
        this.order_product_service = order_product_service;
    }

    /**
     * remark is public and starts as an empty string. Direct writes and setRemark change the same
     * field.
     */
    public String remark = "";

    /**
     * gift_list starts empty, so iterating it needs no null check unless setGift_list(null) has
     * been called.
     */
    private List<NewConfirmOrderProductBean> gift_list = new ArrayList<>();
    public List<NewConfirmOrderProductBean> getGift_list() {
        return gift_list;
    }

    public void setGift_list(List<NewConfirmOrderProductBean> gift_list) {
        this.gift_list = gift_list;
    }

    public BigDecimal getTechServiceMoney() {
        return techServiceMoney;
    }

    public void setTechServiceMoney(BigDecimal techServiceMoney) {
        this.techServiceMoney = techServiceMoney;
    }

    public int getProductWeight() {
        return productWeight;
    }

    public void setProductWeight(int productWeight) {
        this.productWeight = productWeight;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public BigDecimal getDfMoney() {
        return dfMoney;
    }

    public void setDfMoney(BigDecimal dfMoney) {
        this.dfMoney = dfMoney;
    }

    public BigDecimal getProductMoney() {
        return productMoney;
    }

    public void setProductMoney(BigDecimal productMoney) {
        this.productMoney = productMoney;
    }

    public BigDecimal getFreightMoney() {
        return freightMoney;
    }

    public void setFreightMoney(BigDecimal freightMoney) {
        this.freightMoney = freightMoney;
    }

    /**
     * Defaults to the ADDRESS constant of FreightType, so reading getFreightType before any set
     * returns that constant.
     */
    private FreightType freightType = FreightType.ADDRESS;

    public List<ConfirmLogisticsData> getLocalLogisticsData() {
        return localLogisticsData;
    }

    public void setLocalLogisticsData(List<ConfirmLogisticsData> localLogisticsData) {
        this.localLogisticsData = localLogisticsData;
    }

    /**
     * Has no initializer, so it is null until setLocalLogisticsData is called. Callers must check
     * for null before iterating it.
     */
    private List<ConfirmLogisticsData> localLogisticsData;

    public FreightType getFreightType() {
        return freightType;
    }

    public void setFreightType(FreightType freightType) {
        this.freightType = freightType;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    private String province_id;

    public String getLogistics_company_id() {
        return logistics_company_id;
    }

    public void setLogistics_company_id(String logistics_company_id) {
        this.logistics_company_id = logistics_company_id;
    }

    /**
     * Logistics company id, code and name are separate Strings, stored apart from logistics_money.
     * Setting one does not update the others, so switching companies means setting all of them
     * together.
     */
    private String logistics_company_id;
    private String logistics_company_code;

    public String getLogistics_company_name() {
        return logistics_company_name;
    }

    public void setLogistics_company_name(String logistics_company_name) {
        this.logistics_company_name = logistics_company_name;
    }

    private String logistics_company_name;

    public BigDecimal getLogistics_money() {
        return logistics_money;
    }

    public void setLogistics_money(BigDecimal logistics_money) {
        this.logistics_money = logistics_money;
    }

    /**
     * logistics_money defaults to ZERO and is kept apart from freightMoney. Nothing in this class
     * copies one into the other.
     */
    private BigDecimal logistics_money = BigDecimal.ZERO;

    public ConfirmProductPriceBean getConfirmProductPriceBean() {
        return confirmProductPriceBean;
    }

    public void setConfirmProductPriceBean(ConfirmProductPriceBean confirmProductPriceBean) {
        this.confirmProductPriceBean = confirmProductPriceBean;
    }

    /**
     * Null on a fresh instance, so getConfirmProductPriceBean returns null until the setter is
     * called.
     */
    private ConfirmProductPriceBean confirmProductPriceBean;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Defaults to 1, and the setter stores any int without checking it.
     */
    private int freight_payment_type = 1;

    public int getFreight_payment_type() {
        return freight_payment_type;
    }

    public void setFreight_payment_type(int freight_payment_type) {
        this.freight_payment_type = freight_payment_type;
    }

    /**
     * stationed_user_id is a primitive long that defaults to 0.
     */
    private long stationed_user_id;
    private String shop_name;

    private BigDecimal dfMoney = BigDecimal.ZERO;
    private BigDecimal productMoney = BigDecimal.ZERO;
    private BigDecimal freightMoney = BigDecimal.ZERO;
    private BigDecimal techServiceMoney = BigDecimal.ZERO;
    /**
     * count and productWeight are plain stored totals. After setProduct_list, getCount still
     * returns the last value set, or 0 on a new instance.
     */
    private int count = 0;
    private int productWeight = 0;
    /**
     * Unlike gift_list, product_list has no default, so it is null until it is set.
     */
    private List<NewConfirmOrderProductBean> product_list;
    /**
     * Holds nested NewConfirmOrderServiceDetailBean entries, separate from the outer entries in
     * order_product_service. It is null until set.
     */
    private List<NewConfirmOrderServiceBean.NewConfirmOrderServiceDetailBean> selectServiceBean;

    public List<NewConfirmOrderServiceBean.NewConfirmOrderServiceDetailBean> getSelectServiceBean() {
        return selectServiceBean;
    }

    public void setSelectServiceBean(List<NewConfirmOrderServiceBean.NewConfirmOrderServiceDetailBean> selectServiceBean) {
        this.selectServiceBean = selectServiceBean;
    }

    public long getStationed_user_id() {
        return stationed_user_id;
    }

    public void setStationed_user_id(long stationed_user_id) {
        this.stationed_user_id = stationed_user_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public List<NewConfirmOrderProductBean> getProduct_list() {
        return product_list;
    }

    public void setProduct_list(List<NewConfirmOrderProductBean> product_list) {
        this.product_list = product_list;
    }
}
