/*
 * Binds one read-only SKU line: count label, stock-shortage label, an error label for an invalid
 * item or a changed price, and size, weight and unit price text. There is no stepper or delete
 * action, unlike the gift SKU adapter.
 */
package com.vallevel.platform.adapter.main.confirmorder

import android.os.Build
import android.text.Html

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.bean.confirmorder.ConfirmOrderSkuListBean
import com.vallevel.platform.module.confirmorder.v2.NewConfirmOrderActivity
import com.dorletec.util.formatter.PriceFormatter

class ConfirmOrderProductSkuAdapter(data: List<ConfirmOrderSkuListBean>) :
        BaseQuickAdapter<ConfirmOrderSkuListBean, BaseViewHolder>(R.layout.tk_recycle_item_confirm_order_product_list_sku, data) {

    override fun convert(helper: BaseViewHolder, skuBean: ConfirmOrderSkuListBean) {

        // setGone(id, true) means VISIBLE. The lack label shown here is shown or hidden again by
        // the stock check below.
        helper.setGone(R.id.tv_item_confirm_sku_count, true)
                .setGone(R.id.tv_item_confirm_lack_count, true)

        val count = skuBean.count
        // The shortage text appears only when the ordered count exceeds product_total_count. For
        // example, count 4 with stock 3 shows it, while count 3 with stock 3 hides it.
        if (count>skuBean.product_total_count) {

            helper.setText(R.id.tv_item_confirm_lack_count, "库存不足")
                    .setGone(R.id.tv_item_confirm_lack_count, true)
        }else{
            helper.setGone(R.id.tv_item_confirm_lack_count, false)
        }

        // The error label starts visible and stays visible unless both checks below pass.
        helper.setText(R.id.tv_item_confirm_sku_count, String.format("× %s", count.toString()))
                .setGone(R.id.tv_item_confirm_sku_error, true)
        // valid_flag 0 takes priority over the price check, so an invalid SKU shows only the
        // invalid message.
        if (skuBean.valid_flag == 0) {
            helper.setText(R.id.tv_item_confirm_sku_error, mContext.getString(R.string.confirm_order_error_invalid))
        } else if (skuBean.page_product_prize_sale.compareTo(skuBean.product_prize_sale) !=0) {
            helper.setText(R.id.tv_item_confirm_sku_error, mContext.getString(R.string.confirm_order_error_price))
        } else {
            helper.setGone(R.id.tv_item_confirm_sku_error, false)
        }

        // The positional placeholders give the same "color/specs" text as plain %s in the gift SKU
        // adapter.
        helper.setText(R.id.tv_item_confirm_sku_size, String.format("%1\$s/%2\$s", skuBean.product_color, skuBean.product_specs))
                .setText(R.id.tv_item_confirm_sku_weight, "("+NewConfirmOrderActivity.formatWeigtKg(skuBean.product_weight)+"kg)")
        // API 24 and later take the flags overload of Html.fromHtml (0 is the legacy mode), while
        // earlier versions use the one-argument form. Both render the formatted unit price inside
        // the string resource.
        if(Build.VERSION.SDK_INT >= 24) {
            helper.setText(R.id.tv_item_confirm_sku_price_unite, Html.fromHtml(mContext.getString(R.string.confirm_order_single_price, PriceFormatter.forDecimal(skuBean.product_prize_sale.toString())),0))
        }else{
            helper.setText(R.id.tv_item_confirm_sku_price_unite, Html.fromHtml(mContext.getString(R.string.confirm_order_single_price, PriceFormatter.forDecimal(skuBean.product_prize_sale.toString()))))
        }

    }
}
