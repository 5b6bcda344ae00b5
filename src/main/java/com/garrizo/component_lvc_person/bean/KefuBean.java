package com.garrizo.component_lvc_person.bean;

import java.util.List;

/**
 * The platform's configuration (/br/site/platform/getConfig): result[] with the customer-service
 * number.
 */
public class KefuBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String platformNum;

        public String getPlatformNum() {
            return platformNum;
        }
    }
}
