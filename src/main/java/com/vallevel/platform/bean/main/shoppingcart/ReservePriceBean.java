/*
 * A computed row closing a booked product, filled entirely by the constructor and refreshed
 * through setters as checks change. Unlike ProductSubtotalBean, subtotal has no default, so it
 * holds whatever the constructor was given, including null.
 */
package com.vallevel.platform.bean.main.shoppingcart;

import java.math.BigDecimal;

/**
 * The subtotal row closing a booked product (type 4): its checked pieces and their amount, against
 * the product's minimum order (startCount).
 */
public class ReservePriceBean implements BaseReserveProductBean {

    private ReserveProductItemBean productBean;
    private int count;
    private BigDecimal subtotal;
    /**
     * Kept apart from subtotal: this class never computes one from the other, so both must be
     * updated together.
     */
    private BigDecimal deposit;
    private int startCount;

    public ReserveProductItemBean getProductBean() {
        return productBean;
    }

    public void setProductBean(ReserveProductItemBean productBean) {
        this.productBean = productBean;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public BigDecimal getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(BigDecimal subtotal) {
        this.subtotal = subtotal;
    }

    public BigDecimal getDeposit() {
        return deposit;
    }

    public void setDeposit(BigDecimal deposit) {
        this.deposit = deposit;
    }

    public int getStartCount() {
        return startCount;
    }

    public void setStartCount(int startCount) {
        this.startCount = startCount;
    }

    /**
     * Argument order is count, subtotal, deposit. Subtotal and deposit are both BigDecimal, so
     * swapping them still compiles and goes unnoticed.
     */
    public ReservePriceBean(ReserveProductItemBean productBean, int count, BigDecimal subtotal, BigDecimal deposit, int startCount) {
        this.productBean = productBean;
        this.count = count;
        this.subtotal = subtotal;
        this.deposit = deposit;
        this.startCount = startCount;
    }

    @Override
    public int getItemType() {
        // Type 4 selects the price layout. Implementing BaseReserveProductBean lets this row be a
        // child of ReserveCartWareHouseBean.
        return 4;
    }

}
