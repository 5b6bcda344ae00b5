package com.vallevel.components.viewholder

import android.view.ViewGroup
import com.vallevel.components.ui.MultiColumnProductListFragment

/**
 * 分页双列品区: a tab per list, each page listing its products two to a row.
 */
class PagedMultiColumnProductComponentVH(parent: ViewGroup) : ProductListTabsVH(parent, MultiColumnProductListFragment::class.java)
