/*
 * Binds each HomeProductInfo into a square product card through the BaseQuickAdapter convert
 * callback. Every bind sizes the card and thumbnail to one shared width from the companion object
 * and loads a resized image. It then shows at most one system tag, formats the price and sale
 * count, and rebuilds the tag row from scratch. Tag views come from createTagTextView, which draws
 * an outline from getProductTagShape and uses a fixed fallback color when a color string won't
 * parse. isStaggered changes the name's minimum lines and whether an empty tag row keeps a
 * placeholder.
 */
package com.vallevel.platform.home.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallevel.common.utils.ImageLoader
import com.vallevel.common.utils.OSSUtils
import com.vallevel.platform.AppApplication
import com.vallevel.platform.R
import com.vallevel.platform.home.data.bean.HomeProductInfo
import com.vallevel.platform.home.data.bean.ProductSystemTag
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.LabelColorUtil
import com.vallevel.platform.v2.utils.NavHelper
import com.vallevel.platform.v2.utils.SharedPrefs
import com.dorletec.util.formatter.PriceFormatter
import java.text.DecimalFormat

class HomeProductAdapter(mData: MutableList<HomeProductInfo>, private var indexPosition: Int = -1) :
    BaseQuickAdapter<HomeProductInfo, BaseViewHolder>(
        R.layout.tkui_recycler_item_product_list_horizontal_home,
        mData
    ) {
    /**
     * Read on every bind, so changing it only affects rows that are bound again. True gives names
     * a one-line minimum and hides an empty tag row. False gives a two-line minimum and keeps an
     * empty row visible with a blank placeholder tag.
     */
    var isStaggered: Boolean = true

    private var prefs: SharedPrefs = SharedPrefs(AppApplication.getInstance())

    companion object {
        // Computed once, when the companion object is first used: screen width minus 28dp, halved,
        // so two cards fit side by side. On a 1080px screen at density 3, 28dp is 84px, giving
        // (1080 - 84) / 2 = 498px.
        var imageSize: Int = (ScreenUtils.getAppScreenWidth() - ConvertUtils.dp2px(28f)) / 2

        const val SIMILAR_SHOW_KEY = "HomeProductAdapter.similar.show"
    }

    /**
     * A getter, so each access builds a fresh RequestOptions.
     */
    private val imageDefaultOp: RequestOptions
        get() = RequestOptions()
            .centerCrop()
            .skipMemoryCache(false)

    override fun convert(holder: BaseViewHolder, data: HomeProductInfo) {
        val mFrameLikeProduct = holder.itemView.findViewById<View>(R.id.frame_like_product)
        val ivLikeClose = holder.itemView.findViewById<View>(R.id.iv_like_close)
        val pos = holder.layoutPosition
        // The listener is reset on every bind, so a recycled holder opens the product it currently
        // shows, not an earlier one.
        holder.getView<View>(R.id.tv_like_product).setOnClickListener {
            NavHelper.navToLikeProduct(
                it.context,
                data.sale_product_id
            )

        }

        val llProductView = holder.getView<View>(R.id.llProductView)
        llProductView.layoutParams.width = imageSize


        val ivProductThumb = holder.getView(com.vallevel.ui.R.id.ivProductThumb) as ImageView
        val tvProductName = holder.getView(com.vallevel.ui.R.id.tvProductName) as TextView

        val tvProductPrice = holder.getView(R.id.tvProductPrice) as TextView
        val tvSaleCount = holder.getView(R.id.tvSaleCount) as TextView

        val mLiveTag = holder.getView<View>(R.id.liveTag)
        val tvProductNewTag = holder.getView<View>(R.id.tvProductNewTag)
        val tvProductHotTag = holder.getView<View>(R.id.tvProductHotTag)
        val tvVideoTag = holder.getView<View>(R.id.tvVideoTag)
        val tvSaleOut = holder.getView<View>(R.id.tvSaleOut)

        // The title container and the thumbnail are both forced square at imageSize before the
        // image loads.
        val rl = holder.getView<View>(R.id.rlTitleView)
        val rlLayoutParams = rl.layoutParams
        rlLayoutParams.width = imageSize
        rlLayoutParams.height = imageSize

        val imageView = holder.getView<ImageView>(com.vallevel.ui.R.id.ivProductThumb)
        val params = imageView.layoutParams
        params.width = imageSize
        params.height = imageSize

        // The URL is passed through OSSUtils with imageSize as the target width before loading.
        ImageLoader.load(
            mContext,
            ivProductThumb,
            OSSUtils.resizeLiftGifByWidth(data.product_img_url, imageSize),
            imageDefaultOp
        )

        // All four tags are hidden first because a recycled holder may still show the previous
        // item's tag. After that, only the first matching tag type is made visible.
        mLiveTag.visibility = View.GONE
        tvProductNewTag.visibility = View.GONE
        tvProductHotTag.visibility = View.GONE
        tvVideoTag.visibility = View.GONE
        if (data.system_tag_type == ProductSystemTag.LIVE.value) {
            mLiveTag.visibility = View.VISIBLE
        } else if (data.system_tag_type == ProductSystemTag.NEW.value) {
            tvProductNewTag.visibility = View.VISIBLE
        } else if (data.system_tag_type == ProductSystemTag.HOT.value) {
            tvProductHotTag.visibility = View.VISIBLE
        } else if (data.system_tag_type == ProductSystemTag.VIDEO.value) {
            tvVideoTag.visibility = View.VISIBLE
        }

        tvSaleOut.visibility = if (data.isSaleOut) View.VISIBLE else View.GONE
        tvProductName.text = data.productName
        val price = formatDecimalPrice(
            tvProductPrice.context,
            data.sale_price_min,
            CommonUtil.getInstance().isVisitor
        )

        // Only prices containing the yuan sign get the colored spannable; any other string is
        // shown as is.
        tvProductPrice.text = if (price.contains("¥")) {
            LabelColorUtil.formatPriceTextColorSpannable(tvProductPrice.context, price)
        } else {
            price
        }

        // Counts above 9999 are shown in units of ten thousand. For example, 12345 becomes
        // 1.2345f, which formats to "1.23", and 20000 formats to "2".
        if (data.product_count > 9999) {
            val numStr = DecimalFormat("0.##").format(data.product_count / 10000f).toString()
            tvSaleCount.text = tvSaleCount.context.getString(
                R.string.tk_home_product_sale_out_count,
                PriceFormatter.subZeroAndDot(numStr)
            )
        } else {
            tvSaleCount.text = tvSaleCount.context.getString(
                R.string.tk_home_product_sale_out,
                data.product_count.toString()
            )
        }

        val proLayout = holder.getView<LinearLayout>(R.id.llProductTagLayout)
        if (isStaggered) {
            tvProductName.minLines = 1
        } else {
            tvProductName.minLines = 2
        }
        // Cleared before rebuilding because the holder may carry tags from an earlier item.
        proLayout.removeAllViews()
        if (data.tagList.isNullOrEmpty()) {
            proLayout.visibility = View.GONE
            if (!isStaggered) {
                // This placeholder has no text and a white outline, so the row keeps its space
                // without showing a visible tag.
                proLayout.addView(createTagTextView(proLayout.context, "#ffffff"))
                proLayout.visibility = View.VISIBLE
            }
        } else {
            for (v in data.tagList) {
                val textView = createTagTextView(proLayout.context, v.tagColor)
                // Tags with empty text are skipped. The row is still made visible even if every
                // tag was skipped.
                if (v.tagText.isNotEmpty()) {
                    textView.text = v.tagText
                    proLayout.addView(textView)
                }
            }
            proLayout.visibility = View.VISIBLE
        }
    }

    /**
     * An empty value or the literal string "null" is treated as zero, formatted by a default
     * DecimalFormat. Any other value is put into money_string unchanged, without numeric parsing.
     */
    private fun formatDecimalPrice(context: Context, stringNumber: String, visitor: Boolean): String {
        val decimalFormat = DecimalFormat()
        return if (!TextUtils.isEmpty(stringNumber) && stringNumber != "null") {
            PriceFormatter.subZeroAndDot(context.getString(R.string.money_string, stringNumber))
        } else {
            PriceFormatter.subZeroAndDot(
                context.getString(
                    R.string.money_string,
                    decimalFormat.format(0)
                )
            )
        }
    }

    private fun createTagTextView(context: Context, textColor: String): TextView {
        val textView = TextView(context)
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The 10 is in raw pixels, unlike the dp-converted padding below.
        layoutParams.setMargins(0, 0, 10, 0)

        textView.textSize = 10f
        textView.layoutParams = layoutParams

        // Color.parseColor throws on malformed or unknown color strings. The same fallback color
        // is then used for both the outline and the text.
        try {
            textView.background = getProductTagShape(Color.parseColor(textColor))
        } catch (e: Exception) {
            textView.background = getProductTagShape(Color.parseColor("#FF4E00"))
        }

        val y = ConvertUtils.dp2px(1f)
        val x = ConvertUtils.dp2px(2f)
        textView.setPadding(x, y, x, y)

        try {
            textView.setTextColor(Color.parseColor(textColor))
        } catch (e: Exception) {
            textView.setTextColor(Color.parseColor("#FF4E00"))
        }

        return textView
    }

    /**
     * The shape has a white fill, a 0.5dp outline in the given color, and a corner radius of 4px.
     */
    private fun getProductTagShape(
        @ColorInt strokeColor: Int
    ): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.setColor(Color.parseColor("#ffffff"))
        drawable.setStroke(ConvertUtils.dp2px(0.5f), strokeColor)
        drawable.cornerRadius = 4f
        return drawable
    }


}
