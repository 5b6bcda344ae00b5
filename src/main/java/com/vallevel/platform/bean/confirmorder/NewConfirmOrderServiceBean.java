/*
 * Describes one optional service of a shop on the confirm page, with its specifications and the
 * user's pick. Both classes are Serializable. The pick is held as an object reference in
 * selectBean, not as an index. Fees stay BigDecimal on each specification, and for invoice
 * services the specification also holds the chosen invoice.
 */
package com.vallevel.platform.bean.confirmorder;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品增值服务（发票等）：一个店铺在确认订单页可选的一项服务及其可选规格
 */
public class NewConfirmOrderServiceBean implements Serializable {

    /**
     * The service's own name; each specification in service_detail carries its own service_name as
     * well.
     */
    private String service_name;
    /**
     * 1 是发票服务，费用按费率计算；其他类型按所选规格的费用计算
     */
    private int service_type;
    /**
     * 1 时服务详情弹框显示提示文字 tip_text
     */
    private int is_tip;
    private String tip_text;
    private String remark;
    /**
     * Contact person, phone and address; like the other reference fields, they stay null until
     * set.
     */
    private String contact_user;
    private String contact_phone;
    private String contact_address;
    /**
     * Starts as an empty list so a new bean can be looped over at once; setService_detail replaces
     * the reference and stores null if given null.
     */
    private List<NewConfirmOrderServiceDetailBean> service_detail = new ArrayList<>();
    /**
     * 用户选中的规格，null 表示未选择
     */
    private NewConfirmOrderServiceDetailBean selectBean;

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public int getService_type() {
        return service_type;
    }

    public void setService_type(int service_type) {
        this.service_type = service_type;
    }

    public int getIs_tip() {
        return is_tip;
    }

    public void setIs_tip(int is_tip) {
        this.is_tip = is_tip;
    }

    public String getTip_text() {
        return tip_text;
    }

    public void setTip_text(String tip_text) {
        this.tip_text = tip_text;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getContact_user() {
        return contact_user;
    }

    public void setContact_user(String contact_user) {
        this.contact_user = contact_user;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    public String getContact_address() {
        return contact_address;
    }

    public void setContact_address(String contact_address) {
        this.contact_address = contact_address;
    }

    /**
     * Returns the held list itself, not a copy, so adding to it changes this bean.
     */
    public List<NewConfirmOrderServiceDetailBean> getService_detail() {
        return service_detail;
    }

    public void setService_detail(List<NewConfirmOrderServiceDetailBean> service_detail) {
        this.service_detail = service_detail;
    }

    public NewConfirmOrderServiceDetailBean getSelectBean() {
        return selectBean;
    }

    /**
     * Keeps the very object passed in, so later changes to its fee or invoice show through this
     * bean too.
     */
    public void setSelectBean(NewConfirmOrderServiceDetailBean selectBean) {
        this.selectBean = selectBean;
    }

    /**
     * 服务的一个可选规格
     */
    public static class NewConfirmOrderServiceDetailBean implements Serializable {

        /**
         * A long here, while OrderProductService carries service_id as a String.
         */
        private long service_id;
        private String service_name;
        /**
         * 服务费用，发票服务时由费率乘以商品金额算出
         */
        private BigDecimal service_fee = BigDecimal.ZERO;
        /**
         * 发票服务的费率，例如 0.06
         */
        private BigDecimal service_fee_rate = BigDecimal.ZERO;
        /**
         * 发票服务选中的发票信息
         */
        private OrderInvoiceBean selectInvoiceBean;

        public long getService_id() {
            return service_id;
        }

        public void setService_id(long service_id) {
            this.service_id = service_id;
        }

        public String getService_name() {
            return service_name;
        }

        public void setService_name(String service_name) {
            this.service_name = service_name;
        }

        /**
         * Starts at BigDecimal.ZERO rather than null, so a specification whose fee was never set
         * adds nothing to a sum; setService_fee can still store null.
         */
        public BigDecimal getService_fee() {
            return service_fee;
        }

        public void setService_fee(BigDecimal service_fee) {
            this.service_fee = service_fee;
        }

        /**
         * A plain fraction: rate 0.06 on goods of 200.00 gives 12.0000, since BigDecimal
         * multiplication adds the two scales (2 + 2).
         */
        public BigDecimal getService_fee_rate() {
            return service_fee_rate;
        }

        public void setService_fee_rate(BigDecimal service_fee_rate) {
            this.service_fee_rate = service_fee_rate;
        }

        /**
         * Null until an invoice is set; the choice lives on this specification, so picking another
         * specification does not carry it over.
         */
        public OrderInvoiceBean getSelectInvoiceBean() {
            return selectInvoiceBean;
        }

        public void setSelectInvoiceBean(OrderInvoiceBean selectInvoiceBean) {
            this.selectInvoiceBean = selectInvoiceBean;
        }
    }
}
