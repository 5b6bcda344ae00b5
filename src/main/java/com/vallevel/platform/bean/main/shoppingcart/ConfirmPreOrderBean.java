/*
 * A Parcelable packet passed from the booking cart to the confirm-order screen: one activity id
 * plus two parallel comma-separated strings. The Parcel constructor reads the fields back in the
 * order writeToParcel writes them, with the long first.
 */
package com.vallevel.platform.bean.main.shoppingcart;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the booking cart settles for one activity: the SKUs and their counts, comma-separated in
 * the same order. Handed to the confirm-order screen.
 */
public class ConfirmPreOrderBean implements Parcelable {

    /**
     * A primitive long, so it reads as 0 rather than null when unset. It has the same type as
     * ReserveCartWareHouseBean's activity_id.
     */
    private long activity_id;
    private String order_sku_ids;
    /**
     * Parallel to order_sku_ids: ids "7,9" with counts "2,4" mean two pieces of SKU 7 and four of
     * SKU 9. The two lists must have the same length.
     */
    private String order_sku_counts;

    public ConfirmPreOrderBean() {
    }

    /**
     * Must mirror writeToParcel: one readLong, then two readString calls. Reading a string first
     * would misread the long's bytes.
     */
    protected ConfirmPreOrderBean(Parcel in) {
        activity_id = in.readLong();
        order_sku_ids = in.readString();
        order_sku_counts = in.readString();
    }

    /**
     * Android finds this public static CREATOR field to rebuild the object from a Parcel.
     */
    public static final Creator<ConfirmPreOrderBean> CREATOR = new Creator<ConfirmPreOrderBean>() {
        @Override
        public ConfirmPreOrderBean createFromParcel(Parcel in) {
            return new ConfirmPreOrderBean(in);
        }

        @Override
        public ConfirmPreOrderBean[] newArray(int size) {
            return new ConfirmPreOrderBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(activity_id);
        dest.writeString(order_sku_ids);
        dest.writeString(order_sku_counts);
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    public long getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(long activity_id) {
        this.activity_id = activity_id;
    }

    public String getOrder_sku_ids() {
        return order_sku_ids;
    }

    public void setOrder_sku_ids(String order_sku_ids) {
        this.order_sku_ids = order_sku_ids;
    }

    public String getOrder_sku_counts() {
        return order_sku_counts;
    }

    public void setOrder_sku_counts(String order_sku_counts) {
        this.order_sku_counts = order_sku_counts;
    }
}
