package com.vallevel.platform.home.vlayoutadapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * The pages of a ViewPager2 as fragments, each with its tab title.
 */
class ViewPager2Adapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fragmentManager, lifecycle) {

    private val fragments = mutableListOf<Fragment>()
    private val titles = mutableListOf<String>()

    fun setNewFragment(fragmentList: List<Fragment>, titleList: List<String>) {
        fragments.clear()
        fragments.addAll(fragmentList)
        titles.clear()
        titles.addAll(titleList)
        notifyDataSetChanged()
    }

    fun getTitle(position: Int): String = titles.getOrNull(position) ?: ""

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]

    override fun getItemId(position: Int): Long = fragments[position].hashCode().toLong()

    override fun containsItem(itemId: Long): Boolean = fragments.any { it.hashCode().toLong() == itemId }
}
