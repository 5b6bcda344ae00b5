package com.garrizo.common_service.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a paged reply: {"data": [...]}. getData never returns null.
 */
public class CommonDataList<T> {

    private List<T> data;

    public List<T> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
