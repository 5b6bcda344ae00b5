/*
 * Binds home-page product cards for a RecyclerView, sizing each card to a shared square width and
 * filling in its image, status badge, price, sales count and a row of colored tag labels. For each
 * item, `convert` first sizes the card, title area and thumbnail from `imageSize`. It then resets
 * every recycled view before applying this item's state. `createTagTextView` builds each tag label
 * and takes its outlined background from `getProductTagShape`. `isStaggered` switches between a
 * one-line-title layout and a two-line layout that also keeps an empty tag row.
 */
package com.vallevel.platform.home.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallevel.common.utils.ImageLoader
import com.vallevel.common.utils.OSSUtils
import com.vallevel.platform.R
import com.vallevel.platform.home.data.bean.HomeProductInfo
import com.vallevel.platform.home.data.bean.ProductSystemTag
import com.vallevel.platform.home.data.bean.ProductTagInfo
import com.vallevel.platform.utils.LabelColorUtil
import com.dorletec.util.formatter.PriceFormatter

class HomeRecyclerViewProductAdapter constructor(mData: MutableList<HomeProductInfo>) :
        BaseQuickAdapter<HomeProductInfo, BaseViewHolder>(R.layout.tkui_recycler_item_product_list_horizontal, mData) {
    /**
     * True gives one-line minimum titles and hides the tag row when there are no tags; false gives
     * two-line titles and a placeholder tag. Set it before binding so every card uses the same
     * mode.
     */
    var isStaggered = true

    /**
     * Holders are recycled, so every view whose state depends on the item is set on every call,
     * never only in one branch.
     */
    override fun convert(helper: BaseViewHolder, item: HomeProductInfo) {
        val layout = helper.getView<View>(R.id.llProductView)
        layout.layoutParams.width = imageSize

        val ivProductThumb: ImageView = helper.itemView.findViewById(com.vallevel.ui.R.id.ivProductThumb)
        val tvProductName: TextView = helper.itemView.findViewById(com.vallevel.ui.R.id.tvProductName)
        val tvProductPrice: TextView = helper.itemView.findViewById(R.id.tvProductPrice)
        val tvSaleCount: TextView = helper.itemView.findViewById(R.id.tvSaleCount)
        val liveTag: View = helper.itemView.findViewById(R.id.liveTag)
        val newTag: View = helper.itemView.findViewById(R.id.tvProductNewTag)
        val hotTag: View = helper.itemView.findViewById(R.id.tvProductHotTag)
        val videoTag: View = helper.itemView.findViewById(R.id.tvVideoTag)
        val saleOut: View = helper.itemView.findViewById(R.id.tvSaleOut)
        val rlTitleView: View = helper.itemView.findViewById(R.id.rlTitleView)
        val params = rlTitleView.layoutParams
        params.width = imageSize
        params.height = imageSize

        val imageView = helper.getView<ImageView>(com.vallevel.ui.R.id.ivProductThumb)
        val imageParams = imageView.layoutParams
        imageParams.width = imageSize
        imageParams.height = imageSize

        // The image URL goes through OSSUtils with `imageSize` as the width, so the fetched image
        // matches the square thumbnail set just above.
        ImageLoader.load(mContext, ivProductThumb, OSSUtils.resizeLiftGifByWidth(item.product_img_url, imageSize), getImageDefaultOp())
        // All four badges are hidden first so a recycled holder never keeps the previous item's
        // badge; the `when` below then shows at most one, the first match.
        liveTag.visibility = View.GONE
        newTag.visibility = View.GONE
        hotTag.visibility = View.GONE
        videoTag.visibility = View.GONE

        when {
            item.system_tag_type == ProductSystemTag.LIVE.value -> {
                liveTag.visibility = View.VISIBLE
            }
            item.system_tag_type == ProductSystemTag.NEW.value -> {
                newTag.visibility = View.VISIBLE
            }
            item.system_tag_type == ProductSystemTag.HOT.value -> {
                hotTag.visibility = View.VISIBLE
            }
            item.system_tag_type == ProductSystemTag.VIDEO.value -> {
                videoTag.visibility = View.VISIBLE
            }
        }
        saleOut.visibility = if (item.isSaleOut()) View.VISIBLE else View.GONE

        tvProductName.text = item.productName
        var priceSpannable: CharSequence = PriceFormatter.formatDecimalPrice(tvProductPrice.context, item.sale_price_min, false)
        // The color span is applied only when the formatted price contains "¥"; other formatter
        // output is shown as returned.
        if (priceSpannable.contains("¥")) {
            priceSpannable = LabelColorUtil.formatPriceTextColorSpannable(tvProductPrice.context, priceSpannable)
        }

        tvProductPrice.text = priceSpannable
        tvSaleCount.text = tvSaleCount.context.getString(R.string.tk_home_product_sale_out, item.product_count.toString())
        val llProductTagLayout: LinearLayout = helper.getView(R.id.llProductTagLayout)
        if (isStaggered) {
            tvProductName.minLines = 1
        } else {
            tvProductName.minLines = 2
        }
        // Cleared on each bind so tags from the item previously shown in this holder do not pile
        // up.
        llProductTagLayout.removeAllViews()
        if (item.tagList.isNullOrEmpty()) {
            llProductTagLayout.visibility = View.GONE
            // In non-staggered mode an empty-text tag with white text and stroke on the white fill
            // is added, so the row takes up space but shows nothing.
            if (!isStaggered) {
                llProductTagLayout.addView(createTagTextView(llProductTagLayout.context, "#ffffff"))
                llProductTagLayout.visibility = View.VISIBLE
            }
        } else {
            for (tagInfo in item.tagList) {
                val tagTextView = createTagTextView(llProductTagLayout.context, tagInfo.tagColor)
                // Tags with empty text are skipped, yet the row is still made visible even if
                // every tag was skipped.
                if (tagInfo.tagText.isNotEmpty()) {
                    tagTextView.text = tagInfo.tagText
                    llProductTagLayout.addView(tagTextView)
                }
            }
            llProductTagLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Center-crops into the square thumbnail and leaves Glide's memory cache enabled.
     */
    private fun getImageDefaultOp(): RequestOptions {
        return RequestOptions().centerCrop().skipMemoryCache(false)

    }

    /**
     * `textColor` styles both the outline and the text; a string that `Color.parseColor` rejects
     * falls back to "#FF4E00" for each.
     */
    private fun createTagTextView(context: Context, textColor: String): TextView {
        val tagTextView = TextView(context)
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        // Margins here are raw pixels, so the 10 px gap between tags is not density-scaled, unlike
        // the 2 dp horizontal and 1 dp vertical padding below.
        layoutParams.setMargins(0, 0, 10, 0)
        tagTextView.textSize = 10f
        tagTextView.layoutParams = layoutParams

        val tagTextViewHeight = ConvertUtils.dp2px(1f)
        val tagTextViewWith = ConvertUtils.dp2px(2f)


        try {
            tagTextView.background = getProductTagShape(Color.parseColor(textColor))
        } catch (ex: Exception) {
            tagTextView.background = getProductTagShape(Color.parseColor("#FF4E00"))
        }

        tagTextView.setPadding(tagTextViewWith, tagTextViewHeight, tagTextViewWith, tagTextViewHeight)
        try {
            tagTextView.setTextColor(Color.parseColor(textColor))
        } catch (ex: Exception) {
            tagTextView.setTextColor(Color.parseColor("#FF4E00"))
        }
        return tagTextView
    }

    /**
     * White fill with a 0.5 dp outline in `color`; `cornerRadius` is in pixels, so corners are 4
     * px whatever the density.
     */
    private fun getProductTagShape(color: Int): GradientDrawable {
        val shape = GradientDrawable()
        shape.setColor(Color.parseColor("#ffffff"))
        shape.setStroke(ConvertUtils.dp2px(0.5f), color)
        shape.cornerRadius = 4f
        return shape
    }

    companion object {
        /**
         * Half the app width minus 28 dp, computed once when the companion is first used. For
         * example, 1080 px wide at density 3 gives (1080 − 84) / 2 = 498 px. The value is shared
         * by all adapter instances, and since it is a `var`, reassigning it changes the size of
         * cards bound afterwards.
         */
        var imageSize = (ScreenUtils.getAppScreenWidth() - ConvertUtils.dp2px(28f)) / 2
    }
}
