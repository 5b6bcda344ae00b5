package com.garrizo.component_lvc_trade.bean;

import com.zhy.http.okhttp.BaseBean;

/**
 * Reply of wallet/select (OkHttp envelope): the wallet balance the pay popup shows.
 */
public class WithdrawalBalanceBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String balance;

        public String getBalance() {
            return balance;
        }
    }
}
