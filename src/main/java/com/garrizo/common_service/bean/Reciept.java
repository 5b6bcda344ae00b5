/*
 * Holds one invoice title of the member, with a getter and a setter for each of its four fields.
 */
package com.garrizo.common_service.bean;

import java.io.Serializable;

/**
 * An invoice title of the member. invoiceType tells the kind of invoice; invoiceNo is the
 * taxpayer number.
 */
public class Reciept implements Serializable {

    /**
     * The id is 0 until it is set or parsed.
     */
    private int id;
    /**
     * A plain int code. Nothing here limits it to the known kinds.
     */
    private int invoiceType;
    private String invoiceName;
    /**
     * Kept as a String, so leading zeros and letters in the number survive.
     */
    private String invoiceNo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getInvoiceName() {
        return invoiceName;
    }

    public void setInvoiceName(String invoiceName) {
        this.invoiceName = invoiceName;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }
}
