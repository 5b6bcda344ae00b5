package com.garrizo.component_lvc_product.bean;

import com.garrizo.common_service.bean.ProductEvaluation;

import java.math.BigDecimal;
import java.util.List;

/**
 * A product: a row of the product lists and the whole product detail. For a group-buy id is the
 * group-buy id and productId the product's; pinPrice, successNumber and endTime
 * ("yyyy-MM-dd HH:mm:ss") belong to the group-buy.
 */
public class ProductDetail {

    private int id;
    private int productId;
    private String name;
    private String image;
    private List<String> imageLists;
    private String desc;
    private BigDecimal basePrice;
    private BigDecimal pinPrice;
    private int salesNum;
    private int commentNum;
    private int successNumber;
    private String endTime;
    private int sellerId;
    private String sellerName;
    private BigDecimal packFee;
    private List<SpeDtos> speDtos;
    private List<ProductEvaluation> evaluationDtos;

    public int getId() {
        return id;
    }

    public int getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public List<String> getImageLists() {
        return imageLists;
    }

    public String getDesc() {
        return desc;
    }

    public BigDecimal getBasePrice() {
        return basePrice;
    }

    public BigDecimal getPinPrice() {
        return pinPrice;
    }

    public int getSalesNum() {
        return salesNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public int getSuccessNumber() {
        return successNumber;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getSellerId() {
        return sellerId;
    }

    public String getSellerName() {
        return sellerName;
    }

    public BigDecimal getPackFee() {
        return packFee;
    }

    public List<SpeDtos> getSpeDtos() {
        return speDtos;
    }

    public List<ProductEvaluation> getEvaluationDtos() {
        return evaluationDtos;
    }
}
