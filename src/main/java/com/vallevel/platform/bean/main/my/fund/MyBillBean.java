/*
 * Holds the display fields of one bill entry: a classification, type and channel, a numeric state
 * with its Chinese text, an income/expense flag and a voucher image URL. It is a plain
 * Serializable carrier whose accessors only read and write fields, so nothing checks or converts
 * values. The same seven fields also appear at the end of RecordBean.
 */
package com.vallevel.platform.bean.main.my.fund;

import java.io.Serializable;

public class MyBillBean implements Serializable {
    private String trans_classify;//交易分类编号
    private String trans_type;//交易类型
    private String trans_channel;//交易渠道
    /**
     * Kept separately from tran_state_zh, and setting one never updates the other.
     */
    private int trans_state;//状态
    private String tran_state_zh;//状态中文
    /**
     * An int flag whose values are not defined in this class; it stays 0 when never set.
     */
    private int income_expenses;//收入支出
    private String voucher_img_url;//凭证图片

    public String getTrans_classify() {
        return trans_classify;
    }

    public void setTrans_classify(String trans_classify) {
        this.trans_classify = trans_classify;
    }

    public String getTrans_type() {
        return trans_type;
    }

    public void setTrans_type(String trans_type) {
        this.trans_type = trans_type;
    }

    public String getTrans_channel() {
        return trans_channel;
    }

    public void setTrans_channel(String trans_channel) {
        this.trans_channel = trans_channel;
    }

    public int getTrans_state() {
        return trans_state;
    }

    public void setTrans_state(int trans_state) {
        this.trans_state = trans_state;
    }

    public String getTran_state_zh() {
        return tran_state_zh;
    }

    public void setTran_state_zh(String tran_state_zh) {
        this.tran_state_zh = tran_state_zh;
    }

    public int getIncome_expenses() {
        return income_expenses;
    }

    public void setIncome_expenses(int income_expenses) {
        this.income_expenses = income_expenses;
    }

    public String getVoucher_img_url() {
        return voucher_img_url;
    }

    public void setVoucher_img_url(String voucher_img_url) {
        this.voucher_img_url = voucher_img_url;
    }
}
