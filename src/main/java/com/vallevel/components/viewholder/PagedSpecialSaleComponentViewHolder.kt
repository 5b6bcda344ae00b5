/*
 * Tabbed holder for special-sale content. Each tab becomes a CustomComponentProductListFragment
 * built from the component and the tab's index, with SpecialSaleProductListFragment given as its
 * class. Each tab is labeled with its title. The indicator is styled with a custom drawable, does
 * not span the full tab width, and uses the base class's default height.
 */
package com.vallevel.components.viewholder

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.vallevel.components.R
import com.vallevel.components.model.PageComponent
import com.vallevel.components.model.TabInfo
import com.vallevel.components.ui.CustomComponentProductListFragment
import com.vallevel.components.ui.SpecialSaleProductListFragment

class PagedSpecialSaleComponentViewHolder(parent: ViewGroup) :
    NestedTabWithViewPager2VH(parent) {

    override fun onCreatePage(component: PageComponent?, tabInfo: TabInfo?): Fragment {
        // Both parameters are nullable in the base signature; here a missing one throws
        // IllegalArgumentException instead of producing a page.
        if (component == null) {
            throw IllegalArgumentException("Invalid component")
        }
        if (tabInfo == null) {
            throw IllegalArgumentException("Invalid tab info")
        }
        return CustomComponentProductListFragment.newInstance(
            component,
            tabInfo.index,
            SpecialSaleProductListFragment::class.java
        )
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
        tab.text = tabInfo.title
    }

    override fun configTabLayout(component: PageComponent?, tabLayout: TabLayout) {
        tabLayout.setTabIndicatorFullWidth(false)
        tabLayout.setSelectedTabIndicator(R.drawable.tab_indicator)
        // The base bindData sets sDefaultIndicatorHeight before it calls this method, so the value
        // is already in pixels here.
        tabLayout.setSelectedTabIndicatorHeight(sDefaultIndicatorHeight)
    }
}
