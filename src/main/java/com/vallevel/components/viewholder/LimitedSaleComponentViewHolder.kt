package com.vallevel.components.viewholder

import android.view.ViewGroup
import com.vallevel.components.ui.LimitedSaleProductListFragment

/**
 * 限时热销: a session per tab (its title over the session's time), each page counting down and listing its products.
 */
class LimitedSaleComponentViewHolder(parent: ViewGroup) : ProductListTabsVH(parent, LimitedSaleProductListFragment::class.java)
