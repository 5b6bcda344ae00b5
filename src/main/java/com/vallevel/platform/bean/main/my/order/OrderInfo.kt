/*
 * Holds one order as parsed by Gson from JSON, with each raw nullable field bound to its JSON key
 * through SerializedName. Computed properties turn the raw values into non-null ones: integer
 * flags become booleans that are true only when the value is 1, and missing strings, numbers and
 * lists fall back to fixed defaults. The defaults are worked out on every read and never stored,
 * so assigning to one of the mutable vars changes what the matching property returns next.
 * Implementing MultiItemEntity lets a multi-item list adapter place the order in a view type.
 */
package com.vallevel.platform.bean.main.my.order

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName

/**
 * isMergeCheck has no SerializedName, so Gson matches it by its own field name. The button flags,
 * orderState and the state name and colour are vars and can be changed after parsing.
 */
data class OrderInfo(
        @SerializedName("business_type_color") private val _business_type_color: String?,
        @SerializedName("business_type_name") private val _business_type_name: String?,

        @SerializedName("is_buyagain_btn") var _is_buy_again: Int?,
        @SerializedName("is_payment_btn") var _is_show_payment: Int?,
        @SerializedName("is_cancel_btn") var _is_cancel: Int?,
        @SerializedName("is_confirm_btn") var _is_confirm: Int?,
        @SerializedName("is_paytail_btn") var _is_pay_tail: Int?,
        @SerializedName("is_deposit_btn") var _is_payment_deposit: Int?,
        @SerializedName("is_refund_btn") var _is_refund: Int?,
        @SerializedName("is_logistics_btn") var _is_show_logistics: Int?,

        @SerializedName("is_payment") private val _is_payment: Int?,
        @SerializedName("is_pre_order") private val _is_pre_order: Int?,
        @SerializedName("is_pre_order_create") var isPreOrderCreate: Int? = 0,
        @SerializedName("is_confirm_order") private val _is_confirm_order: Int?,

        @SerializedName("order_number") private val _order_number: String?,
        @SerializedName("order_state") var orderState: Int,
        @SerializedName("order_state_name") var _order_state_name: String?,
        @SerializedName("order_state_color") var _order_state_color: String?,
        @SerializedName("product_count") private val _product_count: Int?,
        @SerializedName("product_list") private val _product_list: List<OrderInfoProduct>?,
        @SerializedName("product_money") private val _product_money: String?,
        @SerializedName("earnest_money") val earnestAmount: Double? = null,
        @SerializedName("remain_tail_money") val remainAmount: String? = null,
        @SerializedName("subject_name") private val _subject_name: String?,
        @SerializedName("payment_type") private val _payment_type: String?,
        var isMergeCheck: Boolean = false,
        @SerializedName("cancle_countdown") var _cancle_Countdown: Long?,

        @SerializedName("product_sku_list") private val _product_sku_list: List<ProductSkuList>?,
        @SerializedName("order_receiving_info") private val _order_receiving_info: OrderReceivingInfo?,
        @SerializedName("is_seller_message") private val _is_seller_message: Int?
) : MultiItemEntity {

    // A missing countdown reads as 0, so callers always get a number to compare.
    val cancleCountdown: Long
        get() = _cancle_Countdown ?: 0L

    // When the key is absent this returns the string "-1", not an empty string.
    val paymentType: String
        get() = _payment_type ?: "-1"

    // Only exactly 1 counts as true: null, 0 or 2 all give false. The same rule holds for every
    // flag property below.
    val isPreConfirm: Boolean
        get() = _is_confirm_order == 1

    val isPayment: Boolean
        get() = _is_payment == 1

    val isShowPayment: Boolean
        get() = _is_show_payment == 1

    val isPreOrder: Boolean
        get() = _is_pre_order == 1

    val totalMoney: String
        get() = _product_money ?: "0"

    val totalCount: Int
        get() = _product_count ?: 0

    // When the list is null, each read builds a new empty ArrayList, so two reads never return the
    // same instance.
    val productList: List<OrderInfoProduct>
        get() = _product_list ?: ArrayList()

    val typeName: String
        get() = _business_type_name ?: ""

    val typeColor: String
        get() = _business_type_color ?: ""

    val subjectName: String
        get() = _subject_name ?: ""

    val orderNumber: String
        get() = _order_number ?: ""

    val stateName: String
        get() = _order_state_name ?: ""

    val stateColor: String
        get() = _order_state_color ?: ""

    val productSkuList: List<ProductSkuList>
        get() = _product_sku_list ?: ArrayList()

    // Unlike the other accessors, this passes null through, so callers must handle a missing
    // receiving block.
    val orderReceivingInfo: OrderReceivingInfo?
        get() = _order_receiving_info

    // Returns the raw Int rather than a Boolean, with null read as 0.
    fun isSellerMessage(): Int {
        return _is_seller_message ?: 0
    }

    // Reads _is_buy_again on every access, so setting that var to 0 makes this false on the next
    // read.
    val isShowBugAgain: Boolean
        get() = _is_buy_again == 1

    val isShowCancel: Boolean
        get() = _is_cancel == 1

    val isShowRefund: Boolean
        get() = _is_refund == 1

    val isShowLogistics: Boolean
        get() = _is_show_logistics == 1

    val isShowConfirm: Boolean
        get() = _is_confirm == 1

    val isShowDeposit: Boolean
        get() = _is_payment_deposit == 1

    val isShowPayTail: Boolean
        get() = _is_pay_tail == 1

    // Every order reports view type 1, whatever its state or flags.
    override fun getItemType(): Int {
        return 1
    }
}
