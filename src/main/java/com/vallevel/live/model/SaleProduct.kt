package com.vallevel.live.model

/**
 * A product sold in a live room, as the room's views show it.
 */
interface SaleProduct {
    fun saleId(): String
    fun name(): String
    fun imageUrl(): String
    fun price(): String
}
