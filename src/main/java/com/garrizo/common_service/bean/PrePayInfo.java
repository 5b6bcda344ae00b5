/*
 * A Gson-mapped holder for the server reply that starts an app payment. It carries one string for
 * the Alipay route, or the separate fields a WeChat pay request is built from. It has plain
 * getters and setters only. Nothing here checks which route's fields are filled, so either group
 * may be null.
 */
package com.garrizo.common_service.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * What the server returns to start an app payment: the Alipay order string, or the WeChat
 * PayReq fields (package is a Java keyword, hence package_).
 */
public class PrePayInfo implements Serializable {

    private String alipayResult;
    private String appId;
    /**
     * The spelling parterId stands as written. Gson matches the JSON key by this exact name, so
     * renaming the field breaks the mapping.
     */
    private String parterId;
    private String prepayId;
    private String nonceStr;
    /**
     * Kept as a string, so the value passes through exactly as the server sent it.
     */
    private String timeStamp;
    /**
     * The JSON key is package, a Java keyword. This annotation lets Gson fill package_ from it,
     * while every other field maps by its own name.
     */
    @SerializedName("package")
    private String package_;
    private String paySign;

    public String getAlipayResult() {
        return alipayResult;
    }

    public void setAlipayResult(String alipayResult) {
        this.alipayResult = alipayResult;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getParterId() {
        return parterId;
    }

    public void setParterId(String parterId) {
        this.parterId = parterId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getPackage_() {
        return package_;
    }

    public void setPackage_(String package_) {
        this.package_ = package_;
    }

    public String getPaySign() {
        return paySign;
    }

    public void setPaySign(String paySign) {
        this.paySign = paySign;
    }
}
