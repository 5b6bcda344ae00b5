/*
 * Holds what an order for one seller is built from: the chosen cart lines plus totals over them,
 * as plain getter and setter pairs. Nothing here computes the totals from carts, so whoever fills
 * it must set them to match.
 */
package com.garrizo.common_service.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * What goes to the submit-order screen: the chosen cart lines of one seller and their totals.
 */
public class CartSubmit implements Serializable {

    private List<CartItem> carts;
    private int sellerId;
    private String sellerName;
    /**
     * Null until set. BigDecimal keeps money exact, where double would drift.
     */
    private BigDecimal totalAmount;
    /**
     * Number of items. It is 0 until set and is not derived from the size of carts.
     */
    private int totalNum;
    /**
     * Packing fee total, held as its own field rather than folded into totalAmount. Null until
     * set.
     */
    private BigDecimal totalDabaoFee;

    public List<CartItem> getCarts() {
        return carts;
    }

    public void setCarts(List<CartItem> carts) {
        this.carts = carts;
    }

    public int getSellerId() {
        return sellerId;
    }

    public void setSellerId(int sellerId) {
        this.sellerId = sellerId;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public BigDecimal getTotalDabaoFee() {
        return totalDabaoFee;
    }

    public void setTotalDabaoFee(BigDecimal totalDabaoFee) {
        this.totalDabaoFee = totalDabaoFee;
    }
}
