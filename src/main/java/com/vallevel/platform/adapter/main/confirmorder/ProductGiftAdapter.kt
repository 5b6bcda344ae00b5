/*
 * Binds gift product cards for order confirmation: a square thumbnail 120dp wide, the name, the
 * sale price and a quantity. The root layout is made 20dp taller than the thumbnail, and the image
 * is requested at the thumbnail's pixel width. A tap on the root is reported as a child click.
 * Quantities of 10000 and above are shown in units of 万 by formatCount.
 */
package com.vallevel.platform.adapter.main.confirmorder

import android.text.SpannableString
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.bean.confirmorder.ConfrimOrderProductGiftBean
import com.vallevel.platform.utils.GlideUtil
import com.dorletec.util.formatter.PriceFormatter
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class ProductGiftAdapter(mData: List<ConfrimOrderProductGiftBean>) : BaseQuickAdapter<ConfrimOrderProductGiftBean, BaseViewHolder>(R.layout.item_confirm_order_product_gift_layout, mData) {


    override fun convert(helper: BaseViewHolder, item: ConfrimOrderProductGiftBean) {

        val iv_item_img = helper.getView<ImageView>(R.id.iv_item_img)
        val w: Int = ConvertUtils.dp2px(120f)

        val cardView = helper.getView<CardView>(R.id.card_view_thumb)
        val rlRoot = helper.getView<RelativeLayout>(R.id.rl_root_layout)
        rlRoot.layoutParams.height = w + ConvertUtils.dp2px(20f)

        val layoutParams = cardView.layoutParams
        layoutParams.width = w
        layoutParams.height = w
        cardView.layoutParams = layoutParams

        GlideUtil.load(mContext, GlideUtil.getImageGifResizeW(item.productImgUrl, w), iv_item_img)
        helper.setText(R.id.tv_item_number_name, item.productName)
        // subZeroAndDot strips trailing zeros from the price, which is then placed after a space
        // in the product_item_price resource.
        helper.setText(R.id.tv_product_item_price, SpannableString(mContext.getString(R.string.product_item_price, " " + PriceFormatter.subZeroAndDot(item.salePrice))))
        helper.setText(R.id.tv_item_sealnumber, mContext.getString(R.string.product_item_count, formatCount(item.num), "件"))
        helper.addOnClickListener(R.id.rl_root_layout)
    }

    /**
     * Returns "0" for zero or negative counts and the plain number below 10000. Larger counts are
     * divided by 10000 and formatted to two decimals with US symbols, so the separator is always a
     * dot, then suffixed with 万. For example, 12345 becomes 1.2345, is formatted as "1.23" and is
     * shown as "1.23万". 20000 shows as "2.00万" because BigDecimal keeps the two-place scale.
     */
    private fun formatCount(count: Int): String {
        if (count <= 0) {
            return "0"
        } else if (count < 10000) {
            return "" + count
        }
        val s = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US)).format(count.toFloat() / 10000)
        return (BigDecimal(s).toString() + "万")
    }


}
