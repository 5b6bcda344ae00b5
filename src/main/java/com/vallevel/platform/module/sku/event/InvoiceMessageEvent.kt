package com.vallevel.platform.module.sku.event

import com.vallevel.platform.bean.confirmorder.OrderInvoiceBean

/**
 * The invoice filled in on the invoice page (EventBus), or null when the invoice was removed;
 * position is the service's index in the service list, -1 when unknown.
 */
class InvoiceMessageEvent(val orderInvoiceBean: OrderInvoiceBean?, val position: Int)
