/*
 * Carries one fund record between Android components by implementing Parcelable: writeToParcel
 * flattens the fourteen fields, and CREATOR rebuilds a RecordBean through the protected Parcel
 * constructor. The constructor and writeToParcel form one contract, reading and writing the fields
 * in the same order and with the same types, so the two must always be edited together. Otherwise
 * the getters and setters just expose the fields, with money and dates held as unparsed strings.
 */
package com.vallevel.platform.bean.main.my.fund;

import android.os.Parcel;
import android.os.Parcelable;

public class RecordBean implements Parcelable {

    private int id;//id
    private String record_type;//资金方类型
    private String record_channel;//资金方渠道
    private String money;//资金
    private String record_number;//交易编号
    private String remark;//备注
    private String create_date;//交易时间
    private String trans_classify;//交易分类编号
    private String trans_type;//交易类型
    private String trans_channel;//交易渠道
    private int trans_state;//状态
    private String tran_state_zh;//状态中文
    private int income_expenses;//收入支出
    private String voucher_img_url;//凭证图片

    /**
     * Returns the same static CREATOR instance declared below, so callers can also reach it
     * through a method.
     */
    public static Creator<RecordBean> getCREATOR() {
        return CREATOR;
    }

    /**
     * Reads in exactly the order writeToParcel writes: an int, six strings, three strings, an int,
     * a string, an int and a string. A Parcel has no field names, so adding or moving a read
     * without the matching write shifts every later value; for example, an extra writeInt after id
     * would make record_type read the wrong data.
     */
    protected RecordBean(Parcel in) {
        id = in.readInt();
        record_type = in.readString();
        record_channel = in.readString();
        money = in.readString();
        record_number = in.readString();
        remark = in.readString();
        create_date = in.readString();
        trans_classify = in.readString();
        trans_type = in.readString();
        trans_channel = in.readString();
        trans_state = in.readInt();
        tran_state_zh = in.readString();
        income_expenses = in.readInt();
        voucher_img_url = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparceling, and newArray
     * supplies typed arrays when records are passed as arrays or lists.
     */
    public static final Creator<RecordBean> CREATOR = new Creator<RecordBean>() {
        @Override
        public RecordBean createFromParcel(Parcel in) {
            return new RecordBean(in);
        }

        @Override
        public RecordBean[] newArray(int size) {
            return new RecordBean[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRecord_type() {
        return record_type;
    }

    public void setRecord_type(String record_type) {
        this.record_type = record_type;
    }

    public String getRecord_channel() {
        return record_channel;
    }

    public void setRecord_channel(String record_channel) {
        this.record_channel = record_channel;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getRecord_number() {
        return record_number;
    }

    public void setRecord_number(String record_number) {
        this.record_number = record_number;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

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

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0 is returned.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(record_type);
        parcel.writeString(record_channel);
        parcel.writeString(money);
        parcel.writeString(record_number);
        parcel.writeString(remark);
        parcel.writeString(create_date);
        parcel.writeString(trans_classify);
        parcel.writeString(trans_type);
        parcel.writeString(trans_channel);
        parcel.writeInt(trans_state);
        parcel.writeString(tran_state_zh);
        parcel.writeInt(income_expenses);
        parcel.writeString(voucher_img_url);
    }
}
