/*
 * Serializable data bean for one address, with an id and a name at each region level plus the
 * street, consignee and phone; it only stores values and checks none of them.
 */
package com.garrizo.common_service.bean;

import java.io.Serializable;

/**
 * A delivery address of the member. status "1" marks the default address; helpSendNum is
 * how many items go to it when an order is sent to several addresses.
 */
public class Address implements Serializable {

    /**
     * An int, so an address that has not been given an id reads 0.
     */
    private int id;
    /**
     * A String, so the default check must compare text with "1", not a number.
     */
    private String status;
    /**
     * Province, city and district each hold an id and a display name; the setters are separate, so
     * a caller changing the region sets both to keep them matching.
     */
    private int provinceId;
    private String provinceName;
    private int cityId;
    private String cityName;
    private int districtId;
    private String districtName;
    /**
     * Holds only the street part; a full address text needs the three region names put in front.
     */
    private String detailAddress;
    private String consignee;
    /**
     * Kept as text, so leading zeros and separators stay as given.
     */
    private String mobile;
    /**
     * Defaults to 0 when the reply or the caller does not set it.
     */
    private int helpSendNum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getDistrictId() {
        return districtId;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getHelpSendNum() {
        return helpSendNum;
    }

    public void setHelpSendNum(int helpSendNum) {
        this.helpSendNum = helpSendNum;
    }
}
