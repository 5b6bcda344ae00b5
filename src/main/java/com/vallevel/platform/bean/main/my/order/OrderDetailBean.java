/*
 * Models the order detail read from JSON by Gson: one SerializedName annotation maps is_after_sale
 * to afterSaleApply, and the other fields take their JSON keys from their own names. Amounts are
 * kept as strings and returned untouched, except earnest_money, which is normalised to two decimal
 * places when read. Product lines and presale data are held as ListProductBean and
 * OrderDetailPreInfo objects, and the class adds no logic tying states or amounts together.
 */
package com.vallevel.platform.bean.main.my.order;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class OrderDetailBean {

    /**
     * Gson reads the JSON key is_after_sale into this field. If that key is absent, the
     * initializer's 0 remains, because Gson builds the object through the implicit no-argument
     * constructor.
     */
    @SerializedName("is_after_sale")
    private int afterSaleApply = 0;//售后申请状态

    private String user_manage_name;//单据商务专员
    /**
     * Kept as text, so nothing here sums the amounts or checks them against product_money,
     * discount_money or logistics_money.
     */
    private String total_money;//单据总金额
    private String total_vip_breaks;//会员优惠总金额
    private String is_pre_order_create;
    private String discount_money;//商品优惠总金额
    private String product_money;//单据商品金额
    private String logistics_money;//订单总运费
    private String payment_money;//待支付金额
    /**
     * Parsed as an int, and nothing compares it with the size of list_product.
     */
    private int product_count;//商品总数
    private String logistics_company_code;//快递公司简码
    private String create_date;//单据创建日期

    private String order_remark;//单据备注
    private String service_money;//服务费
    private String reality_payment_money;//单据实际支付金额
    private String receiving_phone;//收货人手机号
    private String receiving_address;//单据收货地址信息
    private String receiving_name;//收货人姓名
    private String sysj;//退货退款邮费
    /**
     * Kept apart from sysj: each is read from its own JSON key, and neither getter falls back to
     * the other.
     */
    private String sysj_new;//退货退款邮费
    /**
     * Stored exactly as received and has no setter; rounding happens only in getEarnest_money.
     */
    private String earnest_money;//定金
    private String logistics_company_name;//快递公司名称
    private int warehouse_id;//仓库id
    /**
     * An int flag that stays 0 when the key is absent from the JSON.
     */
    private int mbr_card;//是否享受赠送会员
    private String surplus_money;//剩余金额
    /**
     * Unlike the int flags is_return and is_payment, this is a String, so the JSON value reaches
     * callers as text.
     */
    private String is_cancel;//是否可取消
    private int order_state;//订单状态
    private String mbr_card_reduce;//会员卡优惠金额
    private String order_number;//订单号
    private String state_name;//退货状态信息文本
    /**
     * is_return and return_state are separate ints from separate keys, as are state_name and
     * state_describe; nothing here keeps the pairs consistent.
     */
    private int is_return;//退货状态
    private String platform_subsidy;//平台减免金额
    private int return_state;//退货状态
    private int is_payment;//支付状态
    private String state_describe;//退货状态信息文本
    /**
     * Gson fills this from a JSON array; if the key is missing the field stays null, so callers
     * iterating it need a null check.
     */
    private List<ListProductBean> list_product;
    /**
     * Like earnest_money and platform_subsidy, this field has a getter but no setter in this
     * class.
     */
    private OrderDetailPreInfo pre_order;

    /**
     * Returns null for a null value; otherwise it parses the string and sets scale 2 with
     * RoundingMode.UP, which rounds away from zero whenever a digit is dropped: "5" gives "5.00",
     * "3.1" gives "3.10", "12.341" gives "12.35" and "-1.231" gives "-1.24". Text that BigDecimal
     * cannot parse, such as "abc", throws NumberFormatException and is returned unchanged.
     */
    public String getEarnest_money() {
        if (earnest_money == null) {
            return null;
        }
        try {
            return new BigDecimal(earnest_money).setScale(2, RoundingMode.UP).toString();
        } catch (NumberFormatException e) {
            return earnest_money;
        }
    }

    public String getService_money() {
        return service_money;
    }

    public void setService_money(String service_money) {
        this.service_money = service_money;
    }

    public OrderDetailPreInfo getPre_order() {
        return pre_order;
    }

    /**
     * Returned as the raw string; unlike getEarnest_money, no rounding or formatting is applied.
     */
    public String getPlatform_subsidy() {
        return platform_subsidy;
    }

    public String getReality_payment_money() {
        return reality_payment_money;
    }

    public void setReality_payment_money(String reality_payment_money) {
        this.reality_payment_money = reality_payment_money;
    }

    public int getReturn_state() {
        return return_state;
    }

    public void setReturn_state(int return_state) {
        this.return_state = return_state;
    }

    public int getIs_payment() {
        return is_payment;
    }

    public void setIs_payment(int is_payment) {
        this.is_payment = is_payment;
    }

    public String getState_describe() {
        return state_describe;
    }

    public void setState_describe(String state_describe) {
        this.state_describe = state_describe;
    }

    public String getState_name() {
        return state_name;
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }

    public int getIs_return() {
        return is_return;
    }

    public void setIs_return(int is_return) {
        this.is_return = is_return;
    }

    public int getAfterSaleApply() {
        return afterSaleApply;
    }

    public void setAfterSaleApply(int afterSaleApply) {
        this.afterSaleApply = afterSaleApply;
    }

    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    public String getSysj_new() {
        return sysj_new;
    }

    public void setSysj_new(String sysj_new) {
        this.sysj_new = sysj_new;
    }

    public int getMbr_card() {
        return mbr_card;
    }

    public void setMbr_card(int mbr_card) {
        this.mbr_card = mbr_card;
    }

    public String getMbr_card_reduce() {
        return mbr_card_reduce;
    }

    public void setMbr_card_reduce(String mbr_card_reduce) {
        this.mbr_card_reduce = mbr_card_reduce;
    }


    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public int getOrder_state() {
        return order_state;
    }

    public void setOrder_state(int order_state) {
        this.order_state = order_state;
    }

    public int getProduct_count() {
        return product_count;
    }

    public void setProduct_count(int product_count) {
        this.product_count = product_count;
    }

    public String getReceiving_address() {
        return receiving_address;
    }

    public void setReceiving_address(String receiving_address) {
        this.receiving_address = receiving_address;
    }

    public String getUser_manage_name() {
        return user_manage_name;
    }

    public void setUser_manage_name(String user_manage_name) {
        this.user_manage_name = user_manage_name;
    }

    public String getReceiving_phone() {
        return receiving_phone;
    }

    public String getReceiving_name() {
        return receiving_name;
    }

    public void setReceiving_name(String receiving_name) {
        this.receiving_name = receiving_name;
    }

    public void setReceiving_phone(String receiving_phone) {
        this.receiving_phone = receiving_phone;
    }

    public String getOrder_remark() {
        return order_remark;
    }

    public void setOrder_remark(String order_remark) {
        this.order_remark = order_remark;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public int getWarehouse_id() {
        return warehouse_id;
    }

    public void setWarehouse_id(int warehouse_id) {
        this.warehouse_id = warehouse_id;
    }


    public String getWarehouse_name() {
        return warehouse_name;
    }

    public void setWarehouse_name(String warehouse_name) {
        this.warehouse_name = warehouse_name;
    }

    /**
     * Declared after its accessors. Gson maps fields wherever they sit in the class, so this still
     * binds to the warehouse_name key.
     */
    private String warehouse_name;//仓库名字

    public String getProduct_money() {
        return product_money;
    }

    public void setProduct_money(String product_money) {
        this.product_money = product_money;
    }

    public String getDiscount_money() {
        return discount_money;
    }

    public void setDiscount_money(String discount_money) {
        this.discount_money = discount_money;
    }

    public String getLogistics_money() {
        return logistics_money;
    }

    public void setLogistics_money(String logistics_money) {
        this.logistics_money = logistics_money;
    }

    public String getDf_money() {
        return df_money;
    }

    public void setDf_money(String df_money) {
        this.df_money = df_money;
    }

    public String getPayment_money() {
        return payment_money;
    }

    public void setPayment_money(String payment_money) {
        this.payment_money = payment_money;
    }

    /**
     * As with warehouse_name, its position among the methods does not affect mapping to the
     * df_money key.
     */
    private String df_money;//尾款金额
    public List<ListProductBean> getList_product() {
        return list_product;
    }

    public void setList_product(List<ListProductBean> list_product) {
        this.list_product = list_product;
    }

    public String getIs_cancel() {
        return is_cancel;
    }

    public void setIs_cancel(String is_cancel) {
        this.is_cancel = is_cancel;
    }

    public String getSysj() {
        return sysj;
    }

    public void setSysj(String sysj) {
        this.sysj = sysj;
    }

    public String getTotal_vip_breaks() {
        return total_vip_breaks;
    }

    public void setTotal_vip_breaks(String total_vip_breaks) {
        this.total_vip_breaks = total_vip_breaks;
    }

    public String getIs_pre_order_create() {
        return is_pre_order_create;
    }

    public void setIs_pre_order_create(String is_pre_order_create) {
        this.is_pre_order_create = is_pre_order_create;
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

    public String getSurplus_money() {
        return surplus_money;
    }

    public void setSurplus_money(String surplus_money) {
        this.surplus_money = surplus_money;
    }


}
