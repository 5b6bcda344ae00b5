package com.vallevel.live.model

/**
 * A product the anchor is explaining now (the card shown over the live room).
 */
interface TalkingProduct : SaleProduct
