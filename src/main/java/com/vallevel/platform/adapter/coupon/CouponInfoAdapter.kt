/*
 * Binds a coupon row whose status is fixed for the whole adapter by type, with the three states
 * marked by the inline comments. Text fields are filled first. Next, the tag, the stackable mark
 * and the description link are toggled for each item. Last, type picks the backgrounds, the use
 * button and the corner tag. Taps on btn_use go to the adapter's child-click listener, while the
 * description link opens a dialog straight from this adapter.
 */
package com.vallevel.platform.adapter.coupon

import android.text.TextUtils
import android.view.View

import androidx.appcompat.app.AppCompatDialog

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.bean.main.my.coupon.CouponInfo
import com.vallevel.platform.utils.LabelColorUtil
import com.vallevel.ui.dialog.TKCommonDialog
import com.vallevel.ui.dialog.TKDialogInterface
import com.dorletec.util.formatter.PriceFormatter

class CouponInfoAdapter(private val type:Int, data : List<CouponInfo>) : BaseQuickAdapter<CouponInfo, BaseViewHolder>(R.layout.tk_recycler_coupon_info, data) {
    override fun convert(helper: BaseViewHolder, item: CouponInfo) {
        helper.setText(R.id.tvDecreaseAmount, LabelColorUtil.formatPriceTextColorSpannable(mContext, mContext.getString(R.string.money_string, PriceFormatter.subZeroAndDot(item.decreaseAmount.toString())), 15, 30))
                .setText(R.id.tv_coupon_describe, item.couponConditionStr)
                .setText(R.id.tv_valid_time_describe, item.validDateStr)
                .setText(R.id.tv_coupon_tag, item.couponTag)
                .setText(com.vallevel.vallevel.home.R.id.tv_coupon_name, item.commodityRemark)
                .addOnClickListener(R.id.btn_use)

        // setGone's flag means visible here, so an empty couponTag hides the tag and any other
        // value shows it.
        if (item.couponTag.isEmpty()) {
            helper.setGone(R.id.tv_coupon_tag, false)
        } else {
            helper.setGone(R.id.tv_coupon_tag, true)
        }

        // Both branches set visibility explicitly, so a recycled row never keeps the previous
        // item's stackable mark or description link.
        if (item.reasonType == 2) { //叠加mark
            helper.setVisible(R.id.tv_Stackable, true)
        } else {
            helper.setVisible(R.id.tv_Stackable, false)
        }
        if (!TextUtils.isEmpty(item.couponDescription)) { //优惠券描述字段是否有值
            helper.setVisible(R.id.tv_detailed_description, true)
        } else {
            helper.setVisible(R.id.tv_detailed_description, false)
        }


        // A type other than 1, 2 or 3 leaves the backgrounds, use button and corner tag as the
        // layout or an earlier bind left them.
        when (type) {
            //此刻可用
            1 -> {
                // Usable rows show the use button and hide the corner tag. Used and invalid rows
                // share the same backgrounds and differ only in the corner tag image.
                helper.setBackgroundRes(R.id.leftVoucherView, R.drawable.ic_coupon_normal_left)
                helper.setBackgroundRes(R.id.rightVoucherView, R.drawable.ic_coupon_normal_right)
                        .setVisible(R.id.btn_use, true)
                        .setVisible(R.id.iv_right_tag, false)
            }
//已使用
            2 -> {
                helper.setBackgroundRes(R.id.leftVoucherView, R.drawable.ic_coupon_invalid_left)
                helper.setBackgroundRes(R.id.rightVoucherView, R.drawable.ic_coupon_invalid_right)
                        .setVisible(R.id.btn_use, false)

                helper.setImageResource(R.id.iv_right_tag, R.drawable.ic_coupon_used_right_tag)
                        .setVisible(R.id.iv_right_tag, true)
            }
            //3 失效

            3 -> {
                helper.setBackgroundRes(R.id.leftVoucherView, R.drawable.ic_coupon_invalid_left)
                helper.setBackgroundRes(R.id.rightVoucherView, R.drawable.ic_coupon_invalid_right)
                        .setVisible(R.id.btn_use, false)

                helper.setImageResource(R.id.iv_right_tag, R.drawable.ic_coupon_invalid_right_tag)
                        .setVisible(R.id.iv_right_tag, true)
            }
        }


        //优惠券具体说明
        helper.setOnClickListener(R.id.tv_detailed_description, object : View.OnClickListener {
            // The listener is replaced on every bind, so the captured item is the one currently
            // bound to this row.
            override fun onClick(v: View) {
                val dialog = TKCommonDialog.Builder(mContext)
                        .setContent(item.couponDescription)
                        .setNegativeButton("我知道了", object : TKDialogInterface.OnClickListener {
                            override fun onClick(dialog: AppCompatDialog, which: Int) {
                                dialog.dismiss()
                            }
                        })
                        .create()
                // Outside taps do not close the dialog; its single negative button dismisses it.
                dialog.setCanceledOnTouchOutside(false)
                dialog.show()
            }
        })
    }


}
