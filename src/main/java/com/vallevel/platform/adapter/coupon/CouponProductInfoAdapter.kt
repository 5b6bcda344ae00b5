/*
 * Binds a list of products attached to a coupon. Each row gets a square image sized for two
 * columns, a sold-out label, the name, a price with a scaled currency symbol, a sales count and a
 * row of tag chips built in code. The image size is computed once per adapter and exposed through
 * getImageSize for subclasses. Tag chips use a corner radius stored in a companion field of
 * ComponentProductViewHolder, which this adapter fills on first use if it is still zero.
 */
package com.vallevel.platform.adapter.coupon

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallevel.components.model.ProductTag
import com.vallevel.components.viewholder.ComponentProductViewHolder.Companion.sTagCornerRadius
import com.vallevel.platform.R
import com.vallevel.platform.bean.main.my.coupon.ProductList
import com.vallevel.platform.utils.GlideUtil
import com.dorletec.util.android.DisplayUtil
import com.dorletec.util.formatter.PriceFormatter

open class CouponProductInfoAdapter(data:MutableList<ProductList>) : BaseQuickAdapter<ProductList,BaseViewHolder>(R.layout.coupon_product_info_item,data) {
    /**
     * This is half the screen width after 28dp is taken off, using integer division. For example,
     * a 1080px screen at density 3 gives (1080 - 84) / 2 = 498px.
     */
    private val mImageSize = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(28.0f)) / 2

    override fun convert(helper: BaseViewHolder, product: ProductList) {
        val iv_main: ImageView = helper.getView<ImageView>(R.id.iv_main)
        iv_main.setTag(R.id.imageloader_uri, product.saleProductId)
        // Width and height get the same value so every image is square, and the image URL asks
        // GlideUtil for that width.
        val layoutParams = iv_main.layoutParams
        layoutParams.width = mImageSize
        layoutParams.height = mImageSize
        iv_main.layoutParams = layoutParams
        GlideUtil.loadCenterCrop(mContext,GlideUtil.getImageGifResizeW(product.productImgUrl,mImageSize),iv_main);

        // Only productState 1 shows the sold-out label; any other value hides it.
        helper.setVisible(R.id.tv_sold_out, product.productState == 1)
        helper.setText(R.id.tv_name,product.productName)
                .setText(com.vallevel.vallevel.home.R.id.tv_price,formatSymbolPrice(product.sale_price_min.toString(),0.8f))
                .setText(R.id.tv_sale_count,"已售:"+product.productCount)

        val tvTagsArea = helper.getView<View>(R.id.tags_area) as LinearLayout
        // Recycled rows keep the previous product's chips, so the area is cleared before one chip
        // is added per tag.
        tvTagsArea.removeAllViews()

        for (productTag in product.tagList){
            tvTagsArea.addView(buildTagView(productTag))
        }
    }

    private fun formatSymbolPrice(price:String, symbolScale:Float):CharSequence{
        // An empty price is returned as is, without any span.
        if(price.isEmpty()){
            return price
        }
        val priceStr = PriceFormatter.formatDecimalPrice(mContext, price, false)
        val spannableStringBuilder = SpannableStringBuilder(priceStr)
        // Only the first character is shrunk, and only when it is a full-width or half-width yen
        // sign. With the 0.8 scale passed in, the symbol renders at 80% of the price text size.
        if (priceStr.startsWith("￥") || priceStr.startsWith("¥")) {
            spannableStringBuilder.setSpan(RelativeSizeSpan(symbolScale), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        return spannableStringBuilder
    }

    open fun getImageSize(): Int {
        return mImageSize
    }


    private fun buildTagView(productTag: ProductTag): View {
        // sTagCornerRadius is shared with other code. Zero means it is not set yet, so the first
        // tag built here sets it to 2dp converted to pixels.
        if (sTagCornerRadius == 0) {
            sTagCornerRadius = DisplayUtil.dp2pixel(mContext, 2f)
        }

        // A missing or malformed color leaves 0, which is fully transparent, instead of failing
        // the bind; the same holds for the background below.
        var textColor = 0
        try {
            textColor = Color.parseColor(productTag.color)
        } catch (e: Exception) {
        }
        var backgroundColor = 0
        try {
            backgroundColor = Color.parseColor(productTag.backgroundColor)
        } catch (e: Exception) {
        }
        val padding = sTagCornerRadius
        val shape = GradientDrawable()
        shape.setColor(ColorStateList.valueOf(backgroundColor))
        // The stroke is a quarter of the radius by integer division, so a 6px radius gives a 1px
        // border. Padding equals the radius on all four sides.
        shape.setStroke(sTagCornerRadius/4, textColor)
        shape.cornerRadius = sTagCornerRadius.toFloat()

        val textView = TextView(mContext)
        textView.text = productTag.name
        textView.setTextColor(textColor)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        textView.setBackground(shape)
        textView.setSingleLine()
        textView.setPadding(padding, padding, padding, padding)
        return textView
    }


}
