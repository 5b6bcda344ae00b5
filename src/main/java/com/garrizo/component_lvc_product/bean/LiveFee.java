package com.garrizo.component_lvc_product.bean;

import com.zhy.http.okhttp.BaseBean;

import java.io.Serializable;

/**
 * Reply of the live fee configuration: the service fee and the live fee a live slot costs.
 */
public class LiveFee extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {

        private String createTime;
        private double fuwuFee;
        private double liveFee;

        public String getCreateTime() {
            return createTime;
        }

        public double getFuwuFee() {
            return fuwuFee;
        }

        public double getLiveFee() {
            return liveFee;
        }
    }
}
