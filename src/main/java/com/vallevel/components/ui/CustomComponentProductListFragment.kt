/*
 * Base fragment that shows one page component's products in a RecyclerView and loads them page by
 * page through the activity-scoped CustomPageViewModel. Subclasses supply the view, the
 * RecyclerView, the layout manager and the product adapter, and the arguments carry the component
 * config as JSON plus the tab index. onViewCreated chains the product adapter with a StateAdapter
 * footer, resets the view model's data for this component and tab, observes its LiveData and
 * starts the first load. Later pages are requested from the footer's loading callback, and each
 * result goes into the adapter by page index while the footer state follows the response size.
 */
package com.vallevel.components.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.components.adapter.CustomComponentProductListAdapter
import com.vallevel.components.adapter.TopPlaceholderAdapter
import com.vallevel.components.model.PageComponent
import com.vallevel.components.model.ProductListComponentData
import com.vallevel.components.widgets.NestedScrollContainer
import com.dorletec.encode.json.JsonUtil
import com.dorletec.repo.Resource
import com.dorletec.stateadapter.StateAdapter

abstract class CustomComponentProductListFragment : Fragment() {

    companion object {

        private const val KEY_COMPONENT_CONFIG = "com.vallevel.components:pageConfig"
        private const val KEY_TAB_INDEX = "com.vallevel.components:tabIndex"
        /**
         * newInstance never sets this key, so showTopPlaceHolder is false unless a caller adds it
         * to the arguments.
         */
        const val KEY_SHOW_TOP_PLACEHOLDER = "com.vallevel.components:showTopPlaceholder"
        const val TAG_PAGED_RECYCLER_VIEW = "pagedRecyclerView"

        private val sPageBackgroundColor = Color.parseColor("#F5F5F5")

        private const val PAGE_SIZE = 20


        /**
         * The subclass is created reflectively, so clazz needs a no-argument constructor. The
         * config travels as JSON and is decoded again on every mPageConfig read.
         */
        fun newInstance(
            componentConfig: PageComponent,
            tabIndex: Int,
            clazz: Class<out CustomComponentProductListFragment>
        ): CustomComponentProductListFragment {
            val args = Bundle()
            args.putString(KEY_COMPONENT_CONFIG, JsonUtil.encode(componentConfig))
            args.putInt(KEY_TAB_INDEX, tabIndex)

            val fragment = clazz.getDeclaredConstructor().newInstance()
            fragment.arguments = args

            return fragment
        }
    }

    private lateinit var mViewModel: CustomPageViewModel
    private lateinit var mProductListAdapter: CustomComponentProductListAdapter

    /**
     * Requests the next page when the footer enters loading. This relies on mViewModel having been
     * set in onViewCreated.
     */
    private val mStateAdapter = StateAdapter(object : StateAdapter.StateCallback() {
        override fun onLoading(adapter: StateAdapter) {
            super.onLoading(adapter)
            mViewModel.loadPagedComponentData(mPageConfig, mTabIndex, mPageSize)
        }
    })

    private val mComponentDataObserver = Observer<Resource<PageComponent>> {
        if (it == null) {
            return@Observer
        }

        val componentData = it.data
        // Fallback footer state when no component data arrives: null while loading, otherwise
        // Loading for paged components and null for unpaged ones.
        val state = when (it) {
            is Resource.Loading -> null
            else -> if (mPageSize == PAGE_SIZE) StateAdapter.State.Loading else null
        }

        val resultState = if (componentData != null) {
            val listData = JsonUtil.decode(componentData.data, ProductListComponentData::class.java)
            val dataList = listData?.dataList ?: emptyList()
            if (dataList.isNotEmpty()) {
                for (product in dataList) {
                    product.showRank = listData?.showRank
                }
                val currentPageIndex = mViewModel.currentPageIndex(mPageConfig, mTabIndex)
                mProductListAdapter.summit(currentPageIndex, dataList)
            }

            // With a page size of 20, a 20-item page keeps the footer in Loading for the next page
            // and a 7-item page gives NoMore. Unpaged lists (size 9999) end with None instead, and
            // a Loading resource yields null.
            if (it is Resource.Loading) state else if (dataList.size < mPageSize) {
                if (mPageSize == PAGE_SIZE) StateAdapter.State.NoMore else StateAdapter.State.None
            } else {
                StateAdapter.State.Loading
            }
        } else {
            state
        }

        // An error overrides the computed state, even when data came with it.
        val finalState = if (it is Resource.Error) {
            StateAdapter.State.Error
        } else resultState

        // A null state leaves the footer as it was.
        if (finalState != null) {
            mStateAdapter.loadComplete(finalState)
        }
    }

    val viewModel: CustomPageViewModel
        get() = mViewModel

    /**
     * Decoded anew from the arguments on each access. It throws if the arguments lack the config
     * or it fails to decode.
     */
    private val mPageConfig: PageComponent
        get() {
            arguments?.getString(KEY_COMPONENT_CONFIG)?.let {
                return JsonUtil.decode(it, PageComponent::class.java)
                    ?: throw IllegalArgumentException("Invalid page config")
            }

            throw IllegalAccessException("Page config not apply")
        }

    val componentConfig: PageComponent
        get() = mPageConfig

    private val mPageSize: Int
        get() {
            // Codes outside this list get 9999, so the whole list is asked for in one request.
            // This value also decides between the NoMore and None footers.
            return when (mPageConfig.code) {
                "mulit_page_product_2", "multi_page_product", "flash_sale", "single_page_product" -> PAGE_SIZE
                else -> 9999
            }
        }

    private val mTabIndex: Int
        get() = arguments?.getInt(KEY_TAB_INDEX) ?: throw IllegalArgumentException("Tab index not apply")

    val tabIndex: Int
        get() = mTabIndex

    abstract fun getRecyclerView(): RecyclerView

    private val mRecyclerView: RecyclerView
        get() = getRecyclerView()

    abstract override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mRecyclerView.layoutManager = createLayoutManager()
        mProductListAdapter = createProductListAdapter()
        val contentAdapter = ConcatAdapter(mProductListAdapter, mStateAdapter)
        if (showTopPlaceHolder) {
            // Added at position 0 so the placeholder sits above the products and the footer.
            contentAdapter.addAdapter(0, TopPlaceholderAdapter())
        }
        mRecyclerView.adapter = contentAdapter

        mViewModel = ViewModelProvider(requireActivity()).get(CustomPageViewModel::class.java)
        // remove prev observer
        val liveData = mViewModel.pagedComponentLiveData(mPageConfig, mTabIndex)
        // The view model lives with the activity, so its LiveData can outlive this view. Removing
        // the same observer first avoids registering it again with a new viewLifecycleOwner, which
        // LiveData rejects.
        liveData.removeObserver(mComponentDataObserver)

        // Clears the view model's data for this component and tab before observing, matching the
        // adapter reset below.
        mViewModel.resetComponentData(mPageConfig, mTabIndex)

        mStateAdapter.updateState(StateAdapter.State.Loading)
        view.setBackgroundColor(sPageBackgroundColor)

        mRecyclerView.tag = TAG_PAGED_RECYCLER_VIEW

        mProductListAdapter.reset(emptyList())
        liveData.observe(viewLifecycleOwner, mComponentDataObserver)
        mViewModel.loadPagedComponentData(mPageConfig, mTabIndex, mPageSize)
    }

    abstract fun createProductListAdapter(): CustomComponentProductListAdapter
    abstract fun createLayoutManager(): RecyclerView.LayoutManager

    override fun onResume() {
        super.onResume()
        bindToNestedContainer()
    }

    private fun bindToNestedContainer() {
        // Runs on every resume, so the enclosing container is pointed at this fragment's list
        // whenever it becomes active.
        nestedScrollContainer?.setActiveInnerRecyclerView(getRecyclerView())
    }

    private val nestedScrollContainer: NestedScrollContainer?
        get() {
            var parent: ViewParent? = view?.parent
            while (parent != null) {
                if (parent is NestedScrollContainer) {
                    return parent
                }
                parent = parent.parent
            }
            return null
        }

    val showTopPlaceHolder: Boolean
        get() = arguments?.getBoolean(KEY_SHOW_TOP_PLACEHOLDER) ?: false
}
