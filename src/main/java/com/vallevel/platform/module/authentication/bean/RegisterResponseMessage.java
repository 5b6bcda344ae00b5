/*
 * Holds the reply to a certification submission: a notice phone plus a phone type and number. The
 * presenter hands it to getUserIdentifySuccess.
 */
package com.vallevel.platform.module.authentication.bean;

import java.io.Serializable;

public class RegisterResponseMessage implements Serializable {

    private String notice_phone;
    private int phone_type;
    private String phone_number;

    public String getNotice_phone() {
        return notice_phone;
    }

    public void setNotice_phone(String notice_phone) {
        this.notice_phone = notice_phone;
    }

    public Integer getPhone_type() {
        return phone_type;
    }

    /**
     * Passing null throws NullPointerException, because the Integer is unboxed into the int field.
     */
    public void setPhone_type(Integer phone_type) {
        this.phone_type = phone_type;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }
}
