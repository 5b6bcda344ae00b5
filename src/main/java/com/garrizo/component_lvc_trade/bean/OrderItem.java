/*
 * Holds one order read from the order endpoints and exposes it through getters only, with no
 * setters or constructor, so each value is whatever filled the object from the reply. The order's
 * header data (number, status codes with their display texts, seller, delivery and receiver,
 * invoice, remark), its money amounts and its product lines sit side by side, with the lines in
 * the nested ProductDtosBean list. Both types are Serializable, so an order and its lines can be
 * serialized as one object.
 */
package com.garrizo.component_lvc_trade.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * One order as order/select and order/findOne return it. status: 1 unpaid, 2 paid (to ship), 3 shipped,
 * 4 received (to review), 5 reviewed, 9 cancelled; 11-15 a goods return (applied, agreed, refused, sent back,
 * done), 21-23 a refund (applied, done, refused). collageStatus 2 = its group buy is still forming.
 * sendType 1 = store pickup. payAmount is what was paid, the most a refund or return gives back.
 */
public class OrderItem implements Serializable {

    private int id;
    private String orderNo;
    /**
     * status carries the code from the class comment, and statusStr is a separate text to show for
     * it, so nothing here maps one onto the other.
     */
    private int status;
    private String statusStr;
    private int orderType;
    /**
     * An int left unset stays 0, which is not 2, so an order whose reply lacks this field reads as
     * not being in a forming group buy.
     */
    private int collageStatus;
    private int sellerId;
    private String sellerName;
    private int sendType;
    /**
     * sendTypeStr is display text sent alongside sendType and is never derived from it here.
     */
    private String sendTypeStr;
    private String sendCode;
    private String provinceName;
    private String cityName;
    private String districtName;
    private String receiveAddress;
    private String receiveName;
    private String receiveMobile;
    private int invoiceType;
    private String remark;
    /**
     * Amounts are BigDecimal so decimals stay exact. Any amount absent from the reply is null
     * rather than zero, so code that adds them must check for null first.
     */
    private BigDecimal productAmount;
    private BigDecimal dabaoFee;
    private BigDecimal zhijianFee;
    private BigDecimal diaopaiFee;
    private BigDecimal haopingFee;
    private BigDecimal giftFee;
    private BigDecimal shuiFee;
    private BigDecimal totalAmount;
    private BigDecimal payAmount;
    /**
     * Kept as the text the reply gave, and nothing here parses it into a date.
     */
    private String createTime;
    private String payTypeStr;
    /**
     * This is null when the reply has no list and empty when the list is empty, so callers must
     * handle both cases.
     */
    private List<ProductDtosBean> productDtos;

    public int getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public int getOrderType() {
        return orderType;
    }

    public int getCollageStatus() {
        return collageStatus;
    }

    public int getSellerId() {
        return sellerId;
    }

    public String getSellerName() {
        return sellerName;
    }

    public int getSendType() {
        return sendType;
    }

    public String getSendTypeStr() {
        return sendTypeStr;
    }

    public String getSendCode() {
        return sendCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public String getReceiveMobile() {
        return receiveMobile;
    }

    public int getInvoiceType() {
        return invoiceType;
    }

    public String getRemark() {
        return remark;
    }

    public BigDecimal getProductAmount() {
        return productAmount;
    }

    public BigDecimal getDabaoFee() {
        return dabaoFee;
    }

    public BigDecimal getZhijianFee() {
        return zhijianFee;
    }

    public BigDecimal getDiaopaiFee() {
        return diaopaiFee;
    }

    public BigDecimal getHaopingFee() {
        return haopingFee;
    }

    public BigDecimal getGiftFee() {
        return giftFee;
    }

    public BigDecimal getShuiFee() {
        return shuiFee;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPayTypeStr() {
        return payTypeStr;
    }

    public List<ProductDtosBean> getProductDtos() {
        return productDtos;
    }

    /** One product line of the order. */
    public static class ProductDtosBean implements Serializable {

        /**
         * price is a BigDecimal and num an int, and nothing in this class combines them into a
         * line total.
         */
        private int productId;
        private String productImage;
        private String productName;
        private String speName;
        private BigDecimal price;
        private int num;

        public int getProductId() {
            return productId;
        }

        public String getProductImage() {
            return productImage;
        }

        public String getProductName() {
            return productName;
        }

        public String getSpeName() {
            return speName;
        }

        public BigDecimal getPrice() {
            return price;
        }

        public int getNum() {
            return num;
        }
    }
}
