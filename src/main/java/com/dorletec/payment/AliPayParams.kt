package com.dorletec.payment

/**
 * The Alipay part of the pay gateway's answer: the signed order string (or, for the web flow, the
 * page to open).
 */
data class AliPayParams(val orderStr: String? = null)
