package com.vallevel.platform.bean.main.home;

import java.io.Serializable;

/**
 * One entry of the local search history (kept in Hawk): the text that was searched; a history row of
 * the search pages' word list.
 */
public class SearchBean implements BaseSearch, Serializable {
    private String itemValue;

    public String getItemValue() {
        return itemValue;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }

    @Override
    public int getItemType() {
        return TYPE_HISTORY;
    }
}
