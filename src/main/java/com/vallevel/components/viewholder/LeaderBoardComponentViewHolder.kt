package com.vallevel.components.viewholder

import android.view.ViewGroup
import com.vallevel.components.ui.SingleColumnProductListFragment

/**
 * 分页单列品区 (the leader board): a tab per list, each page listing its products one to a row.
 */
class LeaderBoardComponentViewHolder(parent: ViewGroup) : ProductListTabsVH(parent, SingleColumnProductListFragment::class.java)
