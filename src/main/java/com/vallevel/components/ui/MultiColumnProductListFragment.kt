/*
 * Shows one tab of a paged product list two to a row. The view is a bare RecyclerView built in
 * code, and the base fragment is given a MultiColumnProductListAdapter and a two-span grid. The
 * span lookup gives products one column each, while the top placeholder (when showTopPlaceHolder
 * is set) and the last item take the full row.
 */
package com.vallevel.components.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.components.adapter.CustomComponentProductListAdapter
import com.vallevel.components.adapter.MultiColumnProductListAdapter

/**
 * One tab of 分页双列品区: its products two to a row, page after page (the placeholder and the
 * loading footer take a whole row).
 */
class MultiColumnProductListFragment : CustomComponentProductListFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return RecyclerView(inflater.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    /**
     * The fragment's view is the list itself, so this works only while the view exists;
     * requireView throws before onCreateView and after it is destroyed.
     */
    override fun getRecyclerView(): RecyclerView = requireView() as RecyclerView

    override fun createProductListAdapter(): CustomComponentProductListAdapter = MultiColumnProductListAdapter()

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        val layoutManager = GridLayoutManager(requireContext(), 2)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Before an adapter is attached every position gets one span.
                val adapter = getRecyclerView().adapter ?: return 1
                val productStart = if (showTopPlaceHolder) 1 else 0
                // The -1 counts one trailing item after the products. For example, with the
                // placeholder and itemCount 12, productStart is 1 and productCount is 10, so
                // positions 1 to 10 take one span and positions 0 and 11 take two.
                val productCount = adapter.itemCount - productStart - 1
                return if (position < productStart || position >= productStart + productCount) 2 else 1
            }
        }
        return layoutManager
    }
}
