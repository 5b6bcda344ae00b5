/*
 * Holds the seller fee settings returned by TradeService.getSellerFeeConfig: an int id, the
 * creation time and info as plain strings, and five fee amounts as BigDecimal, each behind an
 * unchecked getter and setter.
 */
package com.garrizo.component_lvc_trade.bean;

import java.math.BigDecimal;

public class SellerFeeConfig {

    private int id;
    /**
     * Kept as received; no date parsing or format check happens here.
     */
    private String createTime;
    private String info;
    /**
     * The fee fields are object references, so each is null until assigned; test for null before
     * calling BigDecimal arithmetic on a getter's result.
     */
    private BigDecimal zhijianFee;
    private BigDecimal haopingFee;
    private BigDecimal diaopaiFee;
    private BigDecimal dabaoFee;
    private BigDecimal shuiFee;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public BigDecimal getZhijianFee() {
        return zhijianFee;
    }

    public void setZhijianFee(BigDecimal zhijianFee) {
        this.zhijianFee = zhijianFee;
    }

    public BigDecimal getDiaopaiFee() {
        return diaopaiFee;
    }

    public void setDiaopaiFee(BigDecimal diaopaiFee) {
        this.diaopaiFee = diaopaiFee;
    }

    public BigDecimal getHaopingFee() {
        return haopingFee;
    }

    public void setHaopingFee(BigDecimal haopingFee) {
        this.haopingFee = haopingFee;
    }

    public BigDecimal getDabaoFee() {
        return dabaoFee;
    }

    public void setDabaoFee(BigDecimal dabaoFee) {
        this.dabaoFee = dabaoFee;
    }

    public BigDecimal getShuiFee() {
        return shuiFee;
    }

    public void setShuiFee(BigDecimal shuiFee) {
        this.shuiFee = shuiFee;
    }
}
