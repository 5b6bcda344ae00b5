/*
 * Carries the application section of a return detail; Gson fills it and callers only read it. The
 * five money fields start at BigDecimal.ZERO, so a key missing from the response reads as zero
 * instead of null, while every string and the photo list stay null when absent. Counts default to
 * 0 and the logistics flags to false under the same rule.
 */
package com.vallevel.platform.bean.main.my.exchange;

import java.math.BigDecimal;
import java.util.List;

/**
 * The application part of an after-sales (return) detail: number, type (1 return, 2 exchange),
 * state (apply_state, with its name and description), the money, the counts, where to send the
 * goods back, and the parcel the user sent back (company, numbers, remark, waybill photos).
 */
public class ReturnInfoBean {
    private String return_number;
    private int return_type;
    /**
     * apply_state is a raw int; state_name and state_describe carry the text shown for it, so no
     * mapping of codes happens here.
     */
    private int apply_state;
    private String state_name;
    private String state_describe;
    private String create_date;
    private String return_remark;
    private String check_cancel_reason;
    private String stationed_user_id;
    /**
     * These four counts are plain ints, so an absent key and a real 0 look the same.
     */
    private int return_product_count;
    private int can_return_count;
    private int can_not_return_usal_count;
    private int can_not_return_unusal_count;
    /**
     * BigDecimal keeps cent amounts exact: 0.10 plus 0.20 gives 0.30, where doubles give
     * 0.30000000000000004. The zero stays only if the key is absent.
     */
    private BigDecimal return_total_money = BigDecimal.ZERO;
    private BigDecimal buyer_freight_money = BigDecimal.ZERO;
    private BigDecimal refund_product_money = BigDecimal.ZERO;
    private BigDecimal debit_money = BigDecimal.ZERO;
    private BigDecimal compensate_money = BigDecimal.ZERO;
    private String return_after_sale_name;
    private String return_after_sale_mobile;
    private String return_after_sale_address;
    private boolean is_return_logistics;
    private boolean is_return_after_logistics;
    private String return_logistics_company;
    private String return_logistics_number;
    private String return_logistics_remark;
    /**
     * Null, not empty, when the response has no photos; check before iterating.
     */
    private List<String> logistics_images;

    public String getReturn_number() {
        return return_number;
    }

    public int getReturn_type() {
        return return_type;
    }

    public int getApply_state() {
        return apply_state;
    }

    public String getState_name() {
        return state_name;
    }

    public String getState_describe() {
        return state_describe;
    }

    public String getCreate_date() {
        return create_date;
    }

    public String getReturn_remark() {
        return return_remark;
    }

    public String getCheck_cancel_reason() {
        return check_cancel_reason;
    }

    public String getStationed_user_id() {
        return stationed_user_id;
    }

    public int getReturn_product_count() {
        return return_product_count;
    }

    public int getCan_return_count() {
        return can_return_count;
    }

    public int getCan_not_return_usal_count() {
        return can_not_return_usal_count;
    }

    public int getCan_not_return_unusal_count() {
        return can_not_return_unusal_count;
    }

    public BigDecimal getReturn_total_money() {
        return return_total_money;
    }

    public BigDecimal getBuyer_freight_money() {
        return buyer_freight_money;
    }

    public BigDecimal getRefund_product_money() {
        return refund_product_money;
    }

    public BigDecimal getDebit_money() {
        return debit_money;
    }

    public BigDecimal getCompensate_money() {
        return compensate_money;
    }

    public String getReturn_after_sale_name() {
        return return_after_sale_name;
    }

    public String getReturn_after_sale_mobile() {
        return return_after_sale_mobile;
    }

    public String getReturn_after_sale_address() {
        return return_after_sale_address;
    }

    /**
     * The getter name mirrors the field name is_return_logistics literally, hence the doubled
     * prefix.
     */
    public boolean isIs_return_logistics() {
        return is_return_logistics;
    }

    public boolean isIs_return_after_logistics() {
        return is_return_after_logistics;
    }

    public String getReturn_logistics_company() {
        return return_logistics_company;
    }

    public String getReturn_logistics_number() {
        return return_logistics_number;
    }

    public String getReturn_logistics_remark() {
        return return_logistics_remark;
    }

    /**
     * Returns the parsed list itself, not a copy, so a caller's changes show in this bean.
     */
    public List<String> getLogistics_images() {
        return logistics_images;
    }
}
