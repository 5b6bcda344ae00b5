/*
 * Holds a seller's shop as parsed from replies, with getters for all fields. Only collectionNum
 * and flag have setters, so those are the only values that can change after loading.
 */
package com.garrizo.component_lvc_product.bean;

import java.io.Serializable;

/**
 * A seller's shop (brand): the header of the shop page, a row of the brand directory and the shop
 * block of the product detail. flag is true while the logged-in user follows the shop.
 */
public class Brand implements Serializable {

    private int id;
    private String brandNo;
    private String brandName;
    private String userName;
    private String logo;
    private String smallImg;
    /**
     * The follower count. Nothing here links it to flag, so a caller that toggles one must update
     * the other itself.
     */
    private int collectionNum;
    /**
     * False until it is set or parsed.
     */
    private boolean flag;
    private String mainInfo;
    private String mobile;
    /**
     * This and the next three fields hold the address in separate parts, from province down to
     * detail, and any of them may be null.
     */
    private String provinceName;
    private String cityName;
    private String districtName;
    private String detailAddress;
    private String upTime;
    private String createTime;
    /**
     * An int count, 0 when the reply omits it.
     */
    private int num;

    public int getId() {
        return id;
    }

    public String getBrandNo() {
        return brandNo;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getUserName() {
        return userName;
    }

    public String getLogo() {
        return logo;
    }

    public String getSmallImg() {
        return smallImg;
    }

    public int getCollectionNum() {
        return collectionNum;
    }

    public void setCollectionNum(int collectionNum) {
        this.collectionNum = collectionNum;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getMainInfo() {
        return mainInfo;
    }

    public String getMobile() {
        return mobile;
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

    public String getDetailAddress() {
        return detailAddress;
    }

    public String getUpTime() {
        return upTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getNum() {
        return num;
    }
}
