/*
 * Holds one code, name and decimal value; every field is nullable and bound to its same-named JSON
 * key.
 */
package com.vallevel.platform.bean.main.my

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

data class PersonalCenterData(
    @SerializedName("code")
    val code: String?,
    @SerializedName("data")
    val data: BigDecimal?,
    @SerializedName("name")
    val name: String?
)
