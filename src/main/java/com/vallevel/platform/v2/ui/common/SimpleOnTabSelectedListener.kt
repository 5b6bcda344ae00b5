package com.vallevel.platform.v2.ui.common

import com.google.android.material.tabs.TabLayout

/**
 * A TabLayout listener that does nothing, for callers that override only what they need.
 */
open class SimpleOnTabSelectedListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }
}
