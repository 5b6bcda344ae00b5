package com.vallevel.platform.bean.main.my.fund

/**
 * The user's money the cashier can pay with (/pay/account): the account balance and the monthly
 * credit left, as decimal strings.
 */
data class AccountBean(
    var account_balance: String? = null,
    var credit_money_balance: String? = null
)
