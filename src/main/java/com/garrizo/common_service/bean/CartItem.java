/*
 * Serializable data bean for one cart line; it stores values and computes none, so changing num or
 * price through the setters leaves totalAmount as it was until a new value is set.
 */
package com.garrizo.common_service.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One cart line: a product spec in some quantity, with its seller. totalAmount is price x num as
 * the server computed it; memberId is the group-buy record joined (0 = start a new group). select
 * is the checkbox state on the cart screen, never sent.
 */
public class CartItem implements Serializable {

    /**
     * Id of the cart line itself, separate from speId, which names the product spec.
     */
    private int id;
    /**
     * The setter accepts any int, zero and negatives included.
     */
    private int num;
    private int speId;
    private String speName;
    private String productName;
    private String productImage;
    /**
     * BigDecimal keeps exact decimals; compare amounts with compareTo, since equals also weighs
     * scale and treats 2.0 and 2.00 as different.
     */
    private BigDecimal price;
    private BigDecimal totalAmount;
    /**
     * An int, so an unset value reads 0, the same as starting a new group.
     */
    private int memberId;
    /**
     * Kept as text, unlike the numeric ids above.
     */
    private String sellerId;
    private String sellerName;
    /**
     * Defaults to false, so an item is unchecked until set; the field is not transient, so Java
     * serialization of the item carries it.
     */
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getSpeId() {
        return speId;
    }

    public void setSpeId(int speId) {
        this.speId = speId;
    }

    public String getSpeName() {
        return speName;
    }

    public void setSpeName(String speName) {
        this.speName = speName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductImage() {
        return productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
