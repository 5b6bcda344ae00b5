/*
 * Binds one SKU line inside a product row. Gift SKUs show a quantity stepper and a swipe-to-delete
 * area whose actions call updateGiftSkuCount and deleteSku on NewConfirmOrderActivity; other SKUs
 * show a plain count label instead. Every SKU then gets a stock-shortage label, an error label for
 * an invalid item or a changed price, and size, weight and unit price text.
 */
package com.vallevel.platform.adapter.main.confirmorder

import android.os.Build
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.bean.confirmorder.ConfirmOrderSkuListBean
import com.vallevel.platform.module.confirmorder.v2.NewConfirmOrderActivity
import com.vallevel.platform.widgets.AmountView
import com.dorletec.util.android.ContextHelper
import com.dorletec.util.formatter.PriceFormatter

class ConfirmOrderGiftProductSkuAdapter(data: List<ConfirmOrderSkuListBean>) :
        BaseQuickAdapter<ConfirmOrderSkuListBean, BaseViewHolder>(R.layout.tk_recycle_item_confirm_order_gift_product_list_sku, data) {

    override fun convert(helper: BaseViewHolder, skuBean: ConfirmOrderSkuListBean) {
        // Resolves the hosting activity before anything is bound; if none is found, convert throws
        // IllegalStateException.
        val activity = ContextHelper(mContext).findActivityContext()
                ?: throw IllegalStateException("Invalid context")

        val amountview = helper.getView(R.id.amount_view) as AmountView
        // Called with false before the branch below, so it applies to gift and non-gift rows
        // alike.
        amountview.setAmountEdtEnable(false)

        if (skuBean.isGift) {
            // setGone(id, true) makes a view VISIBLE and false makes it GONE; the lack-of-stock
            // label hidden here can be shown again by the stock check further down.
            helper.setGone(R.id.ll_slide_view, true)
                    .setGone(R.id.amount_view, true)
                    .setGone(R.id.tv_item_confirm_sku_count, false)
                    .setGone(R.id.tv_item_confirm_lack_count, false)


            val btnDecrease = amountview.findViewById(R.id.btnDecrease) as Button
            val btnIncrease = amountview.findViewById(R.id.btnIncrease) as Button
            val etAmount = amountview.findViewById(R.id.etAmount) as EditText
            // The stock total becomes the stepper's limit. For example, with stock 5 and count 5
            // the add button is disabled, and with count 1 the subtract button is disabled.
            amountview.goods_storage = skuBean.product_total_count
            amountview.amountEdtCount = skuBean.count
            if (amountview.amountEdtCount == skuBean.product_total_count) {
                amountview.setAddButtonEnable(false)
            } else {
                amountview.setAddButtonEnable(true)
            }

            if (amountview.amountEdtCount == 1) {
                amountview.setSubtractButtonEnable(false)
            } else {
                amountview.setSubtractButtonEnable(true)
            }
            // Each amount change is sent to the activity with this SKU's id; under any other host
            // activity the change goes nowhere.
            amountview.setOnAmountChangeListener(object : AmountView.OnAmountChangeListener {
                override fun onAmountChange(view: View, amount: Int) {
                    if (activity is NewConfirmOrderActivity) {
                        activity.updateGiftSkuCount(skuBean.product_sku_id, amount)
                    }
                }
            })
            (helper.getView(R.id.tv_delete) as TextView).setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View) {
                    // Deletion is passed to the activity by SKU id and is ignored under any other
                    // host activity.
                    if (activity is NewConfirmOrderActivity) {
                        activity.deleteSku(skuBean.product_sku_id)
                    }
                }
            })
        }else{
            // Non-gift SKUs get no stepper or swipe area, only the "× n" count label.
            helper.setGone(R.id.ll_slide_view, false)
                    .setGone(R.id.amount_view, false)
                    .setGone(R.id.tv_item_confirm_sku_count, true)
                    .setGone(R.id.tv_item_confirm_lack_count, true)
        }

        val count = skuBean.count
        // Runs after the gift branch and overrides its visibility choice for this label. For
        // example, count 3 with stock 2 shows the shortage text, while count 2 with stock 2 hides
        // it.
        if (count>skuBean.product_total_count) {

            helper.setText(R.id.tv_item_confirm_lack_count, "库存不足")
                    .setGone(R.id.tv_item_confirm_lack_count, true)
        }else{
            helper.setGone(R.id.tv_item_confirm_lack_count, false)
        }

        // The error label is made visible here first and is hidden again only when the SKU is
        // valid and its price is unchanged.
        helper.setText(R.id.tv_item_confirm_sku_count, String.format("× %s", count.toString()))
                .setGone(R.id.tv_item_confirm_sku_error, true)
        // A valid_flag of 0 marks the SKU invalid; the stepper is disabled so its quantity cannot
        // change.
        if (skuBean.valid_flag == 0) {
            helper.setText(R.id.tv_item_confirm_sku_error, mContext.getString(R.string.confirm_order_error_invalid))
            amountview.isEnabled = false
        } else if (skuBean.page_product_prize_sale.compareTo(skuBean.product_prize_sale) !=0) {
            // Reached when the price the page holds differs by compareTo from the current sale
            // price; the stepper is disabled in this case too.
            helper.setText(R.id.tv_item_confirm_sku_error, mContext.getString(R.string.confirm_order_error_price))
            amountview.isEnabled = false
        } else {
            amountview.isEnabled = true
            helper.setGone(R.id.tv_item_confirm_sku_error, false)
        }

        // Size reads "color/specs". Weight goes through formatWeigtKg and is wrapped as "(…kg)".
        helper.setText(R.id.tv_item_confirm_sku_size, String.format("%s/%s", skuBean.product_color, skuBean.product_specs))
                .setText(R.id.tv_item_confirm_sku_weight, "("+NewConfirmOrderActivity.formatWeigtKg(skuBean.product_weight)+"kg)")
        // API 24 and later use the Html.fromHtml overload that takes flags (0 is the legacy mode);
        // older versions only have the one-argument form. The price is formatted with
        // PriceFormatter.forDecimal from its string form and inserted into the price string
        // resource.
        if(Build.VERSION.SDK_INT >= 24) {
            helper.setText(R.id.tv_item_confirm_sku_price_unite, Html.fromHtml(mContext.getString(R.string.confirm_order_single_price, PriceFormatter.forDecimal(skuBean.product_prize_sale.toString())),0))
        }else{
            helper.setText(R.id.tv_item_confirm_sku_price_unite, Html.fromHtml(mContext.getString(R.string.confirm_order_single_price, PriceFormatter.forDecimal(skuBean.product_prize_sale.toString()))))
        }

    }
}
