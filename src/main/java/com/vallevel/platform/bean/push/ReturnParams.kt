package com.vallevel.platform.bean.push

/**
 * The after-sales (return or refund) record a payload points at.
 */
data class ReturnParams(val returnNumber: String = "")
