/*
 * Lists one shop's products in a two-column grid driven by ShopPageViewModel. onViewCreated copies
 * the shop id and sort from the arguments into the view model, then wires the adapter, the footer
 * and retry. It then observes the view model and finally calls onListReady, which
 * ShopSearchFragment overrides to wait for a search instead. productList is the list the adapter
 * is built on and the one the first-page observer refills. Whether it holds anything decides
 * between the empty, error and content pages.
 */
package com.vallevel.platform.module.main.shop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.classic.common.MultipleStatusView
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.vallevel.common.utils.OSSUtils
import com.vallevel.platform.R
import com.vallevel.platform.home.adapter.HomeRecyclerViewProductAdapter
import com.vallevel.platform.home.data.bean.HomeProductInfo
import com.vallevel.platform.module.base.MultipleLoadState
import com.vallevel.platform.utils.AntiShakeUtils
import com.vallevel.platform.utils.IntentUtil

/**
 * A shop's products in one sort order (1 default, 2 sales, 3 new, 4 hot; the shop page's tabs),
 * two per row, ten per page, the next page loaded at the bottom; a tap opens the product.
 */
open class ShopPageFragment : Fragment() {

    /**
     * Protected so subclasses such as ShopSearchFragment can set inputs on it before calling
     * getProductData.
     */
    protected val viewModel: ShopPageViewModel by lazy {
        ViewModelProvider(this).get(ShopPageViewModel::class.java)
    }

    private val productList = mutableListOf<HomeProductInfo>()
    private lateinit var adapter: HomeRecyclerViewProductAdapter
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var statusView: MultipleStatusView
    private lateinit var recyclerView: RecyclerView
    private var skeletonScreen: SkeletonScreen? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.tk_fragment_shop_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments, the shop id falls back to -1 and the sort to 1.
        viewModel.mallId = arguments?.getLong(KEY_MALL_ID, -1L) ?: -1L
        viewModel.sortType = arguments?.getInt(KEY_SORT, 1) ?: 1
        refreshLayout = view.findViewById(R.id.smartRefresh)
        statusView = view.findViewById(R.id.multipleStatusView)
        recyclerView = view.findViewById(R.id.recyclerView)

        recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        adapter = HomeRecyclerViewProductAdapter(productList)
        adapter.bindToRecyclerView(recyclerView)
        // Taps on a position past productList, and repeated taps that AntiShakeUtils rejects, are
        // ignored.
        adapter.setOnItemClickListener { _, itemView, position ->
            if (position >= productList.size || AntiShakeUtils.isInvalidClick(itemView)) {
                return@setOnItemClickListener
            }
            val product = productList[position]
            // The cover is resized to the adapter's imageSize width and handed to the detail
            // screen with the product id.
            val imageUrl = OSSUtils.resizeLiftGifByWidth(product.product_img_url, HomeRecyclerViewProductAdapter.imageSize)
            IntentUtil.lunchProductDetail(requireContext(), product.sale_product_id, imageUrl)
        }
        // Pull-to-refresh is turned off here. Load-more stays off until a first page with products
        // arrives.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnLoadMoreListener { viewModel.getProductMoreData() }
        statusView.setOnRetryClickListener { viewModel.getProductData() }

        // The skeleton is built over the recycler view on first use and afterwards only shown or
        // hidden again.
        viewModel.skeletonLiveData.observe(viewLifecycleOwner, Observer { show ->
            if (show == true) {
                if (skeletonScreen == null) {
                    skeletonScreen = Skeleton.bind(recyclerView)
                        .adapter(adapter)
                        .shimmer(false)
                        .color(R.color.custom_add_color)
                        .load(R.layout.item_skeleton_product_list)
                        .show()
                } else {
                    skeletonScreen?.show()
                }
            } else {
                skeletonScreen?.hide()
            }
        })
        viewModel.listLiveData.observe(viewLifecycleOwner, Observer { list ->
            productList.clear()
            // A null list is treated as empty, and the shared list is refilled in place before
            // being handed to the adapter.
            productList.addAll(list ?: emptyList())
            adapter.setNewData(productList)
            // A new first page clears an earlier end-of-list mark. Load-more is turned on only
            // when the page had products, so an empty shop shows the empty page with no footer.
            refreshLayout.resetNoMoreData()
            refreshLayout.setEnableLoadMore(productList.isNotEmpty())
            if (productList.isEmpty()) {
                statusView.showEmpty()
            } else {
                statusView.showContent()
            }
        })
        viewModel.listMoreLiveData.observe(viewLifecycleOwner, Observer { list ->
            if (list.isNullOrEmpty()) {
                refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                adapter.addData(list)
                refreshLayout.finishLoadMore()
            }
        })
        viewModel.dataErrorLiveData.observe(viewLifecycleOwner, Observer {
            // A failed further page only closes the footer as failed, and the products already
            // shown stay.
            refreshLayout.finishLoadMore(false)
        })
        viewModel.multipleStatusLiveData.observe(viewLifecycleOwner, Observer { state ->
            if (state == MultipleLoadState.STATUS_CONTENT && productList.isNotEmpty()) {
                statusView.showContent()
            }
        })
        viewModel.multipleStatusErrorMessage.observe(viewLifecycleOwner, Observer {
            // The error page appears only when nothing is listed; with products on screen, an
            // error leaves them visible.
            if (productList.isEmpty()) {
                statusView.showError()
            }
        })
        // Called last so the first load starts with every observer registered.
        onListReady()
    }

    /** The first load: the products in the sort order this page was made with. */
    protected open fun onListReady() {
        viewModel.getProductData()
    }

    /** Reloads the list, from its first page, in this sort order. */
    fun getData(sort: Int) {
        // Only the sort changes here; the shop id set in onViewCreated is kept.
        viewModel.sortType = sort
        viewModel.getProductData()
    }

    companion object {
        const val KEY_SORT = "com.vallevel.platform.module.main.shop.sort"
        const val KEY_MALL_ID = "com.vallevel.platform.module.main.shop.mall_id"

        @JvmStatic
        fun newInstance(sort: Int, mallId: Long): ShopPageFragment {
            val fragment = ShopPageFragment()
            fragment.arguments = Bundle().apply {
                putInt(KEY_SORT, sort)
                putLong(KEY_MALL_ID, mallId)
            }
            return fragment
        }
    }
}
