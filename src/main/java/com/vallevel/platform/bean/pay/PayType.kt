/*
 * Pairs each payment method with its integer code; NullPay covers unmatched codes.
 */
package com.vallevel.platform.bean.pay

enum class PayType(val payType: Int) {
    WeChatPay(1),
    UniPay(2),
    AliPay(4),
    BalancePay(11),
    CreditPay(12),
    PosPay(13),
    NullPay(9999)
}
