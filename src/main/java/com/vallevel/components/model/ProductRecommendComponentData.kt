/*
 * Maps one recommended block, such as a brand with its products, from Gson fields that may be
 * missing into non-null getters with defaults. The raw values stay private. Callers read
 * background, list, brand name and logo, update count and two links. Each getter falls back to an
 * empty string, an empty list or an empty JsonObject when its value is absent.
 */
package com.vallevel.components.model

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/*
* {
                "brand_id": 78,
                "brand_name": "...",
                "brand_logo": "...",
                "update_count": 356,
                "link": {
                    "we_link": "/brand/78",
                    "h5_link": "auto_jump('/brand/78');",
                    "ios_link": "auto_jump('/brand/78');",
                    "android_link": "auto_jump('/brand/78');"
                },
                "product_list": [
                    {
                        "goods_id": 77659,
                        "goods_sn": "18430468-1",
                        "goods_name": "...",
                        "goods_img": "...",
                        "market_price": 40.0,
                        "shop_price": 20.8,
                        "show_price": 22.21,
                        "diy_link": {
                            "android_link": "auto_jump('/goods/18430468-1');",
                            "ios_link": "auto_jump('/goods/18430468-1');",
                            "h5_link": "auto_jump('/#goods;18430468-1');"
                        },
                        "exceedingBorder": 1,
                        "support_global": 0,
                        "global_icon": ""
                    }
                ]
            },
* */
data class ProductRecommendComponentData(
    @SerializedName("background")
    private val _background: String?,
    @SerializedName("more_link")
    private val _more_link: JsonElement?,
    @SerializedName("show_more")
    private val _show_more: String?,
    @SerializedName("product_list")
    private val _dataList: List<ComponentProduct>?,
    @SerializedName("brand_id")
    private val _brand_id: Long?,
    @SerializedName("brand_name")
    private val _brand_name: String?,
    @SerializedName("brand_logo")
    private val _brand_logo: String?,
    @SerializedName("update_count")
    private val _update_count: Int = 0,
    @SerializedName("link_url")
    private val _link_url: String?,
    @SerializedName("link")
    private val _link: JsonElement?
) {
    /**
     * Only the exact string "1" gives true; "0", "true" or a missing value give false.
     */
    val showMore : Boolean
        get() = _show_more?.let {
            it == "1"
        } ?: false

    val background: String
        get() = _background ?: ""

    /**
     * Backed by more_link, not link; a missing more_link yields a new empty JsonObject on each
     * read.
     */
    val link: JsonElement
        get() = _more_link ?: JsonObject()

    /**
     * When product_list is absent, each read returns a fresh empty ArrayList, so adding to it
     * changes nothing that is stored.
     */
    val list: List<ComponentProduct>
        get() = _dataList ?: ArrayList()

    val brandName: String
        get() = _brand_name ?: ""

    val brandLogo: String
        get() = _brand_logo ?: ""

    val updateCount: Int
        get() = _update_count

    /**
     * Backed by the link key, for example the brand's link object in the sample above.
     */
    val appLink: JsonElement
        get() = _link ?: JsonObject()
}
