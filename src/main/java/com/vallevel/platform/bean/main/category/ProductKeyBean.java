package com.vallevel.platform.bean.main.category;

/**
 * The keyword and sort of a product-list query given as JSON (a hot search word's params_json).
 */
public class ProductKeyBean {
    private String keyword;
    private String sort;

    public String getKeyword() {
        return keyword == null ? "" : keyword;
    }

    public String getSort() {
        return sort == null ? "" : sort;
    }
}
