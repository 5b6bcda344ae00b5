package com.vallevel.platform.bean.main.home;

import java.io.Serializable;

/**
 * One entry of the local search history (kept in Hawk): the text that was searched.
 */
public class SearchBean implements Serializable {
    private String itemValue;

    public String getItemValue() {
        return itemValue;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }
}
