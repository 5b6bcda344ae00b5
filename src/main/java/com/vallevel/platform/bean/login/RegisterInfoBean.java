/*
 * Carries the saved sign-up details used to refill the form. It has only getters, so nothing in
 * this class writes the values, and each reference field is null until filled.
 */
package com.vallevel.platform.bean.login;

/**
 * The sign-up profile of the signed-in user (/user_info/user_data), to fill the profile form again.
 */
public class RegisterInfoBean {
    private String user_manage_name;
    private String user_manage_sex;
    /**
     * Province, city and county are stored as separate names, each read on its own.
     */
    private String company_province_name;
    private String company_city_name;
    private String company_county_name;
    private String user_company_location_address;
    /**
     * Latitude and longitude are kept as text, so they must be parsed before any use as numbers,
     * and they may be null.
     */
    private String user_latitude;
    private String user_longitude;
    /**
     * An int, so it reads 0 when never filled.
     */
    private int user_company_type;
    private String user_company_address_deails;
    private String doorplate;

    public String getUser_manage_name() {
        return user_manage_name;
    }

    public String getUser_manage_sex() {
        return user_manage_sex;
    }

    public String getCompany_province_name() {
        return company_province_name;
    }

    public String getCompany_city_name() {
        return company_city_name;
    }

    public String getCompany_county_name() {
        return company_county_name;
    }

    public String getUser_company_location_address() {
        return user_company_location_address;
    }

    public String getUser_latitude() {
        return user_latitude;
    }

    public String getUser_longitude() {
        return user_longitude;
    }

    public int getUser_company_type() {
        return user_company_type;
    }

    public String getUser_company_address_deails() {
        return user_company_address_deails;
    }

    public String getDoorplate() {
        return doorplate;
    }
}
