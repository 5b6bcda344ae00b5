/*
 * Holds one invoice record tied to an order number: an invoice type code, a title, a tax number, a
 * contact name, an email, and a region. The region is given both as province, city and county
 * names and as numeric ids, plus a free-text address detail. It is a Serializable holder with
 * plain getters and setters, and nothing checks that the names and ids describe the same region.
 */
package com.vallevel.platform.bean.confirmorder;

import java.io.Serializable;

/**
 * 订单发票
 */

public class OrderInvoiceBean implements Serializable {

    /**
     * id : 3
     * order_number : 18043080956
     * invoice_type : 2
     * address_province_name : 上海市
     * address_city_name : 市辖区
     * address_county_name : 黄浦区
     * invoice_title : dddddd
     * tax_number : dddddd
     * contact_name : eeeeeee
     */

    private long id;
    /**
     * order_number is a String, so leading zeros and long digit runs are kept exactly as received
     * rather than parsed.
     */
    private String order_number;
    /**
     * invoice_type is stored as the int it was given. The bean assigns no meaning to its values,
     * and an unset type reads 0.
     */
    private int invoice_type;
    private String address_province_name;
    private String address_city_name;
    private String address_county_name;
    private String invoice_title;
    private String tax_number;
    private String contact_name;
    /**
     * The three region ids are ints that default to 0, so an unset id reads 0 and looks the same
     * as a real id of 0. The matching name fields default to null instead.
     */
    private int address_province_id;
    private int address_city_id;
    private int address_county_id;
    private String address_details;
    /**
     * email is stored as given, with no format check.
     */
    private String email;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public int getInvoice_type() {
        return invoice_type;
    }

    public void setInvoice_type(int invoice_type) {
        this.invoice_type = invoice_type;
    }

    public String getAddress_province_name() {
        return address_province_name;
    }

    public void setAddress_province_name(String address_province_name) {
        this.address_province_name = address_province_name;
    }

    public String getAddress_city_name() {
        return address_city_name;
    }

    public void setAddress_city_name(String address_city_name) {
        this.address_city_name = address_city_name;
    }

    public String getAddress_county_name() {
        return address_county_name;
    }

    public void setAddress_county_name(String address_county_name) {
        this.address_county_name = address_county_name;
    }

    public String getInvoice_title() {
        return invoice_title;
    }

    public void setInvoice_title(String invoice_title) {
        this.invoice_title = invoice_title;
    }

    public String getTax_number() {
        return tax_number;
    }

    public void setTax_number(String tax_number) {
        this.tax_number = tax_number;
    }

    public String getContact_name() {
        return contact_name;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public int getAddress_province_id() {
        return address_province_id;
    }

    public void setAddress_province_id(int address_province_id) {
        this.address_province_id = address_province_id;
    }

    public int getAddress_city_id() {
        return address_city_id;
    }

    public void setAddress_city_id(int address_city_id) {
        this.address_city_id = address_city_id;
    }

    public int getAddress_county_id() {
        return address_county_id;
    }

    public void setAddress_county_id(int address_county_id) {
        this.address_county_id = address_county_id;
    }

    public String getAddress_details() {
        return address_details;
    }

    public void setAddress_details(String address_details) {
        this.address_details = address_details;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
