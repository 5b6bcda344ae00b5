/*
 * Holds the result of parsing a pasted address; Gson fills every field and the class exposes only
 * getters, so values are fixed once parsed. The three region ids accept either the long
 * receiving_address_*_id keys or the short province_id, city_id and county_id keys, while the
 * names, details and postcode bind to one key each.
 */
package com.vallevel.platform.bean.main.my;

import com.google.gson.annotations.SerializedName;

/**
 * An address parsed out of a pasted text (/personal_user_address/analysis): the receiver, phone,
 * region (names and ids), details and postcode that fill the new address form.
 */
public class NewAddressBean {
    /**
     * Strings stay null when the response leaves them out; nothing here supplies a default.
     */
    private String receiving_name;
    private String receiving_phone;
    /**
     * A missing id leaves 0, so a caller cannot tell an absent region from an id of 0.
     */
    @SerializedName(value = "receiving_address_province_id", alternate = {"province_id"})
    private int receiving_address_province_id;
    @SerializedName(value = "receiving_address_city_id", alternate = {"city_id"})
    private int receiving_address_city_id;
    @SerializedName(value = "receiving_address_county_id", alternate = {"county_id"})
    private int receiving_address_county_id;
    private String province_name;
    private String city_name;
    private String county_name;
    private String receiving_address_details;
    private String receiving_postcode;

    public String getReceiving_name() {
        return receiving_name;
    }

    public String getReceiving_phone() {
        return receiving_phone;
    }

    public int getReceiving_address_province_id() {
        return receiving_address_province_id;
    }

    public int getReceiving_address_city_id() {
        return receiving_address_city_id;
    }

    public int getReceiving_address_county_id() {
        return receiving_address_county_id;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getCounty_name() {
        return county_name;
    }

    public String getReceiving_address_details() {
        return receiving_address_details;
    }

    public String getReceiving_postcode() {
        return receiving_postcode;
    }
}
