/*
 * Hosts a tabbed ViewPager2 of fragments inside a list item, with the tabs and pages built from
 * the TabInfo list decoded from a component. The public bindData decodes TabDataModel and lets the
 * subclass style the TabLayout. The private bindData then takes a new timestamp, swaps in the data
 * set and refreshes the FragmentStateAdapter. Page ids combine that timestamp with each TabInfo's
 * hash, so each rebind produces new ids. The last selected page index is kept in a StateViewModel
 * obtained from activityHost, and it is restored on rebind. Subclasses supply the page fragments,
 * the tab labels and the tab styling.
 */
package com.vallevel.components.viewholder

import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.vallevel.components.R
import com.vallevel.components.model.PageComponent
import com.vallevel.components.model.TabDataModel
import com.vallevel.components.model.TabInfo
import com.vallevel.components.ui.CustomComponentProductListFragment
import com.vallevel.components.utils.TabLayoutCompat
import com.dorletec.encode.json.JsonUtil
import com.dorletec.util.android.DisplayUtil

abstract class NestedTabWithViewPager2VH(parent: ViewGroup) :
    CustomComponentViewHolder(R.layout.nested_tab_with_viewpager2, parent) {

    companion object {

        /**
         * Indicator height in pixels (2dp), computed on the first bind before configTabLayout
         * runs, so subclasses can read it there.
         */
        var sDefaultIndicatorHeight = 0

    }

    private var mComponent: PageComponent? = null

    private val tabs = itemView.findViewById<TabLayout>(R.id.tabs)

    private val pager = itemView.findViewById<ViewPager2>(R.id.pager)

    /**
     * Fragments created so far, keyed by page position, and used by
     * resetPageScrollPositionInternal.
     */
    private val mPageFragment = SparseArray<Fragment>()

    private val mPageAdapter = object : FragmentStateAdapter(activityHost) {

        override fun getItemCount(): Int {
            return mDataSet?.size ?: 0
        }

        override fun createFragment(position: Int): Fragment {
            val tabInfo = mDataSet?.get(position)
            val fragment = onCreatePage(mComponent, tabInfo!!)
            val args = if (fragment.arguments != null) fragment.arguments!! else Bundle()
            // Pages get showTopPlaceholder only when there are two or more tabs, which is also
            // when bindData makes the tab strip visible.
            if ((mDataSet?.size ?: 0) > 1) {
                args.putBoolean("com.vallevel.components:showTopPlaceholder", true)
            }
            // An existing arguments Bundle is changed in place; a new one is attached only when
            // the fragment had none.
            if (fragment.arguments == null) {
                fragment.arguments = args
            }
            mPageFragment.put(position, fragment)
            return fragment
        }

        override fun getItemId(position: Int): Long {
            // For example, with timestamp T and item hash H the id is T + H, so every rebind with
            // a new T changes all ids.
            return mLastUpdateTimeMills + (mDataSet?.get(position)?.hashCode() ?: 0)
        }

        // Must agree with getItemId: ids made with an earlier timestamp are reported as absent, so
        // the adapter treats those fragments as gone.
        override fun containsItem(itemId: Long): Boolean {
            val dataSet = mDataSet
            dataSet.orEmpty().forEach { item ->
                if (mLastUpdateTimeMills + item.hashCode() == itemId) {
                    return true
                }
            }
            return false
        }
    }

    private val mTabConfigStrategy = object : TabLayoutMediator.TabConfigurationStrategy {

        override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
            val tabInfo = mDataSet?.get(position)
            // Only the first tab starts bold; later changes come from the OnTabSelectedListener in
            // init.
            TabLayoutCompat.setTabViewTextBold(tab.view, position == 0)
            onConfigTab(tab, position, mComponent, tabInfo)
        }

    }

    /**
     * Declared before init, so both fields are initialized before attach() or the adapter can read
     * them.
     */
    private var mLastUpdateTimeMills = System.currentTimeMillis()

    private var mDataSet: List<TabInfo>? = null

    init {
        pager.adapter = mPageAdapter
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Records the page so it can be restored the next time data is bound.
                mViewModel.mLastSelectedIndex = position
            }
        })
        val mediator = TabLayoutMediator(tabs, pager, mTabConfigStrategy)
        mediator.attach()
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                TabLayoutCompat.setTabViewTextBold(tab.view, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                TabLayoutCompat.setTabViewTextBold(tab.view, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    /**
     * A getter with no backing field, so the page callback in init can use it even though it is
     * declared later; each call asks the provider again for the StateViewModel.
     */
    private val mViewModel: StateViewModel
        get() {
            val viewModelProvider = ViewModelProvider(activityHost, StateViewModel.Factory())
            return viewModelProvider[StateViewModel::class.java]
        }

    abstract fun onCreatePage(component: PageComponent?, tabInfo: TabInfo?): Fragment

    abstract fun onConfigTab(
        tab: TabLayout.Tab,
        position: Int,
        component: PageComponent?,
        tabInfo: TabInfo?
    )

    abstract fun configTabLayout(component: PageComponent?, tabLayout: TabLayout)

    final override fun bindData(component: PageComponent) {
        if (sDefaultIndicatorHeight == 0) {
            sDefaultIndicatorHeight = DisplayUtil.dp2pixel(itemView.context, 2f)
        }
        mComponent = component
        val model = JsonUtil.decode(component.data, TabDataModel::class.java)
        val tabs = mutableListOf<TabInfo>()
        tabs.addAll(model?.tabs ?: emptyList())
        // Passes the TabLayout field, not the local list named tabs.
        configTabLayout(mComponent, this.tabs)
        bindData(tabs)
    }

    private fun bindData(dataSet: List<TabInfo>) {
        mLastUpdateTimeMills = System.currentTimeMillis()
        if (mDataSet != dataSet) {
            mDataSet = dataSet
        }
        // Runs on every bind because the new timestamp has already changed every item id.
        mPageAdapter.notifyDataSetChanged()
        val state: StateViewModel = mViewModel
        val lastSelectIndex = state.mLastSelectedIndex
        // -1 means no page has been selected yet; the saved page is restored without animation.
        if (lastSelectIndex >= 0) {
            pager.setCurrentItem(lastSelectIndex, false)
        }
        // With zero or one tab, the strip is hidden and swiping is turned off.
        if (dataSet.size < 2) {
            tabs.visibility = View.GONE
            pager.isUserInputEnabled = false
        } else {
            tabs.visibility = View.VISIBLE
            pager.isUserInputEnabled = true
        }
    }

    fun resetPageScrollPositionInternal() {
        val size = mPageFragment.size()
        for (i in 0 until size) {
            val key = mPageFragment.keyAt(i)
            val fragment = mPageFragment[key]
            // Only CustomComponentProductListFragment pages whose view exists are scrolled; all
            // other pages are skipped.
            if (fragment is CustomComponentProductListFragment) {
                if (fragment.view != null) {
                    fragment.getRecyclerView().scrollToPosition(0)
                }
            }
        }
    }

    fun resetPageScrollPosition() {
        resetPageScrollPositionInternal()
    }

    private class StateViewModel : ViewModel() {

        /**
         * Stays -1 until the first page-selected callback.
         */
        var mLastSelectedIndex = -1

        class Factory : ViewModelProvider.Factory {
            /**
             * Always builds a StateViewModel, whatever modelClass is passed.
             */
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return StateViewModel() as T
            }
        }
    }

}
