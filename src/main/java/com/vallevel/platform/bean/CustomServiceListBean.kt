package com.vallevel.platform.bean

import com.google.gson.annotations.SerializedName

/**
 * A shop's (stationed user's) customer-service contacts (`/common/customer/service`).
 */
data class CustomServiceListBean(
    @SerializedName("list")
    var list: List<CustomServiceItem>? = null
) {
    /** One contact: name, phone and working hours. */
    data class CustomServiceItem(
        @SerializedName("service_name")
        var serviceName: String? = null,
        @SerializedName("service_phone")
        var servicePhone: String? = null,
        @SerializedName("work_time")
        var workTime: String? = null
    )
}
