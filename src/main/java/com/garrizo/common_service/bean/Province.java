package com.garrizo.common_service.bean;

import java.io.Serializable;

/**
 * One region of the address picker (province, city or district level).
 */
public class Province implements Serializable {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
