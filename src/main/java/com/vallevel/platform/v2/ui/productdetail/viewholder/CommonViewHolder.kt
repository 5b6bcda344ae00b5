/*
 * Binds three text sections from ProductInfo through one helper. Each source list is turned into
 * strings, and the helper either hides the section's area or shows it with the strings joined one
 * per line.
 */
package com.vallevel.platform.v2.ui.productdetail.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.vallevel.platform.R
import com.vallevel.platform.v2.ui.productdetail.ProductInfo

/**
 * The product's parameters (name: value, one per line), its transaction records and its services;
 * a part without lines is hidden. The page's "参数" anchor scrolls here.
 */
class CommonViewHolder(parent: ViewGroup) : DetailViewHolder(parent, R.layout.product_detail_common_component) {

    private val paramsArea: View = itemView.findViewById(R.id.ll_params)
    private val tvParams: TextView = itemView.findViewById(R.id.tv_params)
    private val recordsArea: View = itemView.findViewById(R.id.ll_records)
    private val tvRecords: TextView = itemView.findViewById(R.id.tv_records)
    private val serviceArea: View = itemView.findViewById(R.id.ll_services)
    private val tvServices: TextView = itemView.findViewById(R.id.tv_services)

    override fun bindData(info: ProductInfo) {
        // A null list counts as empty, so the section is hidden rather than failing. For example,
        // a parameter with name a and value b gives the line a：b.
        bindLines(paramsArea, tvParams, (info.params ?: emptyList()).map { "${it.name}：${it.value}" })
        bindLines(recordsArea, tvRecords, (info.transactionRecordControl ?: emptyList()).map { it.title })
        bindLines(serviceArea, tvServices, (info.supportedService ?: emptyList()).map { it.title })
    }

    private fun bindLines(area: View, tv: TextView, lines: List<String>) {
        // On empty input only the area's visibility changes, so the old text stays in the hidden
        // TextView.
        if (lines.isEmpty()) {
            area.visibility = View.GONE
        } else {
            area.visibility = View.VISIBLE
            tv.text = lines.joinToString("\n")
        }
    }
}
