package com.garrizo.component_lvc_person.bean;

/**
 * An agreement text (/br/site/template/templateInfo): result.details is its HTML.
 */
public class WebViewBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String details;

        public String getDetails() {
            return details;
        }
    }
}
