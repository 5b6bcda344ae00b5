/*
 * Shows one tab of a paged product list one to a row. The view is a bare RecyclerView built in
 * code, and the base fragment is given a SingleColumnProductListAdapter and a vertical
 * LinearLayoutManager. The class is open so a subclass can change any of these choices.
 */
package com.vallevel.components.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.components.adapter.CustomComponentProductListAdapter
import com.vallevel.components.adapter.SingleColumnProductListAdapter

/**
 * One tab of 分页单列品区 (the leader board): its products one to a row, page after page.
 */
open class SingleColumnProductListFragment : CustomComponentProductListFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return RecyclerView(inflater.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    /**
     * The fragment's view is the list itself, so this throws if called before onCreateView or
     * after the view is destroyed.
     */
    override fun getRecyclerView(): RecyclerView = requireView() as RecyclerView

    override fun createProductListAdapter(): CustomComponentProductListAdapter = SingleColumnProductListAdapter()

    override fun createLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(requireContext())
}
