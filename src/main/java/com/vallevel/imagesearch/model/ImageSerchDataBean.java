/*
 * Serializable holder of one history day's date string and the pictures searched that day, with
 * plain getters and setters.
 */
package com.vallevel.imagesearch.model;

import java.io.Serializable;
import java.util.List;

/**
 * One day of the picture search history: the day (yyyyMMdd) and the pictures searched that day.
 */
public class ImageSerchDataBean implements Serializable {

    private String search_date;
    private List<String> search_image_list;

    public String getSearch_date() {
        return search_date;
    }

    public void setSearch_date(String search_date) {
        this.search_date = search_date;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it show in this bean; null until
     * set.
     */
    public List<String> getSearch_image_list() {
        return search_image_list;
    }

    public void setSearch_image_list(List<String> search_image_list) {
        this.search_image_list = search_image_list;
    }

    @Override
    public String toString() {
        return "ImageSerchDataBean{search_date='" + search_date + "', search_image_list=" + search_image_list + "}";
    }
}
