/*
 * Supplies NestedTabWithViewPager2VH with the tabs of a paged product block. Each page is a
 * CustomComponentProductListFragment of pageClass for that tab's index, and each tab shows its
 * title and subtitle. The tab bar gets an indicator as wide as the tab's content.
 */
package com.vallevel.components.viewholder

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.vallevel.components.R
import com.vallevel.components.model.PageComponent
import com.vallevel.components.model.TabInfo
import com.vallevel.components.ui.CustomComponentProductListFragment

/**
 * The paged product blocks: a tab per list (its title over its subtitle), each page a product list of
 * [pageClass].
 */
abstract class ProductListTabsVH(
    parent: ViewGroup,
    private val pageClass: Class<out CustomComponentProductListFragment>
) : NestedTabWithViewPager2VH(parent) {

    /**
     * Both arguments are required; a null one throws IllegalArgumentException instead of building
     * an empty page.
     */
    override fun onCreatePage(component: PageComponent?, tabInfo: TabInfo?): Fragment {
        if (component == null) {
            throw IllegalArgumentException("Invalid component")
        }
        if (tabInfo == null) {
            throw IllegalArgumentException("Invalid tab info")
        }
        return CustomComponentProductListFragment.newInstance(component, tabInfo.index, pageClass)
    }

    override fun onConfigTab(
        tab: TabLayout.Tab,
        position: Int,
        component: PageComponent?,
        tabInfo: TabInfo?
    ) {
        if (tabInfo == null) {
            throw IllegalArgumentException("Invalid tab info")
        }
        // A tab with title "A" and subtitle "B" reads "A" over "B" on two lines; a null or empty
        // subtitle leaves just "A".
        tab.text = if (tabInfo.subTitle.isNullOrEmpty()) tabInfo.title else "${tabInfo.title}\n${tabInfo.subTitle}"
    }

    override fun configTabLayout(component: PageComponent?, tabLayout: TabLayout) {
        // The indicator spans the tab's content rather than the whole tab, drawn with
        // tab_indicator at the shared default height.
        tabLayout.setTabIndicatorFullWidth(false)
        tabLayout.setSelectedTabIndicator(R.drawable.tab_indicator)
        tabLayout.setSelectedTabIndicatorHeight(sDefaultIndicatorHeight)
    }
}
