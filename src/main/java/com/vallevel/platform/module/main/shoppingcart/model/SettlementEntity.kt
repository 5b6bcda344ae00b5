/*
 * Holds one settlement batch, with its amount, deposit and deposit percent kept as strings.
 */
package com.vallevel.platform.module.main.shoppingcart.model

data class SettlementEntity(
    val id: String,
    val title: String,
    val count: Int,
    val amount: String,
    val deposit: String,
    val depositPercent: String
)
