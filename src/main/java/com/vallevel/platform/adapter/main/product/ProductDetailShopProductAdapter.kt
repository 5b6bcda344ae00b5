/*
 * Binds each shop product row to a centre-cropped thumbnail loaded from its image URL and to its
 * minimum sale price formatted by PriceFormatter. convert sets no click listener.
 */
package com.vallevel.platform.adapter.main.product

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.bean.main.shop.ShopProduct
import com.vallevel.platform.utils.GlideUtil
import com.dorletec.util.formatter.PriceFormatter

class ProductDetailShopProductAdapter(data: MutableList<ShopProduct>) :
    BaseQuickAdapter<ShopProduct, BaseViewHolder>(R.layout.recycler_product_detial_shop_product, data) {

    override fun convert(helper: BaseViewHolder, item: ShopProduct) {
        GlideUtil.loadCenterCrop(mContext, item.productImgUrl, helper.getView(R.id.productThumb))
        helper.setText(R.id.tvPrice, PriceFormatter.formatDecimalPrice(mContext, item.salePriceMin, false))
    }
}
