package com.vallevel.platform.module.sku.event

import com.vallevel.platform.bean.confirmorder.ConfirmOrderSkuListBean

/**
 * A gift SKU chosen in the SKU dialog (EventBus), for the confirm page's gift list.
 */
class SkuGiftEvent(val confirmOrderSkuListBean: ConfirmOrderSkuListBean)
