/*
 * A two-column staggered product grid for one home category that loads its data lazily. Nothing is
 * requested until onUserVisibleChange reports the view visible; then initData asks the listener
 * for the first page, and the caller answers with categoryViewSetNewData. Scroll-state changes and
 * the adapter's load-more callback both go through tryLoadMoreIfNeed, which asks for page index
 * through onLoadMoreRequested. The caller must answer each such request with addData or
 * loadMoreFail, or paging stays blocked. mDataList is the same list the adapter shows.
 */
package com.vallevel.platform.home

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.apkfuns.logutils.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallevel.common.utils.OSSUtils
import com.vallevel.platform.R
import com.vallevel.platform.adapter.main.productlist.ProductItemDecoration
import com.vallevel.platform.home.adapter.HomeProductAdapter
import com.vallevel.platform.home.adapter.OnUserVisibleChange
import com.vallevel.platform.home.data.bean.HomeProductInfo
import com.vallevel.platform.utils.AntiShakeUtils
import com.vallevel.platform.utils.IntentUtil
import com.vallevel.platform.view.CustomLoadMoreView

class CategoryView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, indexPosition: Int) : RecyclerView(context, attrs, defStyleAttr), OnUserVisibleChange {

    private var hasMoreLoadData = false
    /**
     * Set only in initData and never cleared, so the first-page request happens once per view.
     */
    private var hasLoadData = false
    private val mDataList = mutableListOf<HomeProductInfo>()
    var indexPosition: Int = -1
    /**
     * The adapter shares the mDataList instance. Here indexPosition is the constructor argument,
     * because the parameter shadows the property inside initializers.
     */
    private var mHomeRecyclerViewProductAdapter: HomeProductAdapter = HomeProductAdapter(mDataList, indexPosition)
    private lateinit var headerLoadingView: View
    private var isLoadingView = false
    private val staggeredGridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
    private val recyclerViewItemDecoration = ProductItemDecoration()
    private var requestLoadMoreListener: RequestLoadMoreListener? = null
    private var requestFirstData = false
    /**
     * Number of the next page to request: 2 after the first page arrives, then one more after each
     * addData.
     */
    private var index = 1

    init {
        this.indexPosition = indexPosition
        initRecyclerView()
        initLoadMore()
        index = 1
    }

    private fun initRecyclerView() {
        headerLoadingView = LayoutInflater.from(context).inflate(R.layout.tk_recycle_head_home_cate_loading, null)
        layoutManager = staggeredGridLayoutManager
        // Keeps the decoration from being added twice to this RecyclerView.
        if (itemDecorationCount == 0) {
            addItemDecoration(recyclerViewItemDecoration)
        }
        mHomeRecyclerViewProductAdapter.setOnItemClickListener { _, view, position ->
            if (AntiShakeUtils.isInvalidClick(view)) {
                return@setOnItemClickListener
            }
            //进入商品详情
            val product_img_url = mDataList[position].product_img_url
            val url = OSSUtils.resizeLiftGifByWidth(product_img_url, HomeProductAdapter.imageSize)
            IntentUtil.lunchProductDetail(
                    context,
                    mDataList[position].sale_product_id,
                    url!!)
        }
        // Binds load-more to this RecyclerView and sends it through tryLoadMoreIfNeed, so both
        // triggers share the same in-flight guard.
        mHomeRecyclerViewProductAdapter.setOnLoadMoreListener({
            tryLoadMoreIfNeed()
        }, this)
        adapter = mHomeRecyclerViewProductAdapter

        // The adapter is still empty at construction, so this shows the loading header at once.
        showLoadingView()
        mHomeRecyclerViewProductAdapter.setLoadMoreView(CustomLoadMoreView())
    }


    private fun initLoadMore() {
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                tryLoadMoreIfNeed()
            }
        })
    }

    fun notifyDataSetChangedAdapter() {
        adapter?.notifyDataSetChanged()
    }

    /**
     * Removes the loading header, then replaces the whole list. index is reset and then
     * incremented, so the next load-more asks for page 2. The empty view is set only for an empty
     * result that came from the network.
     */
    fun categoryViewSetNewData(data: MutableList<HomeProductInfo>, isHttp: Boolean) {
        hideLoading()
        index = 1
        mDataList.clear()
        mDataList.addAll(data)
        mHomeRecyclerViewProductAdapter.setNewData(mDataList)
        if (data.isEmpty() && isHttp) {
            mHomeRecyclerViewProductAdapter.setEmptyView(R.layout.tk_empty_new_home_product, this as ViewGroup)
        }
        index++
        requestFirstData = true
    }

    fun addData(data: List<HomeProductInfo>) {
        hasMoreLoadData = false
        index++
        mDataList.addAll(data)
        adapter?.run {
            // Notifies only the appended range: with 20 existing items and 10 new ones, this is
            // start 20 and count 10.
            notifyItemRangeInserted(mDataList.size - data.size, data.size)
        }
        // An empty page ends paging through loadMoreEnd; any other page re-enables load-more.
        if (data.isEmpty()) {
            mHomeRecyclerViewProductAdapter.loadMoreEnd()
        } else {
            mHomeRecyclerViewProductAdapter.loadMoreComplete()
        }
    }

    /**
     * Clears the in-flight flag but leaves index unchanged, so the next trigger asks for the same
     * page again.
     */
    fun loadMoreFail() {
        hasMoreLoadData = false
        mHomeRecyclerViewProductAdapter.loadMoreFail()
    }

    private fun tryLoadMoreIfNeed() {
        if (adapter == null) return
        val layoutManager = layoutManager
        if (layoutManager is StaggeredGridLayoutManager) {
            val lastPositions = IntArray(layoutManager.spanCount)
            layoutManager.findLastVisibleItemPositions(lastPositions)
            for (value in lastPositions) {
                // Fires when any column's last visible position is within 8 of the item count. For
                // example, with 30 items the threshold is 22, and last positions [21, 23] trigger
                // on 23.
                if (value >= (adapter?.itemCount?.minus(8)!!)) {
                    // loadMore always returns true, so the loop stops at the first qualifying
                    // column.
                    if (loadMore())
                        return
                    break
                }
            }
        }
    }

    /**
     * Requires the tk_home_recyclerview_layout tag to hold an Int, which is sent as the category
     * index; otherwise the cast throws.
     */
    private fun initData() {
        showLoadingView()
        index = 1
        hasLoadData = true
        Log.d("CategoryView", "initData select : ${getTag(R.id.tk_home_recyclerview_layout) as Int} ")
        requestLoadMoreListener?.onRequestFirst(getTag(R.id.tk_home_recyclerview_layout) as Int)
    }

    private fun showLoadingView() {
        // isLoadingView keeps the header from being added twice, and it is shown only while no
        // data is loaded.
        if (!isLoadingView && mHomeRecyclerViewProductAdapter.data.size == 0) {
            isLoadingView = true
            mHomeRecyclerViewProductAdapter.addHeaderView(headerLoadingView)
        }
    }

    private fun hideLoading() {
        if (isLoadingView) {
            mHomeRecyclerViewProductAdapter.removeHeaderView(headerLoadingView)
            isLoadingView = false
        }
    }

    private fun loadMore(): Boolean {
        LogUtils.d("loadMore")
        // hasMoreLoadData marks a page request in flight and is cleared by addData or loadMoreFail.
        // hasLoadData blocks paging until the first request has been made.
        if (!hasMoreLoadData && hasLoadData) {
            hasMoreLoadData = true
            LogUtils.d("loadMore request")
            requestLoadMoreListener?.onLoadMoreRequested(getTag(R.id.tk_home_recyclerview_layout) as Int, index)
        }
        return true
    }


    override fun onUserVisibleChange(isVisibleToUser:Boolean) {
        // Only the first time the view becomes visible triggers loading; later changes are
        // ignored.
        if (!hasLoadData && isVisibleToUser) {
            initData()
        }
    }

    fun setOnRequestLoadMoreListener(listener: RequestLoadMoreListener) {
        this.requestLoadMoreListener = listener
    }

    /**
     * Implemented by the owner, which loads the data and replies through categoryViewSetNewData,
     * addData or loadMoreFail.
     */
    interface RequestLoadMoreListener {
        fun onRequestFirst(indexPosition: Int)
        fun onLoadMoreRequested(indexPosition: Int, pageIndex: Int)
    }
}
