package com.vallevel.platform.module.sku.event

import com.vallevel.platform.bean.confirmorder.NewConfirmOrderProductBean

/**
 * The gifts chosen on the gift page (EventBus), posted together when that page closes, for the
 * confirm page to merge into its gift list.
 */
class SkuProductGiftEvent(val list: List<NewConfirmOrderProductBean>)
