/*
 * Shows a product's detail card above a two-column grid of similar products, with tabs that
 * re-sort the grid. onViewCreated wires the views, gets an activity-scoped SimilarProductViewModel
 * keyed by the "id" argument, observes its three LiveData streams and starts the load. Each
 * product list emission refills productList, which sortDataList orders by the selected tab and
 * copies into ProductItemAdapter, with a StateAdapter footer after it through a ConcatAdapter.
 * Loading and error states drive a LoadingDialog and an error panel in empty_container, which also
 * holds the empty-result panel.
 */
package com.vallevel.imagesearch.similar

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ScreenUtils
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.components.utils.NavHelper
import com.vallevel.imagesearch.R
import com.vallevel.imagesearch.adapter.ProductItemAdapter
import com.vallevel.imagesearch.model.ProductItem
import com.vallevel.imagesearch.model.SimilarDataResult
import com.vallevel.imagesearch.model.SimilarProductInfo
import com.vallevel.imagesearch.viewmodel.SimilarProductViewModel
import com.vallevel.imagesearch.widgets.ScaleTabLayout
import com.vallevel.library.wigets.LoadingDialog
import com.vallevel.platform.module.main.shop.AppBarStateChangeListener
import com.dorletec.repo.Resource
import com.dorletec.stateadapter.StateAdapter
import com.dorletec.util.imageloader.ImageLoader
import com.dorletec.util.oss.OssComposer

class SimilarProductListFragment : Fragment() {

    /**
     * Sort indexes equal tab positions because tabs are added in sSortItems order, so reordering
     * one without the other changes which sort a tab runs.
     */
    companion object {
        private const val DEFAULT_SORT_INDEX = 0
        private const val SALES_SORT_INDEX = 1
        private const val NEWEST_SORT_INDEX = 2
        private const val SELLING_SORT_INDEX = 3
        private val sSortItems = intArrayOf(
            R.string.text_sort_with_default,
            R.string.text_sort_with_sales,
            R.string.text_sort_with_newest,
            R.string.text_sort_with_selling,
        )
        private var sTopSpace = -1

        /**
         * Builds the arguments bundle; onViewCreated reads the value back under the same "id" key
         * for the view model factory and uses an empty string if it is absent.
         */
        fun setArgs(saleProductId: String): Bundle {
            return Bundle().apply { putString("id", saleProductId) }
        }
    }

    private lateinit var viewModel: SimilarProductViewModel
    /**
     * Is the list the sort calls receive and the source of every copy submitted to the adapter.
     * Its size is what the span lookup uses to tell product rows from the footer.
     */
    private val productList = ArrayList<ProductItem>()
    /**
     * Passed to submitList so the grid scrolls back to the first item once a new or re-sorted list
     * is committed, instead of keeping the old offset.
     */
    private val commitCallback = Runnable { scrollToHead() }
    /**
     * Each emission replaces the contents of productList. A copy is then submitted, so the adapter
     * diffs against a new list instance instead of ignoring a resubmission of the same one.
     */
    private val productListObserver = Observer<List<ProductItem>?> {
        productList.clear()
        productList.addAll(it.orEmpty())
        // sortDataList applies the selected tab's order first, so new data keeps the user's chosen
        // sort.
        adapter.submitList(sortDataList(), commitCallback)
        // The footer switches to its no-more state after every emission, including an empty one.
        stateAdapter.updateState(StateAdapter.State.NoMore)
        showEmptyViewIfNeeded()
    }

    /**
     * Resizes image URLs to a square one third of the app screen width: a 1080 px wide screen
     * gives 360 by 360. The width is read once, when the fragment is constructed.
     */
    val ossComposer = OssComposer().resize(
        ScreenUtils.getAppScreenWidth() / 3,
        ScreenUtils.getAppScreenWidth() / 3
    )

    private val productInfoObserver = Observer<SimilarProductInfo?> {
        // A null info hides the whole product card; nothing inside the card is reset.
        if (it == null) {
            requireView().findViewById<FrameLayout>(R.id.frame_product_card).visibility = View.GONE
        } else {
            // Only an exact match on this state string takes the sold-out branch, which hides buy,
            // price and sale count. Any other or missing state restores them.
            if (!it.product_state.isNullOrEmpty() && it.product_state == "下架") {
                requireView().findViewById<TextView>(R.id.tv_sold_out).visibility = View.VISIBLE
                requireView().findViewById<Button>(R.id.btn_buy).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_product_price).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_sale_count).visibility = View.GONE
            } else {
                requireView().findViewById<TextView>(R.id.tv_sold_out).visibility = View.GONE
                requireView().findViewById<Button>(R.id.btn_buy).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_product_price).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_sale_count).visibility = View.VISIBLE
            }

            requireView().findViewById<TextView>(R.id.tv_product_price).text =
                "¥" + it.sale_price
            requireView().findViewById<TextView>(R.id.tv_sale_count).text = "已售:" + it.product_count + "件"
            // The same resized image fills both the card's main image and iv_product_top, which
            // the app bar listener shows only when collapsed.
            ImageLoader.with(this).loadImage(ossComposer.apply(it.product_img_url.orEmpty()),
                    requireView().findViewById<ImageView>(R.id.iv_main))
            ImageLoader.with(this).loadImage(ossComposer.apply(it.product_img_url.orEmpty()),
                    requireView().findViewById<ImageView>(R.id.iv_product_top))
            requireView().findViewById<TextView>(R.id.tv_product_name).text =
                it.product_name.orEmpty()
            // The click listener captures this info object, so each later emission replaces it
            // with a listener for the new product.
            requireView().findViewById<Button>(R.id.btn_buy).setOnClickListener { view ->
                NavHelper.navToProductDetail(
                    requireContext(), it.sale_product_id.orEmpty(), ossComposer.apply(
                        it.product_img_url.orEmpty()
                    )
                )
            }
            requireView().findViewById<FrameLayout>(R.id.frame_product_card).visibility =
                View.VISIBLE
        }
    }
    private val adapter = ProductItemAdapter()
    /**
     * Footer shown after the products; its no-more row replaces the default message with a fixed
     * text.
     */
    private val stateAdapter = object : StateAdapter() {
        override fun onCreateNoMoreViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            return super.onCreateNoMoreViewHolder(parent).apply {
                itemView.findViewById<TextView>(R.id.tv_message).text =
                    "—— 我也是有底线的哦！——"
            }
        }
    }
    /**
     * Products come first, then the footer, so the footer's position starts at productList.size.
     */
    private val mixedAdapter = ConcatAdapter(adapter, stateAdapter)
    /**
     * Only a change of selection re-sorts; reselecting the current tab does nothing.
     */
    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            adapter.submitList(sortDataList(), commitCallback)
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {}
        override fun onTabReselected(tab: TabLayout.Tab?) {}
    }

    /**
     * Uses view?, so a commit callback that arrives after the view is destroyed does nothing.
     */
    private fun scrollToHead() {
        view?.findViewById<RecyclerView>(R.id.product_list)?.scrollToPosition(0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.tk_fragment_similar_product_list, container, false)
    }

    @Suppress("NAME_SHADOWING")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        StatusBarUtil.darkMode(requireActivity(), true)
        // Adds the status bar height to the collapsed height so the pinned bar stays below the
        // status bar.
        requireView().findViewById<CollapsingToolbarLayout>(R.id.coll_toolbar).minimumHeight =
            requireView().findViewById<CollapsingToolbarLayout>(R.id.coll_toolbar).minimumHeight + StatusBarUtil.getStatusBarHeight(
                requireContext()
            )
        StatusBarUtil.setPaddingSmart(
            requireContext(),
            requireView().findViewById<FrameLayout>(R.id.similar_toolbar_bar)
        )
        StatusBarUtil.setPaddingSmart(
            requireContext(),
            requireView().findViewById<FrameLayout>(R.id.frame_product_card)
        )
        // Tints the back arrow solid black; tapping it finishes the whole activity rather than
        // only this fragment.
        requireView().findViewById<ImageView>(R.id.iv_back)
            .setColorFilter(Color.parseColor("#ff000000"), PorterDuff.Mode.SRC_ATOP)
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            requireActivity().finish()
        }
        // This local shadows the productList field, hence the suppression above; the span lookup
        // reaches the field through the qualified this.
        val productList = view.findViewById<RecyclerView>(R.id.product_list)
        val layoutManager = GridLayoutManager(requireContext(), 2)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Two columns: product rows take one span and any later position, the footer, takes
            // both. With 5 products, positions 0 to 4 are half width and position 5 spans the row.
            override fun getSpanSize(position: Int): Int {
                if (position in 0 until this@SimilarProductListFragment.productList.size) {
                    return 1
                }
                return 2
            }
        }
        productList.layoutManager = layoutManager
        productList.adapter = mixedAdapter
        // The footer starts in the None state until the first product list arrives.
        stateAdapter.updateState(StateAdapter.State.None)

        val tabLayout = view.findViewById<TabLayout>(R.id.tab_sort)
        // Tabs are added before the listener is attached. TabLayout auto-selects the first tab
        // added, so the default sort starts selected without triggering a resubmit.
        for (itemRes in sSortItems) {
            tabLayout.addTab(tabLayout.newTab().setText(itemRes))
        }
        tabLayout.addOnTabSelectedListener(tabSelectedListener)
        // Stays hidden until showEmptyViewIfNeeded sees a non-empty list.
        tabLayout.visibility = View.GONE
        requireView().findViewById<AppBarLayout>(R.id.app_bar).addOnOffsetChangedListener(object :
            AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                // Only fully expanded and fully collapsed change anything; intermediate states
                // keep the current views.
                when (state) {
                    State.EXPANDED -> {
                        requireView().findViewById<ImageView>(R.id.iv_product_top).visibility =
                            View.GONE
                        requireView().findViewById<TextView>(R.id.tv_title).visibility =
                            View.VISIBLE
                    }
                    State.COLLAPSED -> {
                        requireView().findViewById<TextView>(R.id.tv_title).visibility =
                            View.GONE
                        requireView().findViewById<ImageView>(R.id.iv_product_top).visibility =
                            View.VISIBLE
                    }
                    else -> {}
                }
            }

            override fun onAlphaChange(state: State, alpha: Float) {
            }

        })
        // Scoped to the activity, so the instance survives view recreation, and the factory with
        // the "id" argument is used only when that activity has no instance yet.
        viewModel = ViewModelProvider(
            requireActivity(),
            SimilarProductViewModel.Factory(requireArguments().getString("id", ""))
        ).get(SimilarProductViewModel::class.java)
        // Observing with viewLifecycleOwner ties delivery to the view's lifecycle, so
        // requireView() inside the observers has a view when they run.
        viewModel.productListLiveData.observe(viewLifecycleOwner, productListObserver)
        viewModel.productInfoLiveData.observe(viewLifecycleOwner, productInfoObserver)
        viewModel.loadingStateLiveData.observe(
            viewLifecycleOwner,
            object : Observer<Resource<SimilarDataResult>> {
                override fun onChanged(loadingState: Resource<SimilarDataResult>?) {
                    // Every non-loading state dismisses the dialog; only Error also shows the
                    // error panel, whose text is "null" when the reason has no message.
                    if (loadingState is Resource.Loading) {
                        showLoading()
                    } else {
                        hideLoading()
                        if (loadingState is Resource.Error) {
                            showErrorView("${loadingState.reason.message}")
                        }
                    }
                }
            })
        // Requests data on every view creation, including after the view is recreated.
        viewModel.getProductData()
    }

    private fun showEmptyViewIfNeeded() {
        // Clearing first drops any earlier empty or error panel, so a successful reload removes a
        // previous error.
        requireView().findViewById<FrameLayout>(R.id.empty_container).removeAllViews()
        if (productList.isEmpty()) {
            requireView().findViewById<ScaleTabLayout>(R.id.tab_sort).visibility =
                View.GONE
            requireView().findViewById<FrameLayout>(R.id.empty_container).visibility =
                View.VISIBLE
            // Inflated with attachToRoot false and added explicitly, so each call adds exactly one
            // panel.
            val view =
                LayoutInflater.from(requireContext()).inflate(R.layout.image_search_empty_result,
                    requireView().findViewById<FrameLayout>(R.id.empty_container), false)
            requireView().findViewById<FrameLayout>(R.id.empty_container)
                .addView(view)
        } else {
            requireView().findViewById<ScaleTabLayout>(R.id.tab_sort).visibility =
                View.VISIBLE
            requireView().findViewById<FrameLayout>(R.id.empty_container).visibility =
                View.GONE

        }
    }

    /**
     * Replaces the container contents with the error layout and makes the container visible.
     */
    private fun showErrorView(error: String) {
        requireView().findViewById<FrameLayout>(R.id.empty_container).removeAllViews()
        val view =
            LayoutInflater.from(requireContext()).inflate(R.layout.image_search_error_result,
                requireView().findViewById<FrameLayout>(R.id.empty_container), false)
        val tv = view.findViewById<TextView>(R.id.error_view_tv)
        val retry = view.findViewById<TextView>(R.id.error_retry_view)
        tv.text = error
        // Retry reloads through the same view model. Results replace productList in
        // productListObserver.
        retry.setOnClickListener {
            viewModel.getProductData()
        }
        requireView().findViewById<FrameLayout>(R.id.empty_container)
            .addView(view)
        requireView().findViewById<FrameLayout>(R.id.empty_container).visibility =
            View.VISIBLE
    }

    private var loadingDialog: LoadingDialog? = null
    private fun showLoading() {
        // Dismisses any previous dialog before creating a new one, so repeated Loading emissions
        // leave a single dialog on screen.
        loadingDialog?.dismiss()
        loadingDialog  = LoadingDialog(requireContext(), false, null)
        loadingDialog?.show()
    }
    private fun hideLoading() {
        // The reference is kept after dismiss; a later showLoading dismisses it again before
        // replacing it.
        loadingDialog?.dismiss()
    }

    override fun onDestroyView() {
        // Dismisses the dialog before the view is torn down so it does not outlive the screen.
        hideLoading()
        super.onDestroyView()
    }

    /**
     * 对结果集中的产品进行排序操作
     *
     * @return [List<ProductItem>]
     */
    private fun sortDataList(): MutableList<ProductItem> {
        // With no view, or no tab selected (position -1), no sort runs and the copy keeps
        // productList's current order.
        view?.findViewById<TabLayout>(R.id.tab_sort)?.let {
            when (it.selectedTabPosition) {
                DEFAULT_SORT_INDEX -> {
                    viewModel.sortWithDefault(productList)
                }
                SALES_SORT_INDEX -> {
                    viewModel.sortWithSales(productList)
                }
                NEWEST_SORT_INDEX -> {
                    viewModel.sortWithNewest(productList)
                }
                SELLING_SORT_INDEX -> {
                    viewModel.sortWithSelling(productList)
                }
            }
            // The copy is taken after the sort call, so it reflects whatever order that call left
            // in productList.
            return ArrayList(productList)
        }
        return ArrayList(productList)
    }
}
