/*
 * Shows one menu's products in a two-column grid. Each page has its own NewProductViewModel, which
 * is given the carry params and asked for the products of its menu value. The first page refills
 * productList, which the adapter and the click handler share, and later pages are appended through
 * the adapter. SmartRefreshLayout serves only for loading more, and the load-more footer is
 * finished by three LiveData: a page, the end, or a failure. The status view shows the first
 * load's state, and its retry repeats the first-page request.
 */
package com.vallevel.platform.module.main.home.v2.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.classic.common.MultipleStatusView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.vallevel.platform.R
import com.vallevel.platform.home.adapter.HomeRecyclerViewProductAdapter
import com.vallevel.platform.home.data.bean.HomeProductInfo
import com.vallevel.platform.module.base.MultipleLoadState
import com.vallevel.platform.utils.AntiShakeUtils
import com.vallevel.platform.utils.IntentUtil

/**
 * One tab of a product zone: its products two per row, the next page loaded at the bottom; a tap
 * opens the product.
 */
class NewProductListFragment : Fragment() {

    companion object {
        private const val KEY_CARRY_PARAMS = "com.vallevel:carryParams"
        private const val KEY_MENU_VALUE = "com.vallevel:menuValue"

        fun newInstance(carryParamsStr: String?, menuValue: String): NewProductListFragment {
            return NewProductListFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_CARRY_PARAMS, carryParamsStr)
                    putString(KEY_MENU_VALUE, menuValue)
                }
            }
        }
    }

    /**
     * ViewModelProvider(this) scopes the view model to this page, so each tab of the pager gets
     * its own instance.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(NewProductViewModel::class.java) }
    /**
     * The click handler looks products up here by position, which is why this same list object is
     * given to the adapter and to setNewData.
     */
    private val productList = mutableListOf<HomeProductInfo>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.tk_fragment_new_product_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.setCarryParams(arguments?.getString(KEY_CARRY_PARAMS))
        // A missing menu value becomes "" and is still sent with the first-page request and with
        // retries.
        val menuValue = arguments?.getString(KEY_MENU_VALUE) ?: ""
        val refresh = view.findViewById<SmartRefreshLayout>(R.id.smartRefresh)
        val statusView = view.findViewById<MultipleStatusView>(R.id.multipleStatusView)
        val recycler = view.findViewById<RecyclerView>(R.id.recyclerView)
        recycler.layoutManager = GridLayoutManager(requireContext(), 2)
        val adapter = HomeRecyclerViewProductAdapter(productList)
        adapter.bindToRecyclerView(recycler)
        adapter.setOnItemClickListener { _, itemView, position ->
            if (position >= productList.size || AntiShakeUtils.isInvalidClick(itemView)) {
                return@setOnItemClickListener
            }
            val product = productList[position]
            IntentUtil.lunchProductDetail(requireContext(), product.sale_product_id, product.product_img_url)
        }
        // Pull-to-refresh is off, so the first page is requested again only through the status
        // view's retry.
        refresh.setEnableRefresh(false)
        refresh.setOnLoadMoreListener { viewModel.getMoreProductData() }
        statusView.setOnRetryClickListener { viewModel.getProductData(menuValue) }

        viewModel.productLiveData.observe(viewLifecycleOwner, Observer { list ->
            productList.clear()
            productList.addAll(list)
            adapter.setNewData(productList)
            refresh.resetNoMoreData()
        })
        viewModel.moreProductLiveData.observe(viewLifecycleOwner, Observer { list ->
            if (list.isEmpty()) {
                refresh.finishLoadMoreWithNoMoreData()
            } else {
                adapter.addData(list)
                refresh.finishLoadMore()
            }
        })
        // A failed page closes the footer as a failure and keeps the rows already shown, so
        // loading more can be tried again.
        viewModel.loadMoreFailed.observe(viewLifecycleOwner, Observer { refresh.finishLoadMore(false) })
        viewModel.multipleStatusLiveData.observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                MultipleLoadState.STATUS_LOADING -> statusView.showLoading()
                MultipleLoadState.STATUS_EMPTY -> statusView.showEmpty()
                MultipleLoadState.STATUS_ERROR -> {
                    statusView.showError()
                    viewModel.multipleStatusErrorMessage.value?.takeIf { it.isNotEmpty() }?.let {
                        statusView.findViewById<TextView>(R.id.error_view_tv)?.text = it
                    }
                }
                else -> statusView.showContent()
            }
        })
        // The first page starts with the view, so a recreated view requests it again.
        viewModel.getProductData(menuValue)
    }
}
