package com.zentetro.common.appcommon.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a paged list reply: {"list": [...]}. getList never returns null.
 */
public class CommonList<T> {

    private List<T> list;

    public List<T> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
