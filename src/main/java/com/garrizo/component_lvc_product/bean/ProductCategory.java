package com.garrizo.component_lvc_product.bean;

import java.util.List;

/**
 * One node of the three-level category tree; top-level nodes have parentId 0.
 */
public class ProductCategory {

    private int id;
    private String name;
    private int parentId;
    private String image;
    private List<ProductCategory> children;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getParentId() {
        return parentId;
    }

    public String getImage() {
        return image;
    }

    public List<ProductCategory> getChildren() {
        return children;
    }
}
