package com.vallevel.platform.home.holder

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.vallevel.platform.R
import com.vallevel.platform.home.CategoryView
import com.vallevel.platform.home.adapter.HomeMainAdapter
import com.vallevel.platform.home.data.bean.HomeProductInfo
import com.vallevel.platform.home.data.bean.HomeTabInfo
import com.vallevel.platform.home.data.bean.HomeViewInfo
import com.vallevel.platform.home.utils.HomeIndicatorHelper
import com.vallevel.platform.home.widget.NestedViewModel

/**
 * 瀑布流: the tab strip of the waterfall module and, under it, one paged product grid
 * (CategoryView) per tab. A grid asks for its first page when it is first shown; its next pages
 * when it is scrolled near its end.
 */
class HomeTabViewHolder(itemView: View, private val mActivity: FragmentActivity) : RecyclerView.ViewHolder(itemView),
        CategoryView.RequestLoadMoreListener {

    private val tabParent: LinearLayout = itemView.findViewById(R.id.llHomeTab)
    private val viewPager: ViewPager = itemView.findViewById(R.id.vpHomeTab)
    private val indicatorHelper = HomeIndicatorHelper()
    private var mListener: RequestPageLoadMoreListener? = null

    /** The grid of each tab index made so far. */
    val cacheVies = HashMap<Int, CategoryView>()
    private val pages = mutableListOf<CategoryView>()

    private val pagerAdapter = object : PagerAdapter() {
        override fun getCount(): Int = pages.size

        override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = pages[position]
            if (view.parent == null) {
                container.addView(view)
            }
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun getItemPosition(`object`: Any): Int = POSITION_NONE
    }

    init {
        viewPager.adapter = pagerAdapter
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                pages.getOrNull(position)?.onUserVisibleChange(true)
            }
        })
        // The grids fill the height the home list leaves them, so the tab strip can stay on top.
        ViewModelProvider(mActivity)[NestedViewModel::class.java].pagerHeight.observe(mActivity) { height ->
            if (height != null && height > 0 && viewPager.layoutParams.height != height - tabParent.measuredHeight) {
                viewPager.layoutParams.height = height - tabParent.measuredHeight
                viewPager.requestLayout()
            }
        }
    }

    fun setOnHomeTabLoadMoreListener(listener: RequestPageLoadMoreListener) {
        mListener = listener
    }

    /**
     * Shows the module's tabs; a tab whose products were loaded already ([cache]) shows them at
     * once, the others ask for theirs when first shown.
     */
    fun bindData(info: HomeViewInfo, cache: SparseArray<MutableList<HomeProductInfo>>) {
        val tabInfo = info.localData as? HomeTabInfo
        if (tabInfo == null || tabInfo.list.isEmpty()) {
            HomeMainAdapter.toggleItemViewVisibility(this, false, false)
            return
        }
        HomeMainAdapter.toggleItemViewVisibility(this, true, false)
        pages.clear()
        tabInfo.list.forEachIndexed { index, tab ->
            tab.indexPosition = index
            val view = cacheVies.getOrPut(index) {
                CategoryView(itemView.context, indexPosition = index).also {
                    it.setTag(R.id.tk_home_recyclerview_layout, index)
                    it.setOnRequestLoadMoreListener(this)
                }
            }
            cache.get(index)?.let { view.categoryViewSetNewData(it, false) }
            pages.add(view)
        }
        pagerAdapter.notifyDataSetChanged()
        indicatorHelper.initTabList(tabParent, tabInfo.list, viewPager)
        tabParent.visibility = if (tabInfo.list.size > 1) View.VISIBLE else View.GONE
        pages.getOrNull(viewPager.currentItem)?.onUserVisibleChange(true)
    }

    /** The first page of a tab arrived. */
    fun initHttpCateData(indexPosition: Int, list: MutableList<HomeProductInfo>) {
        cacheVies[indexPosition]?.categoryViewSetNewData(list, true)
    }

    /** A further page of a tab arrived. */
    fun addData(indexPosition: Int, list: MutableList<HomeProductInfo>) {
        cacheVies[indexPosition]?.addData(list)
    }

    fun getCurrentRecyclerView(): CategoryView? = pages.getOrNull(viewPager.currentItem)

    /** The page is loaded anew: the grids are dropped with their products. */
    fun clean() {
        cacheVies.clear()
        pages.clear()
        pagerAdapter.notifyDataSetChanged()
    }

    override fun onRequestFirst(indexPosition: Int) {
        mListener?.onRequestFirst(indexPosition)
    }

    override fun onLoadMoreRequested(indexPosition: Int, pageIndex: Int) {
        mListener?.onLoadMoreRequested(indexPosition, pageIndex)
    }

    interface RequestPageLoadMoreListener {
        fun onLoadMoreRequested(indexPosition: Int, pageIndex: Int)
        fun onRequestFirst(indexPosition: Int)
    }

    companion object {
        fun onCreateViewHolder(activity: FragmentActivity, parent: ViewGroup): HomeTabViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.home__recycler_home_tab, parent, false)
            return HomeTabViewHolder(view, activity)
        }
    }
}
