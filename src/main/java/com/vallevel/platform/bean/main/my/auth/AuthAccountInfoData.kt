/*
 * Holds account and company details that Gson reads from JSON, including a numeric state and a
 * rejection reason. The company name and four address fields are read into private nullable
 * properties. Public getters turn a missing or null value into an empty string, so callers can use
 * them without null checks.
 */
package com.vallevel.platform.bean.main.my.auth

import com.google.gson.annotations.SerializedName

data class AuthAccountInfoData(
        var user_id: Long,
        var login_name: String,
        var user_manage_mobilephone: String,
        var user_real_name: String,
        var user_manage_cardid: String,
        var user_manage_cardid_img: String,
        @SerializedName("user_company_name")
        private val _user_company_name: String?,
        @SerializedName("province_name")
        private val _province_name: String?,
        @SerializedName("city_name")
        private val _city_name: String?,
        @SerializedName("county_name")
        private val _county_name: String?,
        @SerializedName("user_company_address_deails")
        private val _addressDetail: String?,
        var user_company_type: String,
        var rejected_reason: String,
        var state: Int

) {

        /**
         * Each getter reads its backing field on every call; for example, a JSON null
         * province_name gives "".
         */
        val  province_name: String
        get() = _province_name ?: ""

        val  city_name: String
        get() = _city_name ?: ""

        val  county_name: String
        get() = _county_name ?: ""
        val  addressDetail: String
        get() = _addressDetail ?: ""
        val companyName: String
                get() = _user_company_name ?: ""
}
