/*
 * Describes one page component that Gson reads from snake_case keys, and classifies it by its code
 * string. The companion lists the known codes and the subset that isValidComponent accepts.
 * isPagedComponent picks out the paged product codes. Identity rests on code plus controlId, and
 * hashCode and equals both use that pair.
 */
package com.vallevel.components.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * 底部导航页面组件
 */
data class PageComponent(
    @SerializedName("load_type")
    var loadType: String = "0",
    @SerializedName("page_control_id")
    var controlId: Long = 0,
    @SerializedName("control_sort")
    var sort: Int = 0,
    @SerializedName("control_code")
    var code: String? = null,
    @SerializedName("control_data")
    var data: JsonElement? = null
) {
    /**
     * Codes are matched exactly and case-sensitively against the code field.
     */
    companion object {
        /**
         * 占位
         */
        const val PLACEHOLDER = "placeholder"

        /**
         * 品牌轮播图
         */
        const val BANNER = "banner"

        /**
         * 图标一
         */
        const val CELL_ICON = "cell_icon"

        /**
         * 图标合栏
         */
        const val H_SCROLL_ICON = "roll_icon"

        /**
         * 广告区
         */
        const val IMAGE_AD = "img_advert"

        /**
         * 分隔栏区
         */
        const val SPACE_SEPARATOR = "separator"

        /**
         * 首页主推品区
         */
        const val RECOMMEND_PRODUCTS = "product"

        /**
         * 自动推荐品区
         */
        const val AUTO_RECOMMEND_PRODUCTS = "automatic_recommend"

        /**
         * 单列品区
         */
        const val SINGLE_COLUMN_PRODUCT = "single_product"

        /**
         * 双列品区
         */
        const val MULTI_COLUMN_PRODUCT = "multi_product"

        /**
         * 分页单列品区
         */
        const val PAGED_SINGLE_PRODUCT = "single_page_product"

        /**
         * 分页双列品区
         */
        const val PAGED_MULTI_COLUMN_PRODUCT = "multi_page_product"

        /**
         * 限时热销商品
         */
        const val LIMITED_HOT_SALE = "flash_sale"

        /**
         * 单列品区（样式二）
         */
        const val SPECIAL_SALE_PRODUCT = "single_page_product_2"

        /**
         * 双列品区（样式二）
         */
        const val PAGED_SPECIAL_SALE_PRODUCT = "mulit_page_product_2"
        /**
         *水平商品滚动区组件
         */
        const val HORIZONTAL_RECOMMEND_PRODUCT = "hori_recomm_product"
        /**
         *水平横滑Banner
         */
        const val SCROLL_BANNER = "scroll_banner"
        /**
         * 精选品牌组件
         */
        const val SELECTED_BRANDS = "brand"


        /**
         * Lookup list for isValidComponent; any code not listed here, including a null code,
         * counts as unsupported.
         */
        private val sSupportedComponents: List<String> = listOf(
            PLACEHOLDER,
            BANNER,
            CELL_ICON,
            H_SCROLL_ICON,
            IMAGE_AD,
            SPACE_SEPARATOR,
            RECOMMEND_PRODUCTS,
            AUTO_RECOMMEND_PRODUCTS,
            SINGLE_COLUMN_PRODUCT,
            MULTI_COLUMN_PRODUCT,
            PAGED_SINGLE_PRODUCT,    //分页单列品区
            PAGED_MULTI_COLUMN_PRODUCT,  //分页双列品区
            LIMITED_HOT_SALE,           //限时热销商品
            SPECIAL_SALE_PRODUCT,   //单列品区(样式二)
            PAGED_SPECIAL_SALE_PRODUCT,  //双列品区(样式二)
            HORIZONTAL_RECOMMEND_PRODUCT ,
            SCROLL_BANNER , //横滑Banner
            SELECTED_BRANDS //精选品牌
        )
    }

    /**
     * Hashes the text form of code and controlId. For example, code banner with controlId 12
     * hashes "banner-12", and a null code becomes "null-12". This keeps hashCode consistent with
     * equals.
     */
    override fun hashCode(): Int {
        return "$code-$controlId".hashCode()
    }

    /**
     * Equality is decided by type, code and controlId, so components with the same code and controlId are
     * equal whatever their loadType, sort or data.
     */
    override fun equals(other: Any?): Boolean {
        // Comparing hashes first rejects most mismatches quickly. The code and controlId checks
        // that follow still decide the case where two different pairs hash alike.
        val obj = this.hashCode()
        return if (other !is PageComponent) false else obj == other.hashCode() && code == other.code && controlId == other.controlId
    }

    /**
     * True for exactly four codes: single_page_product, multi_page_product, flash_sale and the
     * PAGED_SPECIAL_SALE_PRODUCT code. Any other code, or null, gives false.
     */
    fun isPagedComponent() : Boolean {
        return (code == PAGED_SINGLE_PRODUCT) || (code == PAGED_MULTI_COLUMN_PRODUCT) || (code == LIMITED_HOT_SALE) || (code == PAGED_SPECIAL_SALE_PRODUCT)
    }

    /**
     * Uses a list lookup with String equality, so a null code gives false because the list holds
     * no null.
     */
    fun isValidComponent() : Boolean {
        return sSupportedComponents.contains(code)
    }

    /**
     * Prints every constructor property, including data, so large payloads produce long log lines.
     */
    override fun toString(): String {
        return "PageComponent(loadType=$loadType, controlId=$controlId, sort=$sort, code=$code, data=$data)"
    }

}
