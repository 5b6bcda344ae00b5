/*
 * Builds the body of a product detail page as a RecyclerView whose rows are page sections rather
 * than data items. summit stores the product and rebuilds componentList, an ordered list of area
 * constants chosen by which fields of the product are present. getItemViewType returns each
 * constant as the view type, onCreateViewHolder maps it to a holder, and onBindViewHolder gives
 * every holder the same whole product. No rows appear until summit runs, since the list starts
 * empty.
 */
package com.vallevel.platform.v2.ui.productdetail.adapter

import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonObject
import com.vallevel.platform.v2.ui.productdetail.ProductInfo
import com.vallevel.platform.v2.ui.productdetail.viewholder.ActionViewHolder
import com.vallevel.platform.v2.ui.productdetail.viewholder.CleanSaleViewHolder
import com.vallevel.platform.v2.ui.productdetail.viewholder.CommonViewHolder
import com.vallevel.platform.v2.ui.productdetail.viewholder.CustomTabViewHolder
import com.vallevel.platform.v2.ui.productdetail.viewholder.CustomViewHolder
import com.vallevel.platform.v2.ui.productdetail.viewholder.DetailViewHolder
import com.vallevel.platform.v2.ui.productdetail.viewholder.LineSeparatorViewHolder
import com.vallevel.platform.v2.ui.productdetail.viewholder.MatchRecommendViewHolder
import com.vallevel.platform.v2.ui.productdetail.viewholder.PreSaleViewHolder
import com.vallevel.platform.v2.ui.productdetail.viewholder.PriceTagsViewHolder
import com.vallevel.platform.v2.ui.productdetail.viewholder.PurchaseSaleViewHolder
import com.vallevel.platform.v2.ui.productdetail.viewholder.RecommendViewHolder
import com.vallevel.platform.v2.ui.productdetail.viewholder.ShopInfoViewHolder
import com.vallevel.platform.v2.ui.productdetail.viewholder.SupportedColorViewHolder

/**
 * 商品详情页 通用模块
 */
class ProductDetailCommonAdapter : RecyclerView.Adapter<DetailViewHolder>() {

    /**
     * Shared by every row; each holder reads its own part of it in bindData.
     */
    private var productInfo: ProductInfo? = null

    /**
     * One area constant per row, in display order; its size is the item count and each entry is
     * that row's view type. Only summit changes it.
     */
    private val componentList = ArrayList<Int>()

    /**
     * The area constants double as view types; any value without a branch in onCreateViewHolder
     * gets the blank placeholder holder.
     */
    companion object {
        private const val COLOR_AREA = 0
        private const val CUSTOM_TAB_AREA = 1
        private const val PRICE_TAG_TITLE_AREA = 2
        private const val PRE_SALE_AREA = 3
        private const val PURCHASE_SALE = 4
        private const val CLEAN_AREA = 5
        private const val ACTION_AREA = 6
        private const val COMMON_AREA = 7
        private const val MATCH_SALE_AREA = 8
        private const val SHOP_INFO_AREA = 9
        private const val RECOMMEND_PRODUCTS_AREA = 10
        private const val CUSTOM_DESC_AREA = 11
        private const val SPEC_AREA = 12//规格商品
        private const val SEPARATOR_AREA = 13
        fun isCommonViewType(viewType: Int):Boolean{
            return viewType == COMMON_AREA
        }
    }

    /**
     * Maps each area constant returned by getItemViewType to a new holder built from the parent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailViewHolder {
        return when (viewType) {
            COLOR_AREA -> {
                SupportedColorViewHolder(parent)
            }
            CUSTOM_TAB_AREA -> {
                CustomTabViewHolder(parent)
            }
            PRICE_TAG_TITLE_AREA -> {
                //商品的标题
                PriceTagsViewHolder(parent)
            }
            PRE_SALE_AREA -> {
                //预售特殊区域
                PreSaleViewHolder(parent)
            }
            PURCHASE_SALE -> {
                //代购特殊区域
                PurchaseSaleViewHolder(parent)
            }
            CLEAN_AREA -> {
                CleanSaleViewHolder(parent)
            }
            ACTION_AREA -> {
                ActionViewHolder(parent)
            }
            COMMON_AREA -> {
                CommonViewHolder(parent)
            }
            MATCH_SALE_AREA -> {
                //搭配推荐
                MatchRecommendViewHolder(parent)
            }
            SHOP_INFO_AREA -> {
                //店铺信息
                ShopInfoViewHolder(parent)
            }
            RECOMMEND_PRODUCTS_AREA -> {
                //猜你喜欢
                RecommendViewHolder(parent)
            }
            CUSTOM_DESC_AREA -> {
                //商品详情描述
                CustomViewHolder(parent)
            }
            SEPARATOR_AREA -> {
                //分割线
                LineSeparatorViewHolder(parent)
            }
            else -> {
                //未知类型用空白占位
                object : DetailViewHolder(TextView(parent.context)) {
                    override fun bindData(productInfo: ProductInfo) {
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return componentList.size
    }

    /**
     * Position is not used to pick data: every holder gets the full product and decides for itself
     * what to show.
     */
    override fun onBindViewHolder(holder: DetailViewHolder, position: Int) {
        // Copied to a local so that the null check smart-casts the mutable property.
        val productInfoLocal = productInfo
        if (productInfoLocal != null) {
            holder.bindData(productInfoLocal)
        }
    }

    /**
     * Returns the stored area constant, so the row order set by summit decides which holder
     * onCreateViewHolder builds.
     */
    override fun getItemViewType(position: Int): Int {
        return componentList[position]
    }

    /**
     * Rows are added in a fixed order, which is their order on screen. Example: colors present, no
     * supported customs, customType 0, activity type 4 with a positive pre-sale deliver timestamp,
     * and nothing else set, gives COLOR_AREA, SEPARATOR_AREA, PRICE_TAG_TITLE_AREA, PRE_SALE_AREA.
     */
    fun summit(productInfo: ProductInfo?) {
        this.productInfo = productInfo
        // Cleared before the null check, so passing null leaves zero rows and the refresh empties
        // the list.
        componentList.clear()
        if (productInfo == null) {
            notifyDataSetChanged()
            return
        }

        if ((productInfo.colors ?: listOf()).isNotEmpty()) {
            componentList.add(COLOR_AREA)
        }
        if (productInfo.specInfo != null) {
            componentList.add(SPEC_AREA)
        }
        if ((productInfo.supportedCustoms ?: listOf()).isNotEmpty()) {
            componentList.add(CUSTOM_TAB_AREA)
        } else {
            componentList.add(SEPARATOR_AREA)
        }
        //价格模块始终要显示
        componentList.add(PRICE_TAG_TITLE_AREA)

        if(productInfo.customType != 0){//添加定制说明
            componentList.add(CUSTOM_DESC_AREA)
        }

        //不同的活动显示不同的页面
        when (productInfo.activityInfo?.type) {
            1, 2, 3 -> {
                //无额外模块
            }
            4 -> {
                // A null timestamp counts as 0, so the pre-sale row needs a strictly positive
                // value.
                if ((productInfo.activityInfo?.getPreSaleDeliverTimestamp() ?: 0) > 0) {
                    componentList.add(PRE_SALE_AREA)
                }
            }
            6 -> {
                componentList.add(PURCHASE_SALE)
            }
            5 -> {
                // Gson returns null for a missing ladder_price and throws if it is not an array;
                // calling size on null also throws, so in both cases the exception is caught and
                // no clean row is added.
                try {
                    val detail = productInfo.activityInfo?.detail
                    // A detail that is not a JSON object is skipped.
                    if (detail is JsonObject) {
                        val jsonArray = detail.getAsJsonArray("ladder_price")
                        if (jsonArray.size() > 0) {
                            componentList.add(CLEAN_AREA)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        val selectColorControl = productInfo.selectColorControl ?: emptyList()
        val packageControl = productInfo.packageControl ?: emptyList()
        // A single action row covers colour selection, packages and delivery info, and any one of
        // them is enough to add it.
        if (selectColorControl.isNotEmpty() || packageControl.isNotEmpty() || productInfo.deliverInfo != null) {
            componentList.add(ACTION_AREA)
        }
        val params = productInfo.params ?: emptyList()
        val transactionRecordControl = productInfo.transactionRecordControl ?: emptyList()
        val supportedService = productInfo.supportedService ?: emptyList()

        if (params.isNotEmpty() || transactionRecordControl.isNotEmpty() || supportedService.isNotEmpty()) {
            componentList.add(COMMON_AREA)
        }

        // Compared with true so that a null ext or a null list counts as absent.
        if (productInfo.ext?.matchRecommend?.isNotEmpty() == true) {
            componentList.add(MATCH_SALE_AREA)
        }

        if (productInfo.ext?.shopInfo != null) {
            componentList.add(SHOP_INFO_AREA)
        }

        val shopRecommendProducts = productInfo.ext?.shopRecommendProducts ?: emptyList()
        if (shopRecommendProducts.isNotEmpty()) {
            componentList.add(RECOMMEND_PRODUCTS_AREA)
        }
        // A full refresh is used because the row list is rebuilt from scratch.
        notifyDataSetChanged()
    }
}
