package com.vallevel.platform.bean.main.my.preorder

/**
 * The pre-sale order whose balance a payload asks to pay.
 */
data class TailMoneyPushParams(val orderNumber: String = "")
