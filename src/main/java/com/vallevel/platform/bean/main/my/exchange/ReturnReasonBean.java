package com.vallevel.platform.bean.main.my.exchange;

/**
 * A reason a size may be returned for (/return_refunds reason list): its id and its text.
 */
public class ReturnReasonBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
