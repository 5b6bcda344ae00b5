package com.dorletec.payment

/**
 * The WeChat Pay part of the pay gateway's answer, as PayReq takes it.
 */
data class WeChatPayParams(
    val appId: String = "",
    val partnerId: String = "",
    val prePayId: String = "",
    val randomStr: String = "",
    val ts: String = "",
    val sign: String = ""
)
