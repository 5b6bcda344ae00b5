package com.garrizo.component_lvc_person.bean;

import java.math.BigDecimal;

/**
 * The wallet's totals (/br/site/wallet/select): what can be spent, what was spent, what was
 * withdrawn.
 */
public class AccountBalance {

    private BigDecimal balance;
    private BigDecimal consume;
    private BigDecimal withdrawal;

    public BigDecimal getBalance() {
        return balance;
    }

    public BigDecimal getConsume() {
        return consume;
    }

    public BigDecimal getWithdrawal() {
        return withdrawal;
    }
}
