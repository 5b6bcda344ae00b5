package com.vallevel.platform.bean.main.my.fund

/** The user's money (/capital_manage/account_amount): the account balance. */
data class AccountAmountBean(
    var account_balance: String = "0"
)
