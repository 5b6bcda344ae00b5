/*
 * Describes one order awaiting payment: identifiers, a money breakdown in BigDecimal, a deposit
 * percent, a product count, an order type and warehouse details. It implements Parcelable so it
 * can be passed in an Android Intent or Bundle. writeToParcel and the Parcel constructor must
 * handle the fields in exactly the same order, and CREATOR rebuilds instances from that stream. As
 * a MultiItemEntity, it derives its item type by parsing order_type as an integer.
 */
package com.vallevel.platform.bean.pay;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.math.BigDecimal;

public class PayOrderBean implements Parcelable, MultiItemEntity {
    private String id;
    private String order_number;
    private BigDecimal order_money;
    private BigDecimal product_money;
    private BigDecimal logistics_money;
    private BigDecimal df_money;
    private BigDecimal earnest_money;
    private String deposit_percent;
    private BigDecimal service_money;//提供服务的费用
    private BigDecimal surplus_money;
    private int product_count;
    /**
     * Defaults to "-1" so an instance with no type set still gives a parseable item type.
     */
    private String order_type = "-1";
    private String warehouse_name;
    private String is_outstock_order;
    private String warehouse_address;

    /**
     * Leaves every field null or 0 except order_type, so setters must fill in the amounts before
     * the object is parceled.
     */
    public PayOrderBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(order_number);
        dest.writeInt(product_count);
        dest.writeString(deposit_percent);
        dest.writeString(order_type);
        dest.writeString(warehouse_name);
        dest.writeString(is_outstock_order);
        // Product, logistics, df, earnest, surplus and service money are used without a null
        // check, so all six must be set before parceling or toString throws NullPointerException.
        dest.writeString(product_money.toString());
        dest.writeString(logistics_money.toString());
        dest.writeString(df_money.toString());
        dest.writeString(earnest_money.toString());
        // same order as read in PayOrderBean(Parcel)
        dest.writeString(surplus_money.toString());
        dest.writeString(warehouse_address);
        dest.writeString(service_money.toString());
        // order_money is the only amount that may be null. It is written as a null string, and the
        // reader turns that back into null instead of calling new BigDecimal.
        dest.writeString(order_money == null ? null : order_money.toString());

    }


    /**
     * Reads the fields in writeToParcel's order. Any mismatch shifts every later value into the
     * wrong field or passes a non-numeric string to new BigDecimal, which throws
     * NumberFormatException.
     */
    protected PayOrderBean(Parcel in) {
        this.id = in.readString();
        this.order_number = in.readString();
        // Read with readInt at the same position where writeInt put it, between order_number and
        // deposit_percent.
        this.product_count = in.readInt();
        this.deposit_percent = in.readString();
        this.order_type = in.readString();
        this.warehouse_name = in.readString();
        this.is_outstock_order = in.readString();
        this.product_money = new BigDecimal(in.readString());
        this.logistics_money = new BigDecimal(in.readString());
        this.df_money = new BigDecimal(in.readString());
        this.earnest_money = new BigDecimal(in.readString());
        this.surplus_money = new BigDecimal(in.readString());
        this.warehouse_address = in.readString();
        this.service_money = new BigDecimal(in.readString());
        String orderMoney = in.readString();
        this.order_money = orderMoney == null ? null : new BigDecimal(orderMoney);
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings and an int are written and no file descriptors are
        // involved.
        return 0;
    }

    /**
     * Android calls this to rebuild instances from a Parcel and to allocate typed arrays of them.
     */
    public static final Creator<PayOrderBean> CREATOR = new Creator<PayOrderBean>() {
        @Override
        public PayOrderBean createFromParcel(Parcel in) {
            return new PayOrderBean(in);
        }

        @Override
        public PayOrderBean[] newArray(int size) {
            return new PayOrderBean[size];
        }
    };

    public static Creator<PayOrderBean> getCREATOR() {
        return CREATOR;
    }


    public String getWarehouse_name() {
        return warehouse_name;
    }

    public void setWarehouse_name(String warehouse_name) {
        this.warehouse_name = warehouse_name;
    }

    public String getIs_outstock_order() {
        return is_outstock_order;
    }

    public void setIs_outstock_order(String is_outstock_order) {
        this.is_outstock_order = is_outstock_order;
    }

    public int getProduct_count() {
        return product_count;
    }

    public void setProduct_count(int product_count) {
        this.product_count = product_count;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public BigDecimal getProduct_money() {
        return product_money;
    }

    public void setProduct_money(BigDecimal product_money) {
        this.product_money = product_money;
    }

    public BigDecimal getLogistics_money() {
        return logistics_money;
    }

    public void setLogistics_money(BigDecimal logistics_money) {
        this.logistics_money = logistics_money;
    }

    public BigDecimal getDf_money() {
        return df_money;
    }

    public void setDf_money(BigDecimal df_money) {
        this.df_money = df_money;
    }

    public BigDecimal getEarnest_money() {
        return earnest_money;
    }

    public void setEarnest_money(BigDecimal earnest_money) {
        this.earnest_money = earnest_money;
    }

    public String getDeposit_percent() {
        return deposit_percent;
    }

    public void setDeposit_percent(String deposit_percent) {
        this.deposit_percent = deposit_percent;
    }

    public BigDecimal getService_money() {
        return service_money;
    }

    public void setService_money(BigDecimal service_money) {
        this.service_money = service_money;
    }

    public BigDecimal getSurplus_money() {
        return surplus_money;
    }

    public void setSurplus_money(BigDecimal surplus_money) {
        this.surplus_money = surplus_money;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getWarehouse_address() {
        return warehouse_address;
    }

    public void setWarehouse_address(String warehouse_address) {
        this.warehouse_address = warehouse_address;
    }

    @Override
    public int getItemType() {
        // Parses order_type on each call, so "-1" gives -1 and "2" gives 2; a null or non-numeric
        // value throws NumberFormatException.
        return Integer.parseInt(order_type);
    }

    public BigDecimal getOrder_money() {
        return order_money;
    }

    public void setOrder_money(BigDecimal order_money) {
        this.order_money = order_money;
    }

}
