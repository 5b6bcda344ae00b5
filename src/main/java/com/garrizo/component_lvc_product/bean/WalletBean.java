package com.garrizo.component_lvc_product.bean;

import com.zhy.http.okhttp.BaseBean;

/**
 * Reply of the wallet prepay: the trade number the wallet payment is made against.
 */
public class WalletBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String orderNo;

        public String getOrderNo() {
            return orderNo;
        }
    }
}
