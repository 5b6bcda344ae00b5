/*
 * Holds a product module's control_data as Gson fills it from JSON. Most string getters turn null
 * into "" so callers can test isEmpty. The two text colours fall back to fixed defaults when null
 * or empty, and the list getter falls back to a new empty list. The boolean flags read false when
 * their keys are absent. The links and the background colour are returned as parsed and may be
 * null.
 */
package com.vallevel.platform.home.data.bean;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * control_data of a product module (recommended products): optional top banner, title row (picture
 * or text, colours), a sale window (start/end time, "yyyy-MM-dd HH:mm:ss", empty = none), the
 * "more" link and the products.
 */
public class HomeProductControlData {
    @SerializedName("show_banner")
    private boolean show_banner;
    @SerializedName("banner_img")
    private String banner_img;
    @SerializedName("banner_link")
    private JsonElement banner_link;
    @SerializedName("show_title")
    private boolean show_title;
    @SerializedName("title_img")
    private String title_img;
    @SerializedName("title_text")
    private String title_text;
    @SerializedName("text_color")
    private String text_color;
    @SerializedName("background_color")
    private String background_color;
    @SerializedName("start_time")
    private String start_time;
    @SerializedName("end_time")
    private String end_time;
    @SerializedName("more_text")
    private String more_text;
    @SerializedName("more_text_color")
    private String more_text_color;
    @SerializedName("more_link")
    private JsonElement more_link;
    @SerializedName("list")
    private List<HomeProductInfo> list;

    public boolean getShowBanner() {
        return show_banner;
    }

    public String getBannerImg() {
        return banner_img == null ? "" : banner_img;
    }

    /**
     * May be null; the caller must check before using it as a link.
     */
    public JsonElement getBannerLink() {
        return banner_link;
    }

    public boolean getShowTitle() {
        return show_title;
    }

    public String getTitleImg() {
        return title_img == null ? "" : title_img;
    }

    public String getTitleText() {
        return title_text == null ? "" : title_text;
    }

    /**
     * Null or empty gives "#333333". Any other value is returned unchecked.
     */
    public String getTextColor() {
        return text_color == null || text_color.isEmpty() ? "#333333" : text_color;
    }

    /**
     * Unlike the text colours there is no default, so this can be null or empty.
     */
    public String getBackgroundColor() {
        return background_color;
    }

    public String getStartTime() {
        return start_time == null ? "" : start_time;
    }

    public String getEndTime() {
        return end_time == null ? "" : end_time;
    }

    public String getMoreText() {
        return more_text == null ? "" : more_text;
    }

    /**
     * Null or empty gives "#999999".
     */
    public String getMoreTextColor() {
        return more_text_color == null || more_text_color.isEmpty() ? "#999999" : more_text_color;
    }

    public JsonElement get_moreLink() {
        return more_link;
    }

    public List<HomeProductInfo> getList() {
        // When absent, each call returns a new empty list, so items added to it are not kept.
        return list == null ? new ArrayList<>() : list;
    }
}
