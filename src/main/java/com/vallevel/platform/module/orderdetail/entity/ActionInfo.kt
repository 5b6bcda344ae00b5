/*
 * Holds the button-visibility flags of an order detail response, mapping each snake_case JSON key
 * onto a Kotlin property through Gson's SerializedName annotation.
 */
package com.vallevel.platform.module.orderdetail.entity

import com.google.gson.annotations.SerializedName

/**
 * Every flag is a nullable Int defaulting to null, so a key missing from the JSON stays null;
 * turning a value into a shown or hidden button is left to callers.
 */
data class ActionInfo(@SerializedName("is_payment_btn") val showPayButton:Int? = null,
                      @SerializedName("is_cancel_btn") val showCancelButton:Int? = null,
                      @SerializedName("is_confirm_btn") val showConfirmButton:Int? = null,
                      @SerializedName("is_rebate_btn") val showPartRefundButton:Int? = null,
                      @SerializedName("is_refund_btn") val showRefundButton:Int? = null,
                      @SerializedName("is_return_btn") val showAfterServiceButton:Int? = null,
                      @SerializedName("is_buyagain_btn") val showBuyAgainButton:Int? = null,
                      @SerializedName("is_logistics_btn") val showViewLogisticsButton:Int? = null)
