/*
 * Wraps banner details; list returns datalist, or an empty list when datalist holds null.
 */
package com.vallevel.platform.bean.main.home.social

data class SocialBannerData(
    val datalist: List<SocialBannerDetail>
) {
    val list: List<SocialBannerDetail>
        get() = datalist ?: arrayListOf()
}
