/*
 * Carries one nullable integer flag that Gson reads from the is_schedule_btn field.
 */
package com.vallevel.platform.module.orderdetail.entity

import com.google.gson.annotations.SerializedName

data class UserService(
    @SerializedName("is_schedule_btn")
    val isScheduleBtn: Int? = null
)
