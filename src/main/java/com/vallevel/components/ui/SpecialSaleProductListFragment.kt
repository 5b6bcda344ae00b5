/*
 * Gives CustomComponentProductListFragment the parts of a special sale tab. The whole page view is
 * a bare RecyclerView, its rows come from SpecialSaleProductListAdapter and a vertical
 * LinearLayoutManager lays them out, so the base fragment's list handling is reused as it is.
 */
package com.vallevel.components.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.components.adapter.CustomComponentProductListAdapter
import com.vallevel.components.adapter.SpecialSaleProductListAdapter

/**
 * One tab of 双列品区（样式二）: its products as special sale rows, page after page.
 */
class SpecialSaleProductListFragment : CustomComponentProductListFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return RecyclerView(inflater.context).apply {
            // Fills the container both ways, since no layout file supplies the size.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    /**
     * The root built in onCreateView is the RecyclerView itself; requireView throws when the view
     * does not exist yet or has been destroyed.
     */
    override fun getRecyclerView(): RecyclerView = requireView() as RecyclerView

    override fun createProductListAdapter(): CustomComponentProductListAdapter = SpecialSaleProductListAdapter()

    override fun createLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(requireContext())
}
