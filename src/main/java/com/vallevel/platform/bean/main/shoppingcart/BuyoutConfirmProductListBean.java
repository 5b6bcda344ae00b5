/*
 * Carries one product of an order being confirmed from one screen to another as a Parcelable. It
 * holds four strings, which writeToParcel writes and the protected Parcel constructor reads back
 * in the same order. The three SKU strings are parallel lists: the i-th entry of each belongs to
 * the same SKU.
 */
package com.vallevel.platform.bean.main.shoppingcart;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One product of an order being confirmed: its SKUs with their counts and unit prices, each a
 * comma-separated list in the same order.
 */
public class BuyoutConfirmProductListBean implements Parcelable {

    private String sale_product_id;
    /**
     * For example, ids "11,12", counts "3,5" and moneys "20.00,22.00" mean three pieces of SKU 11
     * at 20.00 and five of SKU 12 at 22.00. All three lists must have the same number of entries.
     */
    private String product_sku_ids;
    private String product_sku_counts;
    private String product_sku_moneys;

    public BuyoutConfirmProductListBean() {
    }

    /**
     * The read order must match writeToParcel exactly. All four fields are strings, so a swapped
     * read would silently put one value into another field.
     */
    protected BuyoutConfirmProductListBean(Parcel in) {
        sale_product_id = in.readString();
        product_sku_ids = in.readString();
        product_sku_counts = in.readString();
        product_sku_moneys = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Creator<BuyoutConfirmProductListBean> CREATOR = new Creator<BuyoutConfirmProductListBean>() {
        @Override
        public BuyoutConfirmProductListBean createFromParcel(Parcel in) {
            return new BuyoutConfirmProductListBean(in);
        }

        @Override
        public BuyoutConfirmProductListBean[] newArray(int size) {
            return new BuyoutConfirmProductListBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sale_product_id);
        dest.writeString(product_sku_ids);
        dest.writeString(product_sku_counts);
        dest.writeString(product_sku_moneys);
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    public String getSale_product_id() {
        return sale_product_id;
    }

    public void setSale_product_id(String sale_product_id) {
        this.sale_product_id = sale_product_id;
    }

    public String getProduct_sku_ids() {
        return product_sku_ids;
    }

    public void setProduct_sku_ids(String product_sku_ids) {
        this.product_sku_ids = product_sku_ids;
    }

    public String getProduct_sku_counts() {
        return product_sku_counts;
    }

    public void setProduct_sku_counts(String product_sku_counts) {
        this.product_sku_counts = product_sku_counts;
    }

    public String getProduct_sku_moneys() {
        return product_sku_moneys;
    }

    public void setProduct_sku_moneys(String product_sku_moneys) {
        this.product_sku_moneys = product_sku_moneys;
    }
}
