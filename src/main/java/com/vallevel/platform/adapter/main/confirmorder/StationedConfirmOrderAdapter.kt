/*
 * Renders a merchant confirm-order list in a multi-type RecyclerView with three row kinds: a
 * per-merchant block, a coupon/shortage row and an order totals row. convert picks the binder from
 * the item's runtime class, and each binder fully resets its views because holders are recycled
 * between items. Taps on the express area, product detail area, remark field, coupon row and
 * shortage row are registered with addOnClickListener, so they arrive through the base adapter's
 * child click callback. Every amount is a BigDecimal, formatted by PriceFormatter and tested
 * against zero with compareTo.
 */
package com.vallevel.platform.adapter.main.confirmorder

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.android.flexbox.FlexboxLayout
import com.vallevel.platform.R
import com.vallevel.platform.bean.confirmorder.ConfirmLackInfo
import com.vallevel.platform.bean.confirmorder.ConfirmOrderTotalInfoBean
import com.vallevel.platform.bean.confirmorder.FreightType
import com.vallevel.platform.bean.confirmorder.LackType
import com.vallevel.platform.bean.confirmorder.StationedUserItemData
import com.vallevel.platform.bean.main.my.AddressBean
import com.vallevel.platform.utils.FlexibleToast
import com.dorletec.util.formatter.PriceFormatter

import java.math.BigDecimal

/**
 * 入驻商家确认订单adapter
 */
class StationedConfirmOrderAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(emptyList()) {

    /**
     * Item type codes; each one is paired with a layout in init.
     */
    companion object {

        const val STATIONED_ITEM_TYPE = 10
        const val STATIONED_LACK_ITEM = 11
        const val STATIONED_TOTAL_ITEM = 12
    }

    private var mAddressBean: AddressBean? = null

    /**
     * A list item must report one of these codes as its itemType so the base adapter inflates the
     * layout that the matching binder expects.
     */
    init {
        addItemType(STATIONED_ITEM_TYPE, R.layout.recycler_confirm_stationed_user_item)
        addItemType(STATIONED_LACK_ITEM, R.layout.tk_recycler_confirm_stationed_lack_item)
        addItemType(STATIONED_TOTAL_ITEM, R.layout.tk_recycle_item_confirm_order_total_info)
    }

    /**
     * Dispatch is by class, not by itemType; an item of any other class leaves its row unbound.
     */
    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        if (item is StationedUserItemData) {
            convertStationedItemData(helper, item)
        } else if (item is ConfirmOrderTotalInfoBean) {
            convertTotalInfo(helper, item)
        } else if (item is ConfirmLackInfo) {
            convertLackInfo(helper, item)
        }
    }

    /**
     * Binds one merchant: click targets, the product strip, the express tags or name, the remark,
     * the error banner and the price lines.
     */
    private fun convertStationedItemData(helper: BaseViewHolder, item: StationedUserItemData) {
        helper.addOnClickListener(R.id.view_express_parent)
                .addOnClickListener(R.id.cl_confirm_product_detail)
                .addOnClickListener(R.id.edt_remark)
        val clProductDetail = helper.getView<View>(R.id.cl_confirm_product_detail)
        // Fixed height of 22% of screen width; for example, a 1080 px screen gives 237.6,
        // truncated to 237.
        clProductDetail.layoutParams.height = (ScreenUtils.getScreenWidth() * 0.22).toInt()
        val productDetail = helper.getView<RecyclerView>(R.id.product_recycler)
        //数据显示
        val showProductData = ArrayList<Any>()
        // Only the second component of each entry is shown, in iteration order.
        for ((_, value) in item.showProductData) {
            showProductData.add(value)
        }
        //显示商品数据
        val adapter = StationedProductAdapter(showProductData)
        // 点击商品列表时转交给商品详情区域的点击
        adapter.onItemClickListener = object : StationedProductAdapter.OnItemClickListener {
            override fun onItemClick() {
                // Forwards a product tap to the detail area, so the outer child click callback
                // fires as if that area were tapped.
                helper.getView<View>(R.id.cl_confirm_product_detail).performClick()
            }
        }
        productDetail.adapter = adapter
        // Holders are reused, so the decoration is added once; without the check each rebind would
        // stack another one and widen the spacing.
        if (productDetail.itemDecorationCount == 0) {
            productDetail.addItemDecoration(ProductItemDecoration())
        }
        val flexExpress = helper.getView<FlexboxLayout>(R.id.flex_express)
        // Clears tags left by the previous item bound to this holder.
        flexExpress.removeAllViews()
        if (item.freightType == FreightType.MULTI) {
            // Inflated with a null parent, so the flexbox applies its default layout params to the
            // tag.
            val tagView = LayoutInflater.from(mContext).inflate(R.layout.tk_recycler_confirm_stationed_express_tag, null) as TextView
            flexExpress.addView(tagView)
            //显示支持的快递
            val expressArr = item.freightType.msg.split(",")
            var i = 0
            for (expressName in expressArr) {
                val childView = LayoutInflater.from(mContext).inflate(R.layout.tk_recycler_confirm_stationed_express_item, null) as TextView
                var name = expressName
                if (i != expressArr.size - 1) {
                    name = "$name，"
                }
                childView.text = name
                flexExpress.addView(childView)
                i++
            }
            // For multi-warehouse freight the name text is set but hidden, and the flexbox tags
            // carry the information.
            helper.setText(R.id.tv_confirm_order_express_name, "多仓配送")
                    .setGone(R.id.tv_confirm_order_express_name, false)
        } else {
            // Any other freight type shows its msg as the express name.
            helper.setText(R.id.tv_confirm_order_express_name, item.freightType.msg)
                    .setGone(R.id.tv_confirm_order_express_name, true)
        }
        helper.setText(R.id.edt_remark, item.remark)
        // ADDRESS and NULL are drawn grey; every other freight type is drawn black.
        if (item.freightType == FreightType.ADDRESS ||
                item.freightType == FreightType.NULL) {
            helper.setTextColor(R.id.tv_confirm_order_express_name, Color.parseColor("#BBBBBB"))
        } else {
            helper.setTextColor(R.id.tv_confirm_order_express_name, Color.parseColor("#000000"))
        }
        // setGone(id, true) makes the view visible, so the error banner appears only when
        // errorMessage is not empty.
        helper.setGone(R.id.ll_error_view, item.errorMessage.isNotEmpty())
                .setText(R.id.tv_stationed_error_msg, item.errorMessage)

        // Set directly on the view on each bind, so it replaces the previous listener rather than
        // adding one.
        helper.getView<View>(R.id.tv_df_mask).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                FlexibleToast.showCustomToast(mContext, "在此店铺购买商品不足5件时，需增加代发费")
            }
        })
        convertProductType(itemView = helper.getView<TextView>(R.id.tv_product_type_count),
                itemCount = helper.getView<TextView>(R.id.tv_product_count),
                totalPrice = helper.getView<TextView>(R.id.tv_total_free),
                companyName = helper.getView<TextView>(R.id.tv_company_name),
                thumbView = arrayListOf(helper.getView<ImageView>(R.id.iv_product_thumb_one),
                        helper.getView<ImageView>(R.id.iv_product_thumb_two),
                        helper.getView<ImageView>(R.id.iv_product_thumb_three)),
                thumbCount = arrayListOf(helper.getView<TextView>(R.id.tv_one_product_count),
                        helper.getView<TextView>(R.id.tv_two_product_count),
                        helper.getView<TextView>(R.id.tv_three_product_count)), item = item,
                dfView = helper.getView<View>(R.id.view_df_parent), dfPrice = helper.getView<TextView>(R.id.tv_confirm_order_df),
                freightPrice = helper.getView<TextView>(R.id.tv_confirm_order_express_price))
    }

    /**
     * Fills the price and count texts. The three thumbnails and their counts are hidden on every
     * call.
     */
    private fun convertProductType(itemView: TextView, itemCount: TextView, totalPrice: TextView, companyName: TextView, thumbView: ArrayList<ImageView>,
                                   thumbCount: ArrayList<TextView>, item: StationedUserItemData, dfView: View, dfPrice: TextView, freightPrice: TextView) {
        freightPrice.text = mContext.getString(R.string.money_string, PriceFormatter.forDecimal(item.freightMoney.toString()))
        // The kind count is the number of entries in showProductData.
        itemView.text = mContext.getString(R.string.tk_confirm_order_product_type_count, item.showProductData.size.toString())
        itemCount.text = mContext.getString(R.string.tk_confirm_order_product_count, item.productCount.toString())
        // The shown total is products plus dispatch fee plus freight; for example, 100.00 + 5.00 +
        // 8.00 gives 113.00.
        totalPrice.text = mContext.getString(R.string.money_string, PriceFormatter.forDecimal(item.productMoney.add(item.dfMoney).add(item.freightMoney).toString()))
        dfPrice.text = mContext.getString(R.string.money_string, PriceFormatter.forDecimal(item.dfMoney.toString()))
        // compareTo ignores scale, so 0.00 counts as zero, which equals would not do.
        if (item.dfMoney.compareTo(BigDecimal.ZERO) == 0) {
            dfView.visibility = View.GONE
        } else {
            dfView.visibility = View.VISIBLE
        }
        companyName.text = item.stationedUserName
        // INVISIBLE keeps the thumbnails' space in the layout, while GONE below removes the count
        // labels entirely.
        thumbView[0].visibility = View.INVISIBLE
        thumbView[1].visibility = View.INVISIBLE
        thumbView[2].visibility = View.INVISIBLE
        thumbCount[0].visibility = View.GONE
        thumbCount[1].visibility = View.GONE
        thumbCount[2].visibility = View.GONE
    }

    /**
     * Binds the order-wide totals. Optional sections appear only when their amount is nonzero.
     */
    private fun convertTotalInfo(helper: BaseViewHolder, mTotalInfoBean: ConfirmOrderTotalInfoBean) {
        helper.setText(R.id.tv_item_confirm_total_price, mContext.getString(R.string.money_string, PriceFormatter.forDecimal(mTotalInfoBean.totalProductPrice.toString())))
                .setText(R.id.tv_item_confirm_total_express, mContext.getString(R.string.money_string, PriceFormatter.forDecimal(mTotalInfoBean.expressPrice.toString())))
                .setText(R.id.tv_item_confirm_total_df, mContext.getString(R.string.money_string, PriceFormatter.forDecimal(mTotalInfoBean.dfPrice.toString())))
        // The dispatch-fee section is visible only for a nonzero dfPrice.
        helper.setGone(R.id.clDfView, mTotalInfoBean.dfPrice.compareTo(BigDecimal.ZERO) != 0)
        // The tail section appears only when earnestMoney is nonzero, and its price text shows
        // earnestMoney.
        if (mTotalInfoBean.earnestMoney.compareTo(BigDecimal.ZERO) == 0) {
            helper.setGone(R.id.clTailView, false)
        } else {
            helper.setGone(R.id.clTailView, true).setText(R.id.tv_item_confirm_tail_price, mContext.getString(R.string.money_string, PriceFormatter.forDecimal(mTotalInfoBean.earnestMoney.toString())))
        }
        // The coupon discount uses the reduce format and is hidden when it is zero.
        if (mTotalInfoBean.couponDiscountMoney.compareTo(BigDecimal.ZERO) == 0) {
            helper.setGone(R.id.clCouponView, false)
        } else {
            helper.setGone(R.id.clCouponView, true).setText(R.id.tv_item_confirm_total_coupon_discount, mContext.getString(R.string.money_reduce_string, PriceFormatter.forDecimal(mTotalInfoBean.couponDiscountMoney.toString())))
        }
        // The text is cleared when there is no subsidy, so a recycled holder doesn't keep an
        // earlier message.
        if (mTotalInfoBean.platformSubsidy.compareTo(BigDecimal.ZERO) != 0) {
            helper.setText(R.id.tvDiscount, mContext.getString(R.string.tk_discount_msg, PriceFormatter.forDecimal(mTotalInfoBean.platformSubsidy.toString())))
        } else {
            helper.setText(R.id.tvDiscount, "")
        }
    }

    /**
     * Binds the coupon and shortage rows; each row is hidden when its show flag is false and is
     * clickable only when visible.
     */
    private fun convertLackInfo(helper: BaseViewHolder, mLackInfo: ConfirmLackInfo) {
        if (!mLackInfo.isShowCoupon) {
            helper.setGone(R.id.view_lack_c, false)
        } else {
            helper.setGone(R.id.view_lack_c, true).addOnClickListener(R.id.view_lack_c)
            // There are three coupon states: no usable coupons, or a count of zero or less, shows
            // grey; coupons available but unused show the count in grey; a coupon in use shows the
            // discount in red.
            if (mLackInfo.canUseCouponCount <= 0) {
                helper.setTextColor(R.id.tv_confirm_order_lack_c_name, Color.parseColor("#bbbbbb"))
                        .setText(R.id.tv_confirm_order_lack_c_name, "无可用")
            } else {
                if (!mLackInfo.isUseCoupon) {
                    helper.setTextColor(R.id.tv_confirm_order_lack_c_name, Color.parseColor("#bbbbbb"))
                            .setText(R.id.tv_confirm_order_lack_c_name, mContext.getString(R.string.tk_confirm_coupon_can_use, mLackInfo.canUseCouponCount.toString()))
                } else {
                    helper.setTextColor(R.id.tv_confirm_order_lack_c_name, Color.parseColor("#ffff0000"))
                            .setText(R.id.tv_confirm_order_lack_c_name, mContext.getString(R.string.money_reduce_string,
                                    PriceFormatter.forDecimal(mLackInfo.couponDiscouns.toString())))
                }
            }
        }
        // The shortage label is grey for LackType.NULL and black otherwise, and its text is the
        // lack type's msg.
        if (!mLackInfo.isShowLack) {
            helper.setGone(R.id.view_lack_p, false)
        } else {
            if (mLackInfo.lackType == LackType.NULL) {
                helper.setTextColor(R.id.tv_confirm_order_lack_name, Color.parseColor("#bbbbbb"))
            } else {
                helper.setTextColor(R.id.tv_confirm_order_lack_name, Color.parseColor("#000000"))
            }
            helper.setGone(R.id.view_lack_p, true).setText(R.id.tv_confirm_order_lack_name, mLackInfo.lackType.msg)
                    .addOnClickListener(R.id.view_lack_p)
        }
    }

}
