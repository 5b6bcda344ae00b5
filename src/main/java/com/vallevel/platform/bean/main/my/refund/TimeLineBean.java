package com.vallevel.platform.bean.main.my.refund;

import java.io.Serializable;

/**
 * One node of an after-sales application's state line: its state (1 marks the current node), its
 * name, a description and the date it was reached. Open so that other sources of nodes can be
 * read as one.
 */
public class TimeLineBean implements Serializable {
    private int state;
    private String stateName;
    private String text_describe;
    private String date;

    public int getState() {
        return state;
    }

    public String getStateName() {
        return stateName;
    }

    public String getText_describe() {
        return text_describe;
    }

    public String getDate() {
        return date;
    }
}
