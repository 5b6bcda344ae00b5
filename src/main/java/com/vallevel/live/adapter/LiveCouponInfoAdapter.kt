/*
 * Binds each LiveCouponInfo to a coupon row. It fills four text views: a styled amount, the
 * condition, the validity text and the coupon name. It then chooses the left background and the
 * right tag image from received_flag. The adapter uses the BaseQuickAdapter pattern: the layout is
 * fixed in the constructor, and convert is called for every visible row.
 */
package com.vallevel.live.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallevel.live.R
import com.vallevel.live.model.LiveCouponInfo
import com.vallevel.live.utils.LabelColorUtil
import com.dorletec.util.formatter.PriceFormatter

class LiveCouponInfoAdapter(data: List<LiveCouponInfo>) :
    BaseQuickAdapter<LiveCouponInfo, BaseViewHolder>(R.layout.tk_recycler_live_coupon_info, data) {
    override fun convert(helper: BaseViewHolder, item: LiveCouponInfo) {
        // decreaseAmount is turned into a string and passed through PriceFormatter.subZeroAndDot.
        // The result fills the live_coupon_money_string format, and the span built by
        // LabelColorUtil with 15 and 30 is what the amount view shows. The other setText calls
        // chain on the returned helper.
        helper.setText(
            R.id.tvDecreaseAmount,
            LabelColorUtil.formatPriceTextColorSpannable(
                mContext,
                mContext.getString(
                    R.string.live_coupon_money_string,
                    PriceFormatter.subZeroAndDot(item.decreaseAmount.toString())
                ),
                15,
                30
            )
        ).setText(
            R.id.tv_coupon_describe,
            item.couponConditionStr
        ).setText(
            R.id.tv_valid_time_describe,
            item.validDateStr
        ).setText(
            R.id.tv_coupon_name,
            item.couponName
        )
        // Only flags 1, 2 and 3 are handled. For any other value, the background and tag
        // visibility keep whatever the recycled row last showed.
        when (item.received_flag) {
            1 -> {
                helper.setBackgroundRes(
                    R.id.leftVoucherView,
                    R.drawable.ic_live_coupon_normal_left
                )
                // Flag 1 shows the normal background with no tag.
                helper.setVisible(R.id.iv_right_tag, false)
            }
            // Shows the received tag over the normal left background.
            2 -> {
                helper.setBackgroundRes(
                    R.id.leftVoucherView,
                    R.drawable.ic_live_coupon_normal_left
                )
                // setImageResource returns the helper, so visibility is set in the same chain.
                helper.setImageResource(
                    R.id.iv_right_tag,
                    R.drawable.ic_live_coupon_received_tag
                ).setVisible(R.id.iv_right_tag, true)
            }
            // Flag 3 swaps the left side to the received background and shows the none tag.
            3 -> {
                helper.setBackgroundRes(
                    R.id.leftVoucherView,
                    R.drawable.ic_coupon_recevied_left
                )
                helper.setImageResource(
                    R.id.iv_right_tag,
                    R.drawable.ic_live_coupon_none_tag
                ).setVisible(R.id.iv_right_tag, true)
            }
        }
    }

}
