package com.garrizo.component_lvc_product.bean;

import com.zhy.http.okhttp.BaseBean;

import java.math.BigDecimal;

/**
 * Reply of the wallet query: the balance available for payments.
 */
public class WithdrawalBalanceBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private BigDecimal balance;

        public BigDecimal getBalance() {
            return balance;
        }
    }
}
