package com.dorletec.payment

/**
 * The third-party channel of the part not paid from balance or credit.
 */
enum class PaymentType {
    WeChat,
    AliPay,
    AliWeb,
    UniPay,
    ShanDe
}
