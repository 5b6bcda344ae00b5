/*
 * Shows one tab per supported customisation and the selected tab's tip below. bindData rebuilds
 * the tabs from customs, and the listener set once in init maps each selection to the tip at the
 * same index.
 */
package com.vallevel.platform.v2.ui.productdetail.viewholder

import android.view.ViewGroup
import android.widget.TextView

import com.google.android.material.tabs.TabLayout
import com.vallevel.platform.R
import com.vallevel.platform.v2.ui.common.SimpleOnTabSelectedListener
import com.vallevel.platform.v2.ui.productdetail.ProductInfo

/**
 * The customisations the product supports (就近仓定制, 报关定制 ...), one tab each, with the chosen
 * one's tip below.
 */
internal class CustomTabViewHolder(parent: ViewGroup) :
    DetailViewHolder(parent, R.layout.product_detail_custom_tab_component) {

    private val tabs: TabLayout = itemView.findViewById(R.id.tabs_custom)
    private val tvTips: TextView = itemView.findViewById(R.id.tv_custom_tips)
    private var customs: List<ProductInfo.CustomInfo> = emptyList()

    init {
        tabs.addOnTabSelectedListener(object : SimpleOnTabSelectedListener() {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                showTips(tab?.position ?: 0)
            }
        })
    }

    override fun bindData(info: ProductInfo) {
        // customs is assigned before the tabs are rebuilt, so any selection callback fired while
        // adding them reads the new list.
        customs = info.supportedCustoms ?: emptyList()
        tabs.removeAllTabs()
        customs.forEach { tabs.addTab(tabs.newTab().setText(it.desc ?: "")) }
        // With no tabs the selected position is -1, which is coerced to 0; getOrNull then yields
        // no entry and the tip is empty.
        showTips(tabs.selectedTabPosition.coerceAtLeast(0))
    }

    private fun showTips(position: Int) {
        tvTips.text = customs.getOrNull(position)?.tips ?: ""
    }
}
