package com.vallevel.components.viewholder

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.vallevel.components.R
import com.vallevel.components.model.PageComponent
import com.vallevel.components.model.TabInfo
import com.vallevel.components.ui.CustomComponentProductListFragment
import com.vallevel.components.ui.LimitedSaleProductListFragment

/**
 * 限时热销: a session per tab (its title over the session's time), each page counting down and listing its products.
 */
class LimitedSaleComponentViewHolder(parent: ViewGroup) : NestedTabWithViewPager2VH(parent) {

    override fun onCreatePage(component: PageComponent?, tabInfo: TabInfo?): Fragment {
        if (component == null) {
            throw IllegalArgumentException("Invalid component")
        }
        if (tabInfo == null) {
            throw IllegalArgumentException("Invalid tab info")
        }
        return CustomComponentProductListFragment.newInstance(
            component,
            tabInfo.index,
            LimitedSaleProductListFragment::class.java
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
        tab.text = if (tabInfo.subTitle.isNullOrEmpty()) tabInfo.title else "${tabInfo.title}\n${tabInfo.subTitle}"
    }

    override fun configTabLayout(component: PageComponent?, tabLayout: TabLayout) {
        tabLayout.setTabIndicatorFullWidth(false)
        tabLayout.setSelectedTabIndicator(R.drawable.tab_indicator)
        tabLayout.setSelectedTabIndicatorHeight(sDefaultIndicatorHeight)
    }
}
