/*
 * Abstract base for product-card holders. Subclasses bind a ComponentProduct and report it through
 * getProduct, while the base wires a click that opens product detail and supplies helpers for
 * resized images, colored tag chips and price text. Image size and tag metrics are computed on
 * first use and cached in companion fields that all instances share. A separate static isVisitor
 * call reaches the platform utility class by reflection and caches the class and methods it looks
 * up.
 */
package com.vallevel.components.viewholder

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.vallevel.components.model.ComponentProduct
import com.vallevel.components.model.ProductTag
import com.vallevel.components.utils.NavHelper
import com.dorletec.util.android.DisplayUtil
import com.dorletec.util.formatter.PriceFormatter
import com.dorletec.util.oss.OssComposer
import java.lang.reflect.Method
import java.util.HashMap

abstract class ComponentProductViewHolder(
  @LayoutRes layout: Int, parent: ViewGroup
) : AutoInflateViewHolder(layout, parent) {

  init {
    itemView.setOnClickListener {
      // getProduct is read at click time, so the click follows whatever product is bound then; a
      // null product makes the click do nothing.
      getProduct()?.let { product ->
        navToProductDetail(product.id ?: "", resizeMainPic(product.mainImage ?: ""))
      }
    }
  }

  abstract fun bindData(product: ComponentProduct)

  fun resizeMainPic(url: String): String {
    return OssComposer().resize(getMainPicSize(), getMainPicSize()).apply(url)
  }

  fun getMainPicSize(): Int {
    // The first call fixes the size for every later holder at a third of the screen width; for
    // example, 1080 px gives 360.
    if (sImageSize == 0) {
      sImageSize = itemView.resources.displayMetrics.widthPixels / 3
    }
    return sImageSize
  }

  abstract fun getProduct(): ComponentProduct?

  fun buildTagView(tag: ProductTag): View {
    // 2dp is converted to pixels once. That value is the corner radius and the padding, and
    // divided by four it is the stroke width; for example, 8 px gives a 2 px stroke.
    if (sTagCornerRadius == 0) {
      sTagCornerRadius = DisplayUtil.dp2pixel(
        itemView.context, 2f
      )
    }

    var textColor = 0
    var backgroundColor = 0
    // Any parse failure, including a null color, leaves 0, which is fully transparent.
    try {
      textColor = Color.parseColor(tag.color)
    } catch (ignored: Exception) {
    }
    try {
      backgroundColor = Color.parseColor(tag.backgroundColor)
    } catch (ignored: Exception) {
    }

    val gradientDrawable = GradientDrawable()
    gradientDrawable.setColor(ColorStateList.valueOf(backgroundColor))
    gradientDrawable.setStroke(sTagCornerRadius / 4, textColor)
    gradientDrawable.cornerRadius = sTagCornerRadius.toFloat()

    val tv = TextView(itemView.context)
    tv.text = tag.name
    tv.setTextColor(textColor)
    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
    tv.background = gradientDrawable
    tv.setSingleLine()
    tv.setPadding(sTagCornerRadius, sTagCornerRadius, sTagCornerRadius, sTagCornerRadius)
    return tv
  }

  protected fun navToProductDetail(number: String, imageUrl: String) {
    NavHelper.navToProductDetail(
      activityHost, if (number.isEmpty()) "-1" else number, imageUrl
    )
  }

  protected fun formatPrice(price: String): String {
    return PriceFormatter.formatDecimalPrice(itemView.context, price, false)
  }

  protected fun strikePrice(price: String): CharSequence {
    // Empty input is returned unchanged; otherwise the formatted price is appended with a
    // strikethrough over its whole length.
    return if (price.isEmpty()) price else SpannableStringBuilder().append(
      formatPrice(price),
      StrikethroughSpan(),
      Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
  }

  protected fun formatSymbolPrice(price: String, symbolScale: Float): CharSequence {
    if (price.isEmpty()) {
      return price
    } else {
      val priceValue = formatPrice(price)
      val spannableStringBuilder = SpannableStringBuilder(priceValue)
      // symbolScale applies only to a leading yen sign; other formats are returned with no span.
      if (priceValue.startsWith("￥") || priceValue.startsWith("¥")) {
        spannableStringBuilder.setSpan(
          RelativeSizeSpan(symbolScale),
          0,
          1,
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
      }
      return spannableStringBuilder
    }
  }

  companion object {

    private val TAG = ComponentProductViewHolder::class.java.simpleName
    private const val METHOD_getInstance = "getInstance"
    private const val METHOD_isVisitor = "isVisitor"
    private var sCommonUtilClazz: Class<*>? = null
    private val sCachedMethods = HashMap<String, Method?>()

    fun isVisitor(): Boolean {
      return try {
        // The class and both methods are looked up once and kept for later calls; isVisitor is
        // found with getDeclaredMethod and getInstance with getMethod.
        val clazz = sCommonUtilClazz ?: Class.forName("com.vallevel.platform.utils.CommonUtil").also {
          sCommonUtilClazz = it
        }
        val methodIsVisitor = sCachedMethods[METHOD_isVisitor]
          ?: clazz.getDeclaredMethod(METHOD_isVisitor).also {
            sCachedMethods[METHOD_isVisitor] = it
          }

        val methodGetInstance = sCachedMethods[METHOD_getInstance]
          ?: clazz.getMethod(METHOD_getInstance).also {
            sCachedMethods[METHOD_getInstance] = it
          }

        // Any failure during lookup or invocation is logged and reported as false, and so is any
        // result other than exactly true.
        methodIsVisitor.invoke(methodGetInstance.invoke(null)) == true
      } catch (e: Exception) {
        Log.w(TAG, "Invalid class:${e.message}")
        false
      }
    }

    private var sImageSize = 0

    /**
     * Public and mutable, unlike sImageSize; it stays 0 until the first tag is built.
     */
    var sTagCornerRadius = 0
  }
}
