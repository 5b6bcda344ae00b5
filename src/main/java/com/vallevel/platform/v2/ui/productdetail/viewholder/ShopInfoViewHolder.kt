/*
 * Fills the shop section of a product detail list from a ProductInfo. bindData reads
 * info.ext.shopInfo and writes the logo, name, product and follower counts and an optional tag
 * into views found once at construction. The logo size comes from a companion field that all
 * instances share, so it is computed only once. Tapping the button opens ShopActivity with the
 * shop id, but only when the holder's ActionRecorder allows the action.
 */
package com.vallevel.platform.v2.ui.productdetail.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.vallevel.live.utils.ActionRecorder
import com.vallevel.platform.R
import com.vallevel.platform.module.main.shop.ShopActivity
import com.vallevel.platform.v2.ui.productdetail.ProductInfo
import com.dorletec.util.android.DisplayUtil
import com.dorletec.util.imageloader.ImageLoader

class ShopInfoViewHolder(parent: ViewGroup) : DetailViewHolder(parent, R.layout.product_detail_shop_component) {
    companion object {
        /**
         * Logo edge in pixels; 0 means it has not been converted from 36dp yet.
         */
        private var sLogoSize = 0
    }

    private val ivShopLogo: ImageView = itemView.findViewById(R.id.iv_shop_logo)
    private val tvShopName: TextView = itemView.findViewById(R.id.tv_shop_name)
    private val tvDesc: TextView = itemView.findViewById(R.id.tv_shop_desc)
    private val tvShopTag: TextView = itemView.findViewById(R.id.tv_shop_tag)
    private val btnEnterShop: Button = itemView.findViewById(R.id.btn_enter_shop)
    /**
     * Created once per holder and reused on every bind.
     */
    private val actionRecorder = ActionRecorder()


    /**
     * When ext or shopInfo is null nothing is written, so a reused holder keeps the previous
     * bind's views.
     */
    override fun bindData(info: ProductInfo) {
        val ext = info.ext
        if (ext != null) {
            val shopInfo = ext.shopInfo
            if (shopInfo != null) {
                if (sLogoSize == 0) {
                    sLogoSize = DisplayUtil.dp2pixel(itemView.context, 36f)
                }
                ImageLoader.with(ivShopLogo).override(sLogoSize, sLogoSize).loadImage(shopInfo.logo, ivShopLogo)
                tvShopName.text = shopInfo.name
                val desc = "在售商品: " + shopInfo.productCount + "款  " + "关注数: " + shopInfo.followerCount + "人"
                if (desc.isNotEmpty()) {
                    tvDesc.visibility = View.VISIBLE
                    tvDesc.text = desc
                } else {
                    tvDesc.visibility = View.GONE
                }
                val tagText = shopInfo.tagText
                // A null or empty tag hides the tag view.
                if (tagText.isNullOrEmpty()) {
                    tvShopTag.visibility = View.GONE
                } else {
                    tvShopTag.visibility = View.VISIBLE
                    tvShopTag.text = tagText
                }
                // The listener is replaced on each bind, so it captures the current shopInfo's id.
                btnEnterShop.setOnClickListener {
                    if (actionRecorder.shouldHandleAction("enter_shop")) {
                        ShopActivity.lunch(it.context, shopInfo.id.toLong())
                    }
                }
            }
        }
    }
}
