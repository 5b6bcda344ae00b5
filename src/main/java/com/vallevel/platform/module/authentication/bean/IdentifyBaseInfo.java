/*
 * Carries identity verification quota figures: a total and a daily limit, plus the total and daily
 * counts used so far. SpeedCertificationActivityModelImpl unwraps it from the getIdentifyBaseInfo
 * response with handleBaseResult, and the presenter passes it to the view's
 * getIdentifyBaseInfoSuccess.
 */
package com.vallevel.platform.module.authentication.bean;

import java.io.Serializable;

public class IdentifyBaseInfo implements Serializable {

    /**
     * All four counters are primitive ints, so any value that is never set reads as 0 rather than
     * null.
     */
    private int total_identify_limit_count;
    private int today_identify_limit_count;
    private int total_identify_count;
    private int today_identify_count;

    public int getTotal_identify_limit_count() {
        return total_identify_limit_count;
    }

    public void setTotal_identify_limit_count(int total_identify_limit_count) {
        this.total_identify_limit_count = total_identify_limit_count;
    }

    public int getToday_identify_limit_count() {
        return today_identify_limit_count;
    }

    public void setToday_identify_limit_count(int today_identify_limit_count) {
        this.today_identify_limit_count = today_identify_limit_count;
    }

    public int getTotal_identify_count() {
        return total_identify_count;
    }

    public void setTotal_identify_count(int total_identify_count) {
        this.total_identify_count = total_identify_count;
    }

    public int getToday_identify_count() {
        return today_identify_count;
    }

    public void setToday_identify_count(int today_identify_count) {
        this.today_identify_count = today_identify_count;
    }
}
