package com.garrizo.component_lvc_product.bean;

import com.zhy.http.okhttp.BaseBean;

/**
 * Reply of the seller login: the seller's id and host state (0 not a host, 1 host, 2 applying).
 */
public class SellerLoginBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private Integer id;
        private Integer isZhubo;

        public Integer getId() {
            return id;
        }

        public Integer getIsZhubo() {
            return isZhubo;
        }
    }
}
