/*
 * Holds one warehouse's part of an order confirmation: its products, counts and money, the sku
 * parameters for the logistics request, and the chosen logistics and freight payment. Every value
 * goes through plain accessors; callers compute the totals and the comma-joined strings. Money
 * fields start at BigDecimal.ZERO, and the list and strings start non-null, so code that adds to
 * them works before any set.
 */
package com.vallevel.platform.bean.confirmorder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/*********************
 * 确认订单按仓库分组的数据，和所选的物流
 ****************/

public class ConfirmOrderWarehouseBean {

    private long warehouse_id;
    private String warehouse_name;
    private long stationed_user_id;
    private String stationed_company_name;
    /**
     * The getter returns this same list, so adding through it changes the bean.
     */
    private List<ConfirmOrderProductBean> product_list = new ArrayList<>();
    /**
     * 本地保存的第一个商品
     */
    private ConfirmOrderProductBean firstProductBean;

    /**
     * Plain stored counts; nothing here keeps them in step with product_list.
     */
    private int product_count;
    private int lack_count;
    private BigDecimal product_money = BigDecimal.ZERO;
    /**
     * 定金
     */
    private BigDecimal earnest_money = BigDecimal.ZERO;
    /**
     * 平台补贴
     */
    private BigDecimal platform_subsidy = BigDecimal.ZERO;
    /**
     * Like the other money fields, it starts at zero, so summing warehouse totals needs no null
     * check unless a setter was given null.
     */
    private BigDecimal logistics_money = BigDecimal.ZERO;
    /**
     * 代发费
     */
    private BigDecimal df_money = BigDecimal.ZERO;

    /**
     * 仓库下所有 sku 的ID和数量，以逗号分隔，请求物流时使用
     */
    private String order_sku_ids = "";
    /**
     * Both start as empty strings rather than null, so they can be appended to before being
     * filled.
     */
    private String order_sku_counts = "";

    /**
     * 所选物流，未选择时为 null
     */
    private String logistics_company_id;
    /**
     * Set alongside logistics_company_id, and like it, null until a company is chosen.
     */
    private String logistics_company_code;
    private String logistics_company_name;
    /**
     * 1 运费现付，2 运费到付
     */
    private int freight_payment_type = 1;
    /**
     * 是否使用平台默认物流
     */
    private boolean use_platform_default_logistics;

    public long getWarehouse_id() {
        return warehouse_id;
    }

    public void setWarehouse_id(long warehouse_id) {
        this.warehouse_id = warehouse_id;
    }

    public String getWarehouse_name() {
        return warehouse_name;
    }

    public void setWarehouse_name(String warehouse_name) {
        this.warehouse_name = warehouse_name;
    }

    public long getStationed_user_id() {
        return stationed_user_id;
    }

    public void setStationed_user_id(long stationed_user_id) {
        this.stationed_user_id = stationed_user_id;
    }

    public String getStationed_company_name() {
        return stationed_company_name;
    }

    public void setStationed_company_name(String stationed_company_name) {
        this.stationed_company_name = stationed_company_name;
    }

    public List<ConfirmOrderProductBean> getProduct_list() {
        return product_list;
    }

    public void setProduct_list(List<ConfirmOrderProductBean> product_list) {
        this.product_list = product_list;
    }

    public ConfirmOrderProductBean getFirstProductBean() {
        return firstProductBean;
    }

    /**
     * Stored apart from product_list; nothing here checks that it is that list's first element.
     */
    public void setFirstProductBean(ConfirmOrderProductBean firstProductBean) {
        this.firstProductBean = firstProductBean;
    }

    public int getProduct_count() {
        return product_count;
    }

    public void setProduct_count(int product_count) {
        this.product_count = product_count;
    }

    public int getLack_count() {
        return lack_count;
    }

    public void setLack_count(int lack_count) {
        this.lack_count = lack_count;
    }

    public BigDecimal getProduct_money() {
        return product_money;
    }

    /**
     * BigDecimal is immutable, so keeping the caller's instance cannot let the value change later.
     */
    public void setProduct_money(BigDecimal product_money) {
        this.product_money = product_money;
    }

    public BigDecimal getEarnest_money() {
        return earnest_money;
    }

    public void setEarnest_money(BigDecimal earnest_money) {
        this.earnest_money = earnest_money;
    }

    public BigDecimal getPlatform_subsidy() {
        return platform_subsidy;
    }

    public void setPlatform_subsidy(BigDecimal platform_subsidy) {
        this.platform_subsidy = platform_subsidy;
    }

    public BigDecimal getLogistics_money() {
        return logistics_money;
    }

    public void setLogistics_money(BigDecimal logistics_money) {
        this.logistics_money = logistics_money;
    }

    public BigDecimal getDf_money() {
        return df_money;
    }

    public void setDf_money(BigDecimal df_money) {
        this.df_money = df_money;
    }

    public String getOrder_sku_ids() {
        return order_sku_ids;
    }

    public void setOrder_sku_ids(String order_sku_ids) {
        this.order_sku_ids = order_sku_ids;
    }

    public String getOrder_sku_counts() {
        return order_sku_counts;
    }

    public void setOrder_sku_counts(String order_sku_counts) {
        this.order_sku_counts = order_sku_counts;
    }

    public String getLogistics_company_id() {
        return logistics_company_id;
    }

    public void setLogistics_company_id(String logistics_company_id) {
        // Only the id is stored here; the code and name have their own setters and are not derived
        // from it.
        this.logistics_company_id = logistics_company_id;
    }

    public String getLogistics_company_code() {
        return logistics_company_code;
    }

    public void setLogistics_company_code(String logistics_company_code) {
        this.logistics_company_code = logistics_company_code;
    }

    public String getLogistics_company_name() {
        return logistics_company_name;
    }

    public void setLogistics_company_name(String logistics_company_name) {
        this.logistics_company_name = logistics_company_name;
    }

    public int getFreight_payment_type() {
        return freight_payment_type;
    }

    /**
     * Stored as given; nothing limits it to 1 or 2.
     */
    public void setFreight_payment_type(int freight_payment_type) {
        this.freight_payment_type = freight_payment_type;
    }

    public boolean getUse_platform_default_logistics() {
        return use_platform_default_logistics;
    }

    /**
     * Kept apart from the logistics_company fields; setting it neither clears nor fills them.
     */
    public void setUse_platform_default_logistics(boolean use_platform_default_logistics) {
        this.use_platform_default_logistics = use_platform_default_logistics;
    }
}
