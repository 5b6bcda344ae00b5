package com.vallevel.platform.bean.main.my.order

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * The pre-order summary row at the top of the unpaid orders (row type 0 of MergeOrderAdapter):
 * how many pre-orders there are and how many of them still wait for payment. A tap opens the
 * pre-orders.
 */
class OrderProUnPayInfo(val preOrderCount: Int, val preUnPayCount: Int) : MultiItemEntity {
    override fun getItemType(): Int = 0
}
