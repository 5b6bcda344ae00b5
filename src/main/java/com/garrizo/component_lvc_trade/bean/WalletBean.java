package com.garrizo.component_lvc_trade.bean;

import com.zhy.http.okhttp.BaseBean;

/**
 * Reply of pay/prepay (OkHttp envelope): the trade number that the wallet payment then pays.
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
