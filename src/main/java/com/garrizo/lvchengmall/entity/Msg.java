package com.garrizo.lvchengmall.entity;

import java.io.Serializable;

/**
 * One row of the message list (MainService.getMsg), with the fields the message lists of the person
 * component read from the same backend.
 */
public class Msg implements Serializable {

    private int id;
    private String content;
    private String createTime;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
