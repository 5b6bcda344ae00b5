package com.vallevel.components.adapter

import android.util.TypedValue
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.vallevel.components.model.PageConfig
import com.vallevel.components.model.PageTabConfig
import com.vallevel.components.ui.CustomPageFragment

/**
 * The pages of a decorated page group, one [CustomPageFragment] per page of its tab config, titled
 * by the page's title. Each page's background continues the header's picture below the header
 * (status bar plus the 56dp bar).
 */
class CustomComponentHostPagerAdapter(private val activity: FragmentActivity) :
    FragmentStatePagerAdapter(activity.supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val pages = mutableListOf<PageConfig>()

    /** Shows the pages of [config] in place of the ones shown. */
    fun reset(config: PageTabConfig) {
        pages.clear()
        pages.addAll(config.pageList ?: emptyList())
        notifyDataSetChanged()
    }

    fun getConfig(position: Int): PageConfig = pages[position]

    override fun getCount(): Int = pages.size

    override fun getItem(position: Int): Fragment =
        CustomPageFragment.newInstance(pages[position], headerHeight())

    override fun getPageTitle(position: Int): CharSequence? = pages[position].title

    /** Pages come and go with reset, so no fragment is kept at a position. */
    override fun getItemPosition(`object`: Any): Int = PagerAdapter.POSITION_NONE

    private fun headerHeight(): Int {
        val resources = activity.resources
        val statusBarId = resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBar = if (statusBarId > 0) resources.getDimensionPixelSize(statusBarId) else 0
        return statusBar + TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 56f, resources.displayMetrics
        ).toInt()
    }
}
