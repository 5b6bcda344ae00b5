/*
 * Connects two RecyclerViews to a CategoryViewModel scoped to this fragment. The parent list fills
 * the left adapter, and the right-hand list fills the right adapter and returns its scroll to the
 * top. The load state drives the MultipleStatusView. A tap on the left list becomes a right-list
 * position by matching a CategoryChildTitleData row's position to the tapped index. The pinned
 * header's views are kept in public fields, and the fragment itself is handed to
 * CategoryStickyCallback.
 */
package com.vallevel.platform.module.main.category

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.classic.common.MultipleStatusView
import com.vallevel.platform.R
import com.vallevel.platform.adapter.main.category.CateRightAdapter
import com.vallevel.platform.adapter.main.category.CategoryLeftAdapter
import com.vallevel.platform.bean.main.category.CATE_RIGHT_VIEW_TYPE
import com.vallevel.platform.bean.main.category.CategoryChildTitleData
import com.vallevel.platform.module.base.MultipleLoadState
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.v2.ui.common.TkAppFragment
import com.vallevel.ui.stickyitemdecoration.StickyHeadContainer
import com.vallevel.ui.stickyitemdecoration.StickyItemDecoration

/**
 * The category tab (MainActivity tab 1): the top groups on the left, their sub-groups with the
 * third-level entries on the right (the ad banner first when there is one). Tapping a left group
 * scrolls the right list to it; scrolling the right list pins the current group's title
 * (CategoryStickyCallback) and moves the left selection along.
 */
class CategoryFragment : TkAppFragment() {

    /**
     * Both adapters are created with the fragment, not the view, so the observers only ever swap
     * their data.
     */
    val mCategoryLeftAdapter = CategoryLeftAdapter()
    val mCateRightAdapter = CateRightAdapter()

    /** The pinned group title and its "more" link, inside R.id.stick_container. */
    var stickTitleView: TextView? = null
    var stickMoreTv: TextView? = null

    /**
     * These are nullable because they are set in onCreateView, and every use goes through a safe
     * call.
     */
    private var multipleStatusView: MultipleStatusView? = null
    private var rightRecyclerView: RecyclerView? = null
    private var rightLayoutManager: LinearLayoutManager? = null

    /**
     * ViewModelProvider(this) scopes the view model to this fragment, so a recreated view observes
     * the same loaded data.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(CategoryViewModel::class.java)
    }

    override fun getLayoutId(): Int = R.layout.tk_fragment_category

    override fun onCreateView(mainView: View) {
        StatusBarUtil.setPaddingSmart(requireContext(), mainView.findViewById(R.id.top_view))
        multipleStatusView = mainView.findViewById(R.id.multipleStatusView)
        // Retry goes through getData, so it is skipped in the same way when the fragment isn't
        // added.
        multipleStatusView?.setOnRetryClickListener { getData() }

        val leftRecyclerView = mainView.findViewById<RecyclerView>(R.id.recyclerCategoryGroup)
        leftRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        leftRecyclerView.adapter = mCategoryLeftAdapter
        // The left adapter reports the index of the tapped group, and scrollRightToGroup looks for
        // that index among the right list's group-title rows.
        mCategoryLeftAdapter.setOnSwapClickListener(object : CategoryLeftAdapter.OnSwapClickListener {
            override fun onSwapPosition(position: Int) {
                scrollRightToGroup(position)
            }
        })

        val stickContainer = mainView.findViewById<StickyHeadContainer>(R.id.stick_container)
        stickTitleView = mainView.findViewById(R.id.tv_stick_title)
        stickMoreTv = mainView.findViewById(R.id.tv_stick_more)
        stickContainer.setDataCallback(CategoryStickyCallback(this))

        // This is kept as a LinearLayoutManager field because scrollToPositionWithOffset is on the
        // layout manager, not on RecyclerView.
        val rightLayoutManager = LinearLayoutManager(requireContext())
        this.rightLayoutManager = rightLayoutManager
        rightRecyclerView = mainView.findViewById<RecyclerView>(R.id.recyclerCategoryRight).apply {
            layoutManager = rightLayoutManager
            adapter = mCateRightAdapter
            addItemDecoration(StickyItemDecoration(stickContainer, CATE_RIGHT_VIEW_TYPE))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers are bound to viewLifecycleOwner, so they stop with the view and a new view
        // receives the latest value again.
        viewModel.categoryParentLiveData.observe(viewLifecycleOwner, Observer {
            mCategoryLeftAdapter.setNewData(it)
        })
        viewModel.cateRightLiveData.observe(viewLifecycleOwner, Observer {
            mCateRightAdapter.setNewData(it)
            // A new tree starts from the top, so an old scroll offset doesn't land in the middle
            // of different groups.
            rightRecyclerView?.scrollToPosition(0)
        })
        // Any state other than these four shows the content.
        viewModel.multipleStatusLiveData.observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                MultipleLoadState.STATUS_LOADING -> multipleStatusView?.showLoading()
                MultipleLoadState.STATUS_EMPTY -> multipleStatusView?.showEmpty()
                MultipleLoadState.STATUS_ERROR -> multipleStatusView?.showError()
                MultipleLoadState.STATUS_NO_NETWORK -> multipleStatusView?.showNoNetwork()
                else -> multipleStatusView?.showContent()
            }
        })
        // The safe-call chain skips the text when the error layout has no R.id.error_view_tv.
        viewModel.multipleStatusErrorMessage.observe(viewLifecycleOwner, Observer { message ->
            multipleStatusView?.findViewById<TextView>(R.id.error_view_tv)?.text = message
        })
        getData()
    }

    /** Loads the category tree again (also MainActivity's refresh); nothing before the tab is added. */
    fun getData() {
        // The guard also protects the lazy viewModel, because a ViewModelProvider on a fragment
        // that is not attached throws.
        if (!isAdded) return
        viewModel.getCategoryData()
    }

    /** Scrolls the right list so the first row of the left group at [groupIndex] is at the top. */
    private fun scrollRightToGroup(groupIndex: Int) {
        // Example: with rows [banner, title(position 0), entries, title(position 1), entries],
        // left index 1 finds the second title row. If no title row has that position, the result
        // is -1 and nothing scrolls.
        val target = mCateRightAdapter.data.indexOfFirst { it is CategoryChildTitleData && it.position == groupIndex }
        if (target >= 0) {
            // stopScroll runs first so that a running fling doesn't carry the list past the target
            // after the jump. An offset of 0 puts the title row at the very top.
            rightRecyclerView?.stopScroll()
            rightLayoutManager?.scrollToPositionWithOffset(target, 0)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): CategoryFragment = CategoryFragment()
    }
}
