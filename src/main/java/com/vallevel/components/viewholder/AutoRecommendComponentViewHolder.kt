/*
 * Renders a product-list component as one row of equal-width product tiles. bindData decodes the
 * component's JSON, clears the row and adds one inflated tile per product. Each tile loads a
 * square image sized to a third of the screen width and shows the formatted price with a smaller
 * currency sign. A click on a tile opens product detail, passing the same resized image URL.
 */
package com.vallevel.components.viewholder

import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.vallevel.components.R
import com.vallevel.components.model.ComponentProduct
import com.vallevel.components.model.PageComponent
import com.vallevel.components.model.ProductListComponentData
import com.vallevel.components.utils.NavHelper
import com.dorletec.encode.json.JsonUtil
import com.dorletec.util.formatter.PriceFormatter
import com.dorletec.util.imageloader.ImageLoader
import com.dorletec.util.oss.OssComposer

class AutoRecommendComponentViewHolder(parent: ViewGroup) : CustomComponentViewHolder(
  R.layout.auto_recommend_component, parent
) {

  private val container: LinearLayout = itemView as LinearLayout

  override fun bindData(component: PageComponent) {
    // Holders are reused, so old tiles must go before new ones are added; a failed decode or
    // missing list leaves the row empty.
    container.removeAllViews()
    val data = JsonUtil.decode(component.data, ProductListComponentData::class.java)
    val dataList = data?.dataList ?: emptyList()
    for (product in dataList) {
      // Width 0 with weight 1 splits the row evenly; for example, three products each get a third
      // of the width.
      val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
      params.weight = 1f
      container.addView(buildItem(product), params)
    }
  }

  private fun buildItem(product: ComponentProduct): View {
    // Computed once and shared by every instance through the companion; for example, a 1080 px
    // wide screen gives 360 px.
    if (sPicSize == 0) {
      sPicSize = activityHost.resources.displayMetrics.widthPixels / 3
    }
    val itemView = LayoutInflater
      .from(activityHost)
      .inflate(R.layout.auto_recommand_product_item, container, false)

    val iv_main: ImageView = itemView.findViewById(R.id.iv_main)
    val tv_price: TextView = itemView.findViewById(R.id.tv_price)

    val imageUrl = OssComposer()
      .resize(sPicSize, sPicSize)
      .apply(product.mainImage ?: "")

    ImageLoader.with(this.itemView.context).loadImage(imageUrl, iv_main)

    val price = PriceFormatter.formatDecimalPrice(this.itemView.context, product.salePrice ?: "", false)
    // An empty formatted price hides the price view instead of showing blank text.
    if (price.isNotEmpty()) {
      tv_price.text = formatPrice(price)
      tv_price.visibility = View.VISIBLE
    } else {
      tv_price.visibility = View.GONE
    }

    itemView.setOnClickListener {
      NavHelper.navToProductDetail(activityHost, product.id ?: "", imageUrl)
    }
    return itemView
  }

  private fun formatPrice(price: String): CharSequence? {
    // Only the first character is shrunk, to 80%, and only when it is a half-width or full-width
    // yen sign.
    if (price.startsWith("¥") || price.startsWith("￥")) {
      val spannableString = SpannableString(price)
      val span = RelativeSizeSpan(0.8f)
      spannableString.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
      return spannableString
    } else {
      return price
    }
  }

  companion object {
    private var sPicSize = 0
  }

}
