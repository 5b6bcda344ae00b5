/*
 * Supplies a new row adapter on each call, with one creator for each of nine order-detail
 * sections. Every method is open and has a default, so a subclass can replace the adapter for one
 * section and keep the rest. The class is abstract, so callers use it through a subclass, even an
 * empty one.
 */
package com.vallevel.platform.module.orderdetail.adapters

abstract class OrderDetailItemAdapterFactory {
    open fun createStateHeaderItemAdapter(): OrderDetailItemAdapter = OrderDetailHeaderItemAdapter()
    open fun createPaidHeaderItemAdapter(): OrderDetailItemAdapter = OrderDetailPaidHeaderItemAdapter()
    open fun createShipItemAdapter(): OrderDetailItemAdapter = OrderDetailShipItemAdapter()
    open fun createRelatedRefundItemAdapter(): OrderDetailItemAdapter = OrderDetailRefundRelatedItemAdapter()
    open fun createPartItemAdapter(): OrderDetailItemAdapter = OrderDetailPartItemAdapter()
    open fun createAmountItemAdapter(): OrderDetailItemAdapter = OrderDetailAmountItemAdapter()
    open fun createPayInfoItemAdapter(): OrderDetailItemAdapter = OrderDetailPayInfoItemAdapter()
    open fun createChildOrderItemAdapter(): OrderDetailItemAdapter = OrderDetailChildOrderItemAdapter()
    open fun createRelatedPreOrderItemAdapter(): OrderDetailItemAdapter = OrderDetailRelatedPreOrderItemAdapter()
}
