/*
 * Keeps the selected tab's label bold and the others regular by calling TabLayoutCompat at three
 * points: the selection listener, addTab and selectTab. The listener covers ordinary selection
 * changes. The overrides set the weight when a tab is first added and whenever selectTab runs,
 * including reselection, which does not trigger onTabSelected.
 */
package com.vallevel.imagesearch.widgets

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout
import com.vallevel.components.utils.TabLayoutCompat

/**
 * 选中的tab item文字加粗，未选中的tab item取消加粗
 */
class ScaleTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TabLayout(context, attrs) {
    /**
     * 此处增加TabSelectedListener并重写OnTabSelected、OnTabUnSelected回调实现tab内文字加粗和取消tab文字加粗
     */
    init {
        addOnTabSelectedListener(
            object : OnTabSelectedListener {
                override fun onTabSelected(tab: Tab?) {
                    TabLayoutCompat.setTabViewTextBold(tab?.view, true)
                }

                override fun onTabUnselected(tab: Tab?) {
                    TabLayoutCompat.setTabViewTextBold(tab?.view, false)
                }

                // Reselecting leaves the tab selected, so its weight stays bold and nothing is
                // done.
                override fun onTabReselected(tab: Tab?) {
                }
            }
        )
    }

    override fun addTab(tab: Tab, position: Int, setSelected: Boolean) {
        super.addTab(tab, position, setSelected)
        // Runs after super so the tab's view exists; the starting weight follows setSelected.
        TabLayoutCompat.setTabViewTextBold(tab.view, setSelected)
    }

    override fun selectTab(tab: Tab?, updateIndicator: Boolean) {
        super.selectTab(tab, updateIndicator)
        // tab may be null here, and tab?.view then passes null to TabLayoutCompat.
        TabLayoutCompat.setTabViewTextBold(tab?.view, true)
    }
}
