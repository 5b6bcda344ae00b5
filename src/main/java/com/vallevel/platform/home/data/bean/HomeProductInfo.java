/*
 * Holds one product card as Gson reads it from JSON. As a HomeItemEntity it always reports item
 * type 0, which sets it apart from the "more" tile's 1 in the recommended-products row. String
 * getters turn null into "" and the tag getter turns null into a new empty list, so callers need
 * no null checks for those. Price colour and link are returned as parsed and may be null.
 */
package com.vallevel.platform.home.data.bean;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One product of the home lists (recommended rows, the waterfall tabs, a shop's products): id,
 * picture, name, lowest price, sales, badge (system_tag_type), tags and whether it is sold out.
 */
public class HomeProductInfo implements HomeItemEntity, Serializable {
    @SerializedName("sale_product_id")
    private String sale_product_id;
    @SerializedName("product_img_url")
    private String product_img_url;
    @SerializedName("product_name")
    private String product_name;
    @SerializedName("sale_price_min")
    private String sale_price_min;
    @SerializedName("system_tag_type")
    private String system_tag_type;
    @SerializedName("product_count")
    private int product_count;
    /** 1 = out of stock. */
    @SerializedName("is_outstock")
    private int is_outstock;
    @SerializedName("banner_tag_text")
    private String banner_tag;
    @SerializedName("price_color")
    private String price_color;
    @SerializedName("tag_list")
    private List<ProductTagInfo> tag_list;
    @SerializedName("link")
    private JsonObject link;

    @Override
    public int getItemType() {
        // Fixed at 0 for every product, whatever its fields.
        return 0;
    }

    public String getSale_product_id() {
        return sale_product_id == null ? "" : sale_product_id;
    }

    public void setSale_product_id(String sale_product_id) {
        this.sale_product_id = sale_product_id;
    }

    public String getProduct_img_url() {
        return product_img_url == null ? "" : product_img_url;
    }

    public void setProduct_img_url(String product_img_url) {
        this.product_img_url = product_img_url;
    }

    public String getProductName() {
        return product_name == null ? "" : product_name;
    }

    public void setProductName(String product_name) {
        this.product_name = product_name;
    }

    public String getSale_price_min() {
        return sale_price_min == null ? "" : sale_price_min;
    }

    public void setSale_price_min(String sale_price_min) {
        this.sale_price_min = sale_price_min;
    }

    public String getSystem_tag_type() {
        return system_tag_type == null ? "" : system_tag_type;
    }

    public int getProduct_count() {
        return product_count;
    }

    /**
     * Only the value 1 counts as sold out. An absent key (0) or any other value reads as in stock.
     */
    public boolean isSaleOut() {
        return is_outstock == 1;
    }

    public String getBannerTag() {
        return banner_tag == null ? "" : banner_tag;
    }

    public String getPriceColor() {
        // No default is applied, so a missing colour comes back null.
        return price_color;
    }

    public List<ProductTagInfo> getTagList() {
        // When the key is absent, each call returns a new empty list, so additions to it are lost.
        return tag_list == null ? new ArrayList<>() : tag_list;
    }

    /** The page a tap opens (a TkNavHelper link); null when the card opens the product detail. */
    public JsonObject getLink() {
        return link;
    }
}
