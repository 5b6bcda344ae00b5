package com.garrizo.component_lvc_product.bean;

import java.math.BigDecimal;
import java.util.List;

/**
 * One spec (SKU) of a product. For a group-buy, id is the group-buy spec row and speId the
 * product's spec; price is the group price there and oldPrice the single-buy price. storeNum is
 * the stock of an ordinary spec, speStoreNum that of a group-buy spec. The optional fields stay
 * null when the server has none.
 */
public class SpeDtos {

    private int id;
    private int speId;
    private String speName;
    private BigDecimal price;
    private BigDecimal oldPrice;
    private BigDecimal retail;
    private int storeNum;
    private int speStoreNum;
    private String orderNumber;
    private Integer baseOrderNum;
    private BigDecimal height;
    private BigDecimal speHeight;
    private List<PriceDto> brPriceDtos;

    public int getId() {
        return id;
    }

    public int getSpeId() {
        return speId;
    }

    public String getSpeName() {
        return speName;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public BigDecimal getOldPrice() {
        return oldPrice;
    }

    public BigDecimal getRetail() {
        return retail;
    }

    public int getStoreNum() {
        return storeNum;
    }

    public int getSpeStoreNum() {
        return speStoreNum;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public Integer getBaseOrderNum() {
        return baseOrderNum;
    }

    public BigDecimal getHeight() {
        return height;
    }

    public BigDecimal getSpeHeight() {
        return speHeight;
    }

    public List<PriceDto> getBrPriceDtos() {
        return brPriceDtos;
    }
}
