package com.vallevel.platform.v2.ui.productdetail.viewholder

import android.view.ViewGroup
import android.widget.TextView

import com.vallevel.platform.R
import com.vallevel.platform.v2.ui.productdetail.ProductInfo

/**
 * A group purchase (团批): its rule, as the page's RuleViewModel loaded it into the view model
 * (purchaseRole), and the activity's subtitle.
 */
internal class PurchaseSaleViewHolder(parent: ViewGroup) :
    DetailViewHolder(parent, R.layout.product_detail_purchase_sale_component) {

    private val tvTitle: TextView = itemView.findViewById(R.id.tv_purchase_title)
    private val tvRole: TextView = itemView.findViewById(R.id.tv_purchase_role)

    override fun bindData(info: ProductInfo) {
        tvTitle.text = info.activityInfo?.subTitle ?: "团批"
        tvRole.text = viewModel.purchaseRole ?: ""
    }
}
