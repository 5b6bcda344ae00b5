/*
 * Binds each seller message bean to one item_order_seller_message row through BaseQuickAdapter's
 * convert. A null list starts the adapter empty, and a given list is copied into a mutable one.
 */
package com.vallevel.platform.v2.ui.common.orderSellerMessage

import android.content.Context

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.bean.OrderSellerMessageListBean

/**
 * The seller's messages on an order, one row each: the text and its date.
 */
class OrderSellerMessageItemAdapter(context: Context, data: List<OrderSellerMessageListBean>?) :
    BaseQuickAdapter<OrderSellerMessageListBean, BaseViewHolder>(
        R.layout.item_order_seller_message, data?.toMutableList() ?: mutableListOf()
    ) {

    override fun convert(helper: BaseViewHolder, item: OrderSellerMessageListBean) {
        // A null text or date shows as empty, so a recycled row never keeps the previous message's
        // text.
        helper.setText(R.id.tv_message_content, item.messageContent ?: "")
            .setText(R.id.tv_message_time, item.createDate ?: "")
    }
}
