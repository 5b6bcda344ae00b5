package com.garrizo.component_lvc_person.bean;

/**
 * A new recharge record (/br/site/pay/createRecord): result is its order id.
 */
public class PrepaidRecordsBean {

    private int result;

    public int getResult() {
        return result;
    }
}
