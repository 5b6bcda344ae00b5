/*
 * Gson-mapped pair of pay type and payload string for ShanDe payments.
 */
package com.dorletec.payment

import com.google.gson.annotations.SerializedName

data class ShanDePayParams(@SerializedName("pay_type") val payType: Int,
                           @SerializedName("pay_data") val sandPayParams: String?)
