/*
 * Holds shop data parsed by Gson from snake_case JSON keys. Each nullable field is private and
 * read through a getter that substitutes a default, so callers never see null. Only isShopCollect
 * is public and mutable.
 */
package com.vallevel.platform.bean.main.shop

import com.google.gson.annotations.SerializedName

/**
 * 店铺信息
 */

data class ShopInfo(
    @SerializedName("background_img")
    private val _background_img: String?,


    @SerializedName("mall_id")
    private val _mall_id: Int?,


    @SerializedName("mall_logo")
    private val _mall_logo: String?,


    @SerializedName("mall_name")
    private val _mall_name: String?,


    /**
     * 店铺入驻user_id
     */
    @SerializedName("stationed_user_id")
    private val _stationedUserId: String?,


    @SerializedName("follower_count")
    private val _follower_count: Int?,


    @SerializedName("product_count")
    private val _product_count: Int?,


    //是否收藏店铺
    @SerializedName("is_shop_collect")
    var isShopCollect: Int = 0
) {

    val backgroundImg: String
        get() = _background_img ?: ""


    /**
     * Typed Any because it returns the parsed Int, or the Long 1L when mall_id is missing, so
     * callers get different runtime types.
     */
    val mallId: Any
        get() = _mall_id ?: 1L

    val mallLogo: String
        get() = _mall_logo ?: ""

    val mallName: String
        get() = _mall_name ?: ""

    val stationedUserId: String
        get() = _stationedUserId ?: ""

    /**
     * Uses the same fallback as mallId: a missing follower_count reads as 1L, not 0.
     */
    val followerrCount: Any
        get() = _follower_count ?: 1L

    val productCount: Any
        get() = _product_count ?: 1L
}
