/*
 * Fills each coupon row of the confirm-coupon list with its amount, condition, validity, tag and
 * name, then lets the adapter's type pick one of two layouts. In NORMAL mode, the checkbox image
 * marks the row whose id matches mCoupon, which is the externally held current choice. In any
 * other mode, the row shows as unusable with its reason and, if it has products, a clickable
 * product link.
 */
package com.vallevel.platform.adapter.coupon

import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.bean.coupon.Coupon
import com.vallevel.platform.bean.coupon.CouponAdapterType
import com.vallevel.platform.utils.LabelColorUtil
import com.dorletec.util.formatter.PriceFormatter

class ConfirmCouponAdapter(val type: CouponAdapterType, data : MutableList<Coupon>, var mCoupon: Coupon?) : BaseQuickAdapter<Coupon, BaseViewHolder>(R.layout.tk_recycler_confirm_coupon, data) {
    override fun convert(helper: BaseViewHolder, item: Coupon) {
        // The amount has trailing zeros and the dot trimmed by PriceFormatter.subZeroAndDot, goes
        // into the money_string template, and is then styled as a spannable by LabelColorUtil.
        helper.setText(R.id.tvDecreaseAmount, LabelColorUtil.formatPriceTextColorSpannable(mContext, mContext.getString(R.string.money_string, PriceFormatter.subZeroAndDot(item.decreaseAmount.toString())), 15, 30))
                .setText(R.id.tv_coupon_describe, item.couponConditionStr)
                .setText(R.id.tv_valid_time_describe, item.validDateStr)
                .setText(R.id.tv_coupon_tag, item.couponTag)
                .setText(com.vallevel.vallevel.home.R.id.tv_coupon_name, item.commodityRemark)
        // In this adapter library, setGone takes a visibility flag, so the tag label shows only
        // when couponTag is non-empty.
        helper.setGone(R.id.tv_coupon_tag, !item.couponTag.isEmpty())

        if (type === CouponAdapterType.NORMAL) {
            val view = helper.getView<ImageView>(R.id.chkCoupon)
            // The image is reset to unchecked first because rows are recycled. When mCoupon is
            // null, nothing below changes it, so no row appears selected.
            view.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.tkui_ic_tk_default_checked_normal))
            mCoupon?.apply {
                if(this.id == item.id){
                    view.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.tkui_ic_tk_default_checked_selected))
                }else{
                    view.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.tkui_ic_tk_default_checked_normal))
                }
            }

            helper
                    .setVisible(R.id.tv_not_can_reason, false)
                    .setVisible(R.id.chkCoupon, true)
                    .setVisible(R.id.tv_coupon_product, false)

        } else {
            helper.setBackgroundRes(R.id.leftVoucherView, R.drawable.bg_coupon_not_use_left)
            // The trailing addOnClickListener sends taps on the product link to the adapter's
            // child-click listener, where the owner handles them.
            helper.setBackgroundRes(R.id.rightVoucherView, R.drawable.bg_coupon_not_use_right)
                    .setText(R.id.tv_not_can_reason, item.notCanReason)
                    .setVisible(R.id.tv_not_can_reason, true)
                    .setVisible(R.id.chkCoupon, false)
                    .setVisible(R.id.tv_coupon_product, !item.productList.isEmpty())
                    .addOnClickListener(R.id.tv_coupon_product)
        }
    }

}
