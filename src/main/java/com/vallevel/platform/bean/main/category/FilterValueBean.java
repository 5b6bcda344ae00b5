package com.vallevel.platform.bean.main.category;

/**
 * One option of a product-list filter group: the id sent in the query, its name and raw value.
 */
public class FilterValueBean {
    private String id;
    private String name;
    private String value;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
