/*
 * Collects live-room network calls in one stateless class. Each method makes a single call to
 * AppDataRepository and returns its LiveData of Resource, so every invocation issues a new
 * request. requestObjectResult is used when the body decodes to one object of the given class.
 * requestListResult is used when it decodes to a list of that element class. Request parameters
 * are passed as a key-to-value map. LiveProductInfo is the shared response shape for both product
 * listings that carry a cart count.
 */
package com.vallevel.live.api

import androidx.lifecycle.LiveData
import com.google.gson.annotations.SerializedName
import com.vallevel.live.model.ChatHistory
import com.vallevel.live.model.LiveCouponListBean
import com.vallevel.live.model.LiveInfo
import com.vallevel.live.model.ProductLiveInfo
import com.vallevel.live.model.SaleProductInfo
import com.vallevel.live.model.ShareInfo
import com.vallevel.live.model.StockInfo
import com.vallevel.live.model.TalkingProductItem
import com.vallevel.platform.repository.AppDataRepository
import com.dorletec.repo.Resource

class LiveApi {

    /**
     * The SerializedName annotations map the JSON keys cart_count and product onto these fields.
     * The Kotlin defaults of 0 and an empty list apply when the class is built in code.
     */
    data class LiveProductInfo(
        @SerializedName("cart_count")
        var cartCount: Int = 0,
        @SerializedName("product")
        var productList: List<SaleProductInfo> = emptyList()
    )

    /**
     * Shares its parameters and LiveInfo result with getReplayInfo; only the endpoint differs,
     * live room versus playback.
     */
    fun getLiveInfo(liveId: String, userId: String): LiveData<Resource<LiveInfo>> {
        return AppDataRepository.get().requestObjectResult(
            "/live_room/live/info",
            mapOf(
                "user_id" to userId,
                "live_id" to liveId
            ),
            LiveInfo::class.java
        )
    }

    fun getReplayInfo(liveId: String, userId: String): LiveData<Resource<LiveInfo>> {
        return AppDataRepository.get().requestObjectResult(
            "/live_room/live_playback/live_info",
            mapOf(
                "user_id" to userId,
                "live_id" to liveId
            ),
            LiveInfo::class.java
        )
    }

    /**
     * Returns the cart count together with the products. getReplayProductList, by contrast, yields
     * a bare list of SaleProductInfo.
     */
    fun getLiveProductList(liveId: String, userId: String): LiveData<Resource<LiveProductInfo>> {
        return AppDataRepository.get().requestObjectResult(
            "/live_room/live/product",
            mapOf(
                "user_id" to userId,
                "live_id" to liveId
            ),
            LiveProductInfo::class.java
        )
    }

    fun getReplayProductList(liveId: String, userId: String): LiveData<Resource<List<SaleProductInfo>>> {
        return AppDataRepository.get().requestListResult(
            "/live_room/live_playback/explain_product",
            mapOf(
                "user_id" to userId,
                "live_id" to liveId
            ),
            SaleProductInfo::class.java
        )
    }

    /**
     * Playback counterpart of getLiveProductList, decoded into the same LiveProductInfo shape.
     */
    fun getReplayAllProductList(liveId: String, userId: String): LiveData<Resource<LiveProductInfo>> {
        return AppDataRepository.get().requestObjectResult(
            "/live_room/live_playback/product",
            mapOf(
                "user_id" to userId,
                "live_id" to liveId
            ),
            LiveProductInfo::class.java
        )
    }

    /**
     * Products currently being presented in the live room, decoded as a list of
     * TalkingProductItem.
     */
    fun getTalkingProductList(liveId: String, userId: String): LiveData<Resource<List<TalkingProductItem>>> {
        return AppDataRepository.get().requestListResult(
            "/live_room/live/explain_product",
            mapOf(
                "user_id" to userId,
                "live_id" to liveId
            ),
            TalkingProductItem::class.java
        )
    }

    /**
     * Only the live id is sent here, with no user id. The path is passed without a leading slash.
     */
    fun getLiveCouponList(liveId: String): LiveData<Resource<LiveCouponListBean>> {
        return AppDataRepository.get().requestObjectResult(
            "live_room/coupon/list",
            mapOf("live_id" to liveId),
            LiveCouponListBean::class.java
        )
    }

    /**
     * The response body is decoded as a String.
     */
    fun receiveLiveCoupon(liveId: String): LiveData<Resource<String>> {
        return AppDataRepository.get().requestObjectResult(
            "live_room/coupon/receive",
            mapOf("live_id" to liveId),
            String::class.java
        )
    }

    /**
     * The number argument is sent under the sale_product_id key, and username under user_name.
     */
    fun sendPurchaseMessage(
        liveId: String,
        username: String,
        number: String
    ): LiveData<Resource<Any>> {
        return AppDataRepository.get().requestObjectResult(
            "/live/purchase",
            mapOf("live_id" to liveId, "user_name" to username, "sale_product_id" to number),
            Any::class.java
        )
    }

    fun getShareInfo(liveId: String, userId: String): LiveData<Resource<ShareInfo>> {
        return AppDataRepository.get().requestObjectResult(
            "/live/share/detail",
            mapOf("user_id" to userId, "live_id" to liveId),
            ShareInfo::class.java
        )
    }

    /**
     * count is sent as an Int under praise_count, so the parameter map mixes String and Int
     * values.
     */
    fun addLike(liveId: String, count: Int): LiveData<Resource<String>> {
        return AppDataRepository.get().requestObjectResult(
            "/live/praise_count/add",
            mapOf("live_id" to liveId, "praise_count" to count),
            String::class.java
        )
    }

    /**
     * Stock lookup keyed by user name and sale product id, decoded into StockInfo.
     */
    fun searchStockCount(
        username: String,
        sale_product_id: String
    ): LiveData<Resource<StockInfo>> {
        return AppDataRepository.get().requestObjectResult(
            "/live/product/stock",
            mapOf("user_name" to username, "sale_product_id" to sale_product_id),
            StockInfo::class.java
        )
    }

    /**
     * Unlike most methods here, userId comes first, and it is paired with a sale product id rather
     * than a live id.
     */
    fun getProductLiveInfo(userId: String, sale_product_id: String):
            LiveData<Resource<ProductLiveInfo>> {
        return AppDataRepository.get().requestObjectResult(
            "/product_detail/live_info",
            mapOf("user_id" to userId, "sale_product_id" to sale_product_id),
            ProductLiveInfo::class.java
        )
    }

    /**
     * Paging uses camel-case keys, unlike the snake-case keys elsewhere. With the defaults, a call
     * with only userId and liveId sends pageIndex 0 and pageSize 20, which is the first page of 20
     * records.
     */
    fun getLiveChatHistory(
        userId: String,
        liveId: String,
        pageIndex: Int = 0,
        pageSize: Int = 20
    ): LiveData<Resource<ChatHistory>> {
        return AppDataRepository.get().requestObjectResult(
            "/live/msg_record/list",
            mapOf(
                "user_id" to userId,
                "live_id" to liveId,
                "pageIndex" to pageIndex,
                "pageSize" to pageSize
            ),
            ChatHistory::class.java
        )
    }
}
