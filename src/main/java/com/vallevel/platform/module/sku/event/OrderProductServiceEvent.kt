package com.vallevel.platform.module.sku.event

import com.vallevel.platform.bean.confirmorder.NewConfirmOrderServiceBean

/**
 * The value-added services of one shop after the user's choice (EventBus); position is the shop's
 * index on the confirm page, -1 when unknown.
 */
class OrderProductServiceEvent(val list: List<NewConfirmOrderServiceBean>, val position: Int)
