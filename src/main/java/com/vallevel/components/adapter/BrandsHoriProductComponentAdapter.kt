/*
 * A horizontal RecyclerView adapter that shows a row of products followed by an optional footer
 * cell. setNewData replaces the products and the footer data together and redraws the whole list.
 * getItemCount adds one slot when the footer data is non-null, and getItemViewType marks the slot
 * at index mData.size as the footer. Product cells load a resized main image and show the sale
 * price with a smaller currency sign and a fake-bold amount. The struck-through old price and the
 * discount appear only when ReflectCommonUtil reports a login, and tapping the footer cell opens
 * its link.
 */
package com.vallevel.components.adapter

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.components.R
import com.vallevel.components.model.ComponentProduct
import com.vallevel.components.model.ProductBrandFootComponentData
import com.vallevel.components.utils.NavHelper
import com.vallevel.components.utils.ReflectCommonUtil
import com.vallevel.components.viewholder.ComponentProductViewHolder
import com.dorletec.util.imageloader.ImageLoader
import com.dorletec.util.oss.OssComposer

class BrandsHoriProductComponentAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var mFootData: ProductBrandFootComponentData? = null
    private val mData: MutableList<ComponentProduct> = mutableListOf()

    fun setNewData(list: List<ComponentProduct>, footData: ProductBrandFootComponentData?) {
        mData.clear()
        mData.addAll(list)
        mFootData = footData
        notifyDataSetChanged()
    }

    companion object {
        /**
         * The default getItemViewType of RecyclerView.Adapter returns 0, so 101 keeps the footer
         * apart from the product cells.
         */
        const val FOOT_VIEW_TYPE = 101
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == FOOT_VIEW_TYPE) ProductFootViewHolder(parent) else ProductViewHolder(
            parent
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ProductViewHolder) {
            holder.bindData(mData[position])
        } else if (holder is ProductFootViewHolder) {
            holder.bindData(mFootData)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // This slot exists only when a footer is present. For example, 3 products with a footer
        // give a count of 4, and position 3 is the footer.
        return if (position == mData.size) {
            FOOT_VIEW_TYPE
        } else {
            super.getItemViewType(position)
        }
    }

    override fun getItemCount(): Int {
        return (if (mFootData == null) mData.size else mData.size + 1)
    }

    class ProductFootViewHolder : RecyclerView.ViewHolder {
        constructor(parent: ViewGroup) : this(
            LayoutInflater.from(parent.context).inflate(
                R.layout.tk_recycler_horizontal_product_brand_foot,
                parent, false
            )
        )

        constructor (view: View) : super(view)

        fun bindData(data: ProductBrandFootComponentData?) {
            // The listener is replaced on every bind, so a recycled footer holder always uses the
            // data it was last bound with. A null data or a null link makes the tap do nothing.
            itemView.setOnClickListener {
                data ?: return@setOnClickListener
                data.link?.let { it1 -> NavHelper.navToNativePage(itemView.context, it1) }
            }
        }
    }

    class ProductViewHolder(parent: ViewGroup) :
        ComponentProductViewHolder(
            R.layout.tk_recycler_brand_horizontal_product_recommend, parent
        ) {

        private var mProduct: ComponentProduct? = null

        private val imageThumb: ImageView = itemView.findViewById(R.id.iv_product)
        private val tv_discount: TextView = itemView.findViewById(R.id.tv_discount)
        private val tvPrice: TextView = itemView.findViewById(R.id.tv_price)
        private val tv_old_price: TextView = itemView.findViewById(R.id.tv_old_price)

        private fun resizePic(url: String): String {
            // Passes url through OssComposer, set to getMainPicSize for both width and height,
            // LFit mode and quality 80.
            return OssComposer().resize(
                getMainPicSize(), getMainPicSize(), mode = OssComposer.ResizeMode.LFit
            ).quality(80).apply(url)
        }

        override fun bindData(product: ComponentProduct) {
            mProduct = product

            product.mainImage?.let {
                ImageLoader.with(imageThumb).loadImage(resizePic(it), imageThumb)
            }

            // When salePrice is null, tvPrice keeps whatever text it had from its previous bind.
            product.salePrice?.let {
                val result = formatPrice(it)
                // Only results that contain the yen sign get the styled spans. The spans assume
                // that the first character of the money_string output is the currency sign.
                tvPrice.text = if (result.contains("\u00a5")) {
                    formatPriceTextColorSpannable(tvPrice.context, result, 10, 15)
                } else {
                    result
                }
            }
            val useLibrary: ReflectCommonUtil = ReflectCommonUtil()
            val isLogin = useLibrary.isLogin()
            if (isLogin) {
                tv_old_price.visibility = View.VISIBLE
                if (product.activityDiscount != 1.0) {
                    tv_discount.visibility = View.VISIBLE
                    // Turns the fraction into a one-decimal 折 value. For example, 0.85 becomes
                    // round(85) / 10.0 = 8.5, and 0.855 becomes round(85.5) = 86, shown as 8.6.
                    tv_discount.text = "${Math.round(product.activityDiscount * 100) / 10.0} 折"
                } else {
                    tv_discount.visibility = View.GONE
                }
                tv_old_price.text = "\uffe5" + product.price
                // ORing the flag keeps the paint flags that are already set and adds the
                // strike-through.
                tv_old_price.paint.flags = tv_old_price.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                // Hides the old price when there is none or it matches the sale price within 1e-6.
                // If only the sale price is null, the old price stays visible.
                if (product.price == null || product.salePrice?.toDouble()?.let { sale -> product.price?.toDouble()?.let { sale.equal(it) } } == true) {
                    tv_old_price.visibility = View.GONE
                }
            } else {
                tv_old_price.visibility = View.GONE
                tv_discount.visibility = View.GONE
            }
        }

        override fun getProduct(): ComponentProduct? {
            return mProduct
        }

        fun formatPriceTextColorSpannable(
            context: Context,
            priceString: CharSequence,
            iconSize: Int,
            moneyStringSize: Int
        ) = SpannableString(
            context.getString(
                R.string.money_string,
                priceString.toString().replace("\u00a5", "")
            )
        ).apply {
            // The true argument makes the sizes dip. With the 10 and 15 passed from bindData, the
            // sign at index 0 is drawn at 10dp and indices 1 to length at 15dp.
            setSpan(AbsoluteSizeSpan(iconSize, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            setSpan(
                AbsoluteSizeSpan(moneyStringSize, true),
                1, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            setSpan(
                FakeBoldSpan(Typeface.NORMAL),
                1, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        /**
         * The check is a strict tolerance of 1e-6 on either side. For example, 9.9999995 against
         * 10.0 gives a diff of -5e-7, so the result is true.
         */
        fun Double.equal(value: Double): Boolean {
            val diff = this - value
            return diff > -1E-6 && diff < 1E-6
        }
    }

    /**
     * 利用TextView加粗文字
     */
    class FakeBoldSpan(style: Int) : StyleSpan(style) {
        /**
         * With Typeface.NORMAL, StyleSpan adds no typeface style of its own, so the fake-bold flag
         * is the only visible effect. Setting it in both the draw and the measure pass keeps the
         * measured width in line with the drawn text.
         */
        override fun updateDrawState(ds: TextPaint?) {
            ds?.isFakeBoldText = true
            super.updateDrawState(ds)
        }

        override fun updateMeasureState(paint: TextPaint) {
            paint.isFakeBoldText = true
            super.updateMeasureState(paint)
        }
    }
}
