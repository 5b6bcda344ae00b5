/*
 * Formats the activity's pre-sale delivery timestamp as a Chinese date sentence, or shows nothing
 * when there is none.
 */
package com.vallevel.platform.v2.ui.productdetail.viewholder

import android.view.ViewGroup
import android.widget.TextView

import com.vallevel.platform.R
import com.vallevel.platform.v2.ui.productdetail.ProductInfo

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A pre-sale's planned delivery date.
 */
internal class PreSaleViewHolder(parent: ViewGroup) :
    DetailViewHolder(parent, R.layout.product_detail_pre_sale_component) {

    private val tvDeliverDate: TextView = itemView.findViewById(R.id.tv_pre_sale_deliver_date)

    override fun bindData(info: ProductInfo) {
        val timestamp = info.activityInfo?.getPreSaleDeliverTimestamp() ?: -1
        // Missing activity info maps to -1, and any value not above 0 clears the text. Date reads
        // the timestamp as epoch milliseconds.
        tvDeliverDate.text = if (timestamp > 0) {
            "预计" + SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(Date(timestamp)) + "发货"
        } else {
            ""
        }
    }
}
