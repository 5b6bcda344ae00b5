/*
 * Plain data holder for the member profile: each field has one getter and one setter that store or
 * return it as given, with no checks or conversions. It is Serializable, so an instance can go
 * through Java serialization as a whole.
 */
package com.zentetro.common.bean;

import java.io.Serializable;

/**
 * The signed-in member as the server returns it at login / from selectInfo; cached as JSON by
 * CommonUtil. liveStatus 1 = may watch live; payPwd 0 = no trade password set; isZhubo "0"/"1"/"2"
 * = not a host / host / application under review.
 */
public class UserInfo implements Serializable {

    /**
     * Defaults to 0 until set, so an instance that was never filled has id 0.
     */
    private int id;
    private String userName;
    private String mobile;
    private String email;
    private String image;
    private String sex;
    private String birthday;
    private String taobaoId;
    private String taobaoName;
    /**
     * Defaults to 0, which is not the value 1 that allows watching live, so an unfilled instance
     * cannot watch.
     */
    private int liveStatus;
    /**
     * Defaults to 0, which by the meaning above reads as no trade password set.
     */
    private int payPwd;
    private String sellerId;
    /**
     * Held as a String, not an int: compare it with equals against "0", "1" or "2"; it is null
     * until set.
     */
    private String isZhubo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getTaobaoId() {
        return taobaoId;
    }

    public void setTaobaoId(String taobaoId) {
        this.taobaoId = taobaoId;
    }

    public String getTaobaoName() {
        return taobaoName;
    }

    public void setTaobaoName(String taobaoName) {
        this.taobaoName = taobaoName;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public int getPayPwd() {
        return payPwd;
    }

    public void setPayPwd(int payPwd) {
        this.payPwd = payPwd;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getIsZhubo() {
        return isZhubo;
    }

    /**
     * Stored as given; no check keeps it to the three known values.
     */
    public void setIsZhubo(String isZhubo) {
        this.isZhubo = isZhubo;
    }
}
