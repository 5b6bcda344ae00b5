package com.garrizo.component_lvc_person.bean;

/**
 * The wallet as the withdrawal screen reads it (/br/site/wallet/select): result.balance.
 */
public class WithdrawalBalanceBean {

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
