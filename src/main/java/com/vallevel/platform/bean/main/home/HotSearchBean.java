package com.vallevel.platform.bean.main.home;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One hot search word (/product/words_list, cached in Hawk; the home tab rolls them as hints): the text shown and the product-list query
 * it runs, as JSON (keyword, sort and filters; ProductKeyBean reads keyword and sort from it).
 */
public class HotSearchBean implements BaseSearch, Serializable {
    private String name;
    /** The same word, as the home tab's search bar shows it. */
    private String keyword;
    @SerializedName("params_json")
    private String paramsJson;

    public String getName() {
        return name;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getParamsJson() {
        return paramsJson;
    }

    @Override
    public int getItemType() {
        return TYPE_HOT;
    }
}
