package com.garrizo.component_lvc_product.bean;

/**
 * An open group of a group-buy: who started it, how many members it still needs and when it ends
 * (endTimeStr, epoch milliseconds).
 */
public class RecordListBean {

    private int id;
    private String memberImage;
    private String memberName;
    private int surplusNumber;
    private long endTimeStr;

    public int getId() {
        return id;
    }

    public String getMemberImage() {
        return memberImage;
    }

    public String getMemberName() {
        return memberName;
    }

    public int getSurplusNumber() {
        return surplusNumber;
    }

    public long getEndTimeStr() {
        return endTimeStr;
    }
}
