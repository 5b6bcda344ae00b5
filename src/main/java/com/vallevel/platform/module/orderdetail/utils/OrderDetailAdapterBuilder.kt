/*
 * Builds the whole order detail page as one RecyclerView adapter by chaining section adapters from
 * the factory into a ConcatAdapter. An order with child orders gets the paid layout of a header
 * plus a child-order list. Any other order gets the normal layout: state header, shipping, refund,
 * one part section per owner, amounts, pre-order and pay info. Each section adapter is created and
 * given its data through submit before it is added, so the returned adapter is ready to attach.
 */
package com.vallevel.platform.module.orderdetail.utils

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView

import com.vallevel.platform.module.orderdetail.adapters.OrderDetailItemAdapterFactory
import com.vallevel.platform.module.orderdetail.entity.OrderDetailInfo
import com.vallevel.platform.v2.ui.adapter.PlaceholderItemAdapter

class OrderDetailAdapterBuilder(
    val adapterFactory: OrderDetailItemAdapterFactory
) {
    fun buildPageAdapter(orderDetail: OrderDetailInfo): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        // A null child order list counts as empty, so such an order takes the normal layout.
        return if (orderDetail.childOrderList.orEmpty().isEmpty()) {
            buildNormalAdapters(orderDetail)
        } else {
            buildPaidAdapters(orderDetail)
        }
    }

    private fun buildNormalAdapters(orderDetail: OrderDetailInfo): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return mutableListOf<RecyclerView.Adapter<*>>().apply {
            if (orderDetail.stateInfo != null) {
                add(adapterFactory.createStateHeaderItemAdapter().apply {
                    submit(orderDetail)
                })
            }

            add(adapterFactory.createShipItemAdapter().apply {
                submit(orderDetail)
            })

            // Only an exact hasReturn of 1 adds the refund section; a null returnInfo or any other
            // value skips it.
            if (orderDetail.returnInfo?.hasReturn == 1) {
                add(adapterFactory.createRelatedRefundItemAdapter().apply {
                    submit(orderDetail)
                })
            }

            // Adds one part adapter per owner in list order, so two owners give two part sections
            // between refund and amount; a null or empty list adds none.
            orderDetail.ownerList.orEmpty().forEach { ownerInfo ->
                add(adapterFactory.createPartItemAdapter().apply {
                    submit(ownerInfo)
                })
            }

            add(adapterFactory.createAmountItemAdapter().apply {
                submit(orderDetail)
            })

            if (orderDetail.preOrderInfo != null) {
                add(adapterFactory.createRelatedPreOrderItemAdapter().apply {
                    submit(orderDetail)
                })
            }

            add(adapterFactory.createPayInfoItemAdapter().apply {
                submit(orderDetail)
            })
        }.let { createConcatAdapter(it) }
    }

    private fun buildPaidAdapters(orderDetail: OrderDetailInfo): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return mutableListOf<RecyclerView.Adapter<*>>().apply {
            add(adapterFactory.createPaidHeaderItemAdapter().apply {
                submit(orderDetail)
            })
            add(adapterFactory.createChildOrderItemAdapter().apply {
                submit(orderDetail)
            })
        }.let { createConcatAdapter(it) }
    }

    private fun createConcatAdapter(adapters: List<RecyclerView.Adapter<*>>): ConcatAdapter {
        return ConcatAdapter().apply {
            adapters.forEach { adapter ->
                addAdapter(adapter)
            }

            // Added after every section adapter, so in both layouts the placeholder is always the
            // last item.
            addAdapter(PlaceholderItemAdapter())
        }
    }
}
