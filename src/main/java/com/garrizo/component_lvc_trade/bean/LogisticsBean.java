package com.garrizo.component_lvc_trade.bean;

import com.zhy.http.okhttp.BaseBean;

import java.util.List;

/**
 * Reply of order/getExpress (OkHttp envelope): the tracking steps of a waybill, newest first.
 */
public class LogisticsBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String content;
        private String time;

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }
    }
}
