/*
 * Carries a warehouse id, a stationed user id, province, city and county ids, and a list of
 * product entries, and can cross Android component boundaries as a Parcelable. writeToParcel
 * writes the fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads
 * them back in that same order. The two sequences must stay in step, or values land in the wrong
 * fields.
 */
package com.vallevel.platform.bean.confirmorder;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallevel.platform.bean.main.shoppingcart.BuyoutConfirmProductListBean;

import java.util.List;

/*********************
 * 确认订单
 ****************/

public class ConfirmOrderBean implements Parcelable {


    /**
     * warehouse_id : 1
     * product_list : []
     */

    private long warehouse_id;

    private String stationed_user_id;

    private String province_id;

    private String city_id;

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCounty_id() {
        return county_id;
    }

    public void setCounty_id(String county_id) {
        this.county_id = county_id;
    }

    private String county_id;


    private List<BuyoutConfirmProductListBean> product_list;


    public long getWarehouse_id() {
        return warehouse_id;
    }

    /**
     * Takes a boxed Long and unboxes it into the primitive field, so the argument must be non-null
     * or a NullPointerException is thrown. setWarehouse_id takes a primitive long and has no such
     * case.
     */
    public void setWarehouseId(Long warehouseId) {
        this.warehouse_id = warehouseId;
    }

    public ConfirmOrderBean() {

    }

    /**
     * Reads in exactly the order writeToParcel writes: one long, four strings, then the typed
     * list. A new field has to be added at the same position in both methods.
     */
    protected ConfirmOrderBean(Parcel in) {
        warehouse_id = in.readLong();
        stationed_user_id = in.readString();
        province_id = in.readString();
        city_id = in.readString();
        county_id = in.readString();
        // createTypedArrayList rebuilds each element through BuyoutConfirmProductListBean.CREATOR.
        // A list written as null by writeTypedList comes back as null here, not as an empty list.
        product_list = in.createTypedArrayList(BuyoutConfirmProductListBean.CREATOR);

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(warehouse_id);
        dest.writeString(stationed_user_id);
        dest.writeString(province_id);
        dest.writeString(city_id);
        dest.writeString(county_id);
        dest.writeTypedList(product_list);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor that would need the
        // CONTENTS_FILE_DESCRIPTOR flag.
        return 0;
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances from a Parcel. newArray
     * only allocates an array of the given size filled with nulls.
     */
    public static final Creator<ConfirmOrderBean> CREATOR = new Creator<ConfirmOrderBean>() {
        @Override
        public ConfirmOrderBean createFromParcel(Parcel in) {
            return new ConfirmOrderBean(in);
        }

        @Override
        public ConfirmOrderBean[] newArray(int size) {
            return new ConfirmOrderBean[size];
        }
    };

    public String getStationed_user_id() {
        return stationed_user_id;
    }

    public void setStationed_user_id(String stationed_user_id) {
        this.stationed_user_id = stationed_user_id;
    }

    public void setWarehouse_id(long warehouse_id) {
        this.warehouse_id = warehouse_id;
    }

    public List<BuyoutConfirmProductListBean> getProduct_list() {
        return product_list;
    }

    public void setProduct_list(List<BuyoutConfirmProductListBean> product_list) {
        this.product_list = product_list;
    }
}
