package com.vallevel.platform.bean.main.category;

import java.util.ArrayList;
import java.util.List;

/**
 * One filter group of the product list's drawer (/product/params): the query key its choices go under,
 * its name, its type (0 and 1 allow a single choice) and its options.
 */
public class ProductFilterBean {
    private String key;
    private String name;
    private int type;
    private List<FilterValueBean> list;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public List<FilterValueBean> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }
}
