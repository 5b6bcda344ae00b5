package com.vallevel.platform.module.pay.contract;

import com.vallevel.platform.bean.main.my.fund.AccountBean;
import com.vallevel.platform.bean.pay.PayOrderListData;

import io.reactivex.Observable;

/**
 * The cashier's requests: what a pay id is made of, what the user can pay it with, and whether it
 * has been paid.
 */
public interface PayContract {

    interface PayModel {
        /** A pay id for unpaid orders (order numbers, comma-separated). */
        Observable<String> getPayId(String orderNumber);

        /** The user's balance and monthly credit left. */
        Observable<AccountBean> getPayAccountInfo();

        /** The orders of a pay id, their total and the pay types offered for it. */
        Observable<PayOrderListData> getPayOrderList(String payId);

        /** 1 when the user's account is settled monthly (may pay on credit), 0 when not. */
        Observable<Integer> query_account_credit();

        /** Sends the SMS code a balance or credit payment needs; answers the server's message. */
        Observable<String> getPayVerify();

        /** Pay state of a pay id paid at a POS: 1 paid, 0 not (yet). */
        Observable<Integer> getPosPayInfo(String payId);
    }
}
