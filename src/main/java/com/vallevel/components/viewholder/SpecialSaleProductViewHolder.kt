/*
 * Binds one special-sale product into a list row. The row shows the main image, the name, the sale
 * price, an optional struck-through original price, an optional sale title and the banner text,
 * and its background depends on where the row sits. The adapter must call the two-argument
 * bindData, because the inherited one-argument form always throws. The bound product is kept so
 * getProduct can return it later.
 */
package com.vallevel.components.viewholder

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.vallevel.components.R
import com.vallevel.components.model.ComponentProduct
import com.dorletec.util.imageloader.ImageLoader
import com.dorletec.util.oss.OssComposer
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

class SpecialSaleProductViewHolder(parent: ViewGroup) : ComponentProductViewHolder(R.layout.product_item_special_sale, parent) {
    private val ivMain = itemView.findViewById<ImageView>(R.id.iv_main)
    private val tvName = itemView.findViewById<TextView>(R.id.tv_name)
    private val tvSalePrice = itemView.findViewById<TextView>(R.id.tv_sale_price)
    private val tvPrice = itemView.findViewById<TextView>(R.id.tv_price)
    private val tvSaleInfo = itemView.findViewById<TextView>(R.id.tv_sale_info)
    private val tvSaleCountInfo = itemView.findViewById<TextView>(R.id.tv_sale_count_info)
    /**
     * Stays null until the first bindData call and is replaced on every rebind, so getProduct
     * always reflects the row's current item.
     */
    private var mProduct: ComponentProduct? = null

    override fun getProduct(): ComponentProduct? {
        return mProduct
    }

    override fun bindData(product: ComponentProduct) {
        // The row background depends on whether the item is last, which this signature cannot
        // carry, so any caller that uses it fails at once.
        throw IllegalAccessException("Call bindData(ComponentProduct, Boolean)")
    }

    private fun resizePic(url: String): String {
        // Requests a square image with getMainPicSize on both sides at quality 80, applied on top
        // of the URL that resizeMainPic already produced.
        return OssComposer().resize(getMainPicSize(), getMainPicSize(), mode = OssComposer.ResizeMode.LFit).quality(80).apply(url)
    }

    fun bindData(product: ComponentProduct, isLast: Boolean) {
        mProduct = product
        val mainImg = resizePic(resizeMainPic(product.mainImage ?: ""))
        ImageLoader.with(itemView.context).loadImage(mainImg, ivMain)
        tvName.text = product.name
        tvSalePrice.text = formatSymbolPrice(product.salePrice ?: "", 0.6f)
        // A null price and an empty price are both treated as absent, and either one hides the
        // original-price view.
        if ((product.price ?: "").isNotEmpty()) {
            tvPrice.text = strikePrice(product.price ?: "")
            tvPrice.visibility = View.VISIBLE
        } else {
            tvPrice.visibility = View.GONE
        }
        if (TextUtils.isEmpty(product.saleTitle)) {
            tvSaleInfo.visibility = View.GONE
        } else {
            tvSaleInfo.text = product.saleTitle
            tvSaleInfo.visibility = View.VISIBLE
        }
        tvSaleCountInfo.text = product.bannerText
        val position = bindingAdapterPosition
        // isLast is checked before position, so a list with one item (position 0 and also last)
        // gets the last background. A NO_POSITION value of -1 falls through to the middle
        // background.
        val background = if (isLast) {
            R.drawable.leader_board_item_last_bg
        } else if (position == 0) {
            R.drawable.leader_board_item_first_bg
        } else {
            R.drawable.leader_board_item_middle_bg
        }
        itemView.setBackgroundResource(background)
    }

    private fun formatCount(count: Int): String {
        val format = DecimalFormat("0.#")
        format.roundingMode = RoundingMode.FLOOR
        return if (count <= 0) {
            "热销中"
        } else if (count in 1..9999) {
            "热销${count}件"
        } else {
            "热销%s万件".format(format.format(BigDecimal(count).divide(BigDecimal.valueOf(10000))))
        }
    }
}
