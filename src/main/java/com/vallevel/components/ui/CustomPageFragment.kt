/*
 * Shows a page of configurable components: the page config is JSON-encoded into the fragment
 * arguments and decoded on each use, and the components are shown in a RecyclerView through
 * CustomComponentAdapter. Data comes from a CustomPageViewModel scoped to the activity.
 * mPageConfigObserver takes the component list, submits it to the adapter, then calls
 * observeComponentData to watch each lazily loaded component. When a "brand" or "multi_product"
 * component gets its data, pull-to-load-more is switched on. From then on, brand pages are fetched
 * through the view model, while multi-product rows are extended by the adapter alone. The scroll
 * listener moves the background image with the content and resets nested tab pagers.
 */
package com.vallevel.components.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.vallevel.components.R
import com.vallevel.components.adapter.CustomComponentAdapter
import com.vallevel.components.model.PageComponent
import com.vallevel.components.model.PageConfig
import com.vallevel.components.model.SelectBrandProductComponentData
import com.vallevel.components.utils.RecyclerViewHelper
import com.vallevel.components.utils.ReflectRefreshHeader
import com.vallevel.components.viewholder.NestedTabWithViewPager2VH
import com.dorletec.encode.json.JsonUtil
import com.dorletec.repo.Resource
import com.dorletec.util.imageloader.ImageLoader
import com.dorletec.util.oss.OssComposer

class CustomPageFragment : Fragment() {

    companion object {
        private const val KEY_PAGE_CONFIG = "com.vallevel.components:pageConfig"
        private const val KEY_USED_HEADER_HEIGHT = "com.vallevel.components:usedHeight"
        private val TAG = CustomPageFragment::class.java.simpleName

        /**
         * Create the fragment through this method, because mPageConfig throws when the config key
         * is missing. usedHeaderHeight is the crop height for the background image.
         */
        fun newInstance(pageConfig: PageConfig, usedHeaderHeight: Int): CustomPageFragment {
            val arguments = Bundle()
            arguments.putString(KEY_PAGE_CONFIG, JsonUtil.encode(pageConfig))
            arguments.putInt(KEY_USED_HEADER_HEIGHT, usedHeaderHeight)
            return CustomPageFragment().apply {
                this.arguments = arguments
            }
        }
    }

    /**
     * Decoded again from the arguments on every access. It throws IllegalAccessException when
     * there are no arguments or no config string, and IllegalArgumentException when decoding
     * returns null.
     */
    private val mPageConfig: PageConfig
        get() {
            val json = arguments?.getString(KEY_PAGE_CONFIG) ?: throw IllegalAccessException("Page config not apply")
            return JsonUtil.decode(json, PageConfig::class.java) ?: throw IllegalArgumentException(
                "Invalid page config"
            )
        }

    /**
     * The view is looked up on every access. The cast throws if the fragment's view has not been
     * created yet or has been destroyed.
     */
    private val mRecyclerView get() = view?.findViewById<RecyclerView>(R.id.recycler_view) as RecyclerView
    private val mBackgroundImageView get() = view?.findViewById<ImageView>(R.id.iv_page_background) as ImageView
    private val mHeaderImageView get() = requireActivity().findViewById<ImageView>(R.id.iv_toolbar_background)
    /**
     * Uses #F5F5F5 when the configured color is null or cannot be parsed, because parseColor
     * throws in both cases.
     */
    private val mBackgroundColor get() = try { Color.parseColor(mPageConfig.backgroundColor) } catch (e: Exception) { Color.parseColor("#F5F5F5") }

    private val componentAdapter = CustomComponentAdapter()
    private lateinit var mViewModel: CustomPageViewModel
    /**
     * Holds the observers added by the last observeComponentData call, so the next call can detach
     * them before adding new ones.
     */
    private val mComponentDataObserver = mutableListOf<Observer<Resource<PageComponent>>>()
    /**
     * Set only when data arrives for a "brand" or "multi_product" component. Load more is enabled
     * in that same step, so the load-more listener never reads it uninitialized.
     */
    private lateinit var brandComent : PageComponent
    /**
     * Page index for brand load-more. A refresh resets it to 1, and each brand request increments
     * it first.
     */
    private var page =1
    /**
     * The LiveData is shared through the activity-scoped view model, so this flag makes the
     * observer act only on results this fragment asked for. It is cleared on success or error.
     */
    private var mBrandLoadingMore = false
    /**
     * Running sum of every dy seen by the scroll listener, in pixels from the top of the list.
     */
    private var mBackgroundImageOffset = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_custom_component_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.tag = mPageConfig
        mRecyclerView.adapter = componentAdapter
        //监听recycler view的滚动事件
        mRecyclerView.addOnScrollListener(mOnScrollListener)
        //关闭item动画

        mRecyclerView.itemAnimator = null
        val linearLayoutManager = LinearLayoutManager(requireContext())
        mRecyclerView.layoutManager = linearLayoutManager
        // Scoped to the activity, so every fragment of that activity shares this view model and
        // its LiveData.
        mViewModel = ViewModelProvider(requireActivity()).get(CustomPageViewModel::class.java)

        mViewModel.liveDataForPage(mPageConfig.pageId.toString())
            .observe(viewLifecycleOwner, mPageConfigObserver)
        mViewModel.preOrderPayDetailLiveData.observe(viewLifecycleOwner,object :Observer<Resource<PageComponent>>{
            override fun onChanged(t: Resource<PageComponent>) {
                // LiveData replays its latest value to a new observer. This check also drops that
                // replayed value, because no load more is pending yet.
                if (!mBrandLoadingMore) return
                if (t is Resource.Success){
                   mBrandLoadingMore = false
                   t.data?.apply {
                       if (code == "brand"){
                           val selectBrandProductComponentData = JsonUtil.decode(data,SelectBrandProductComponentData::class.java)
                           if (selectBrandProductComponentData != null){
                               // A null or empty list means the last brand page. The footer
                               // switches to no-more-data, so load more is not triggered again.
                               if (selectBrandProductComponentData.list.isNullOrEmpty()){
                                   requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()
                               }else{
                                   // Passes the whole decoded page component (this is t.data) to
                                   // the adapter, which adds it to the brand list.
                                   componentAdapter.loadMoreBrandList( this)
                                   requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
                               }
                           }else{
                               // Decoding failed. Load more finishes without marking the end, so
                               // the user can pull again.
                               requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
                           }
                       }
                   }
                }else if (t is Resource.Error){
                    mBrandLoadingMore = false
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()

                }
            }
        })
        mViewModel.loadPageComponents(mPageConfig.pageId.toString())

        // Load more stays off until observeComponentData receives data for a brand or
        // multi_product component.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setRefreshHeader(createRefreshHeader())
        // Resets brand paging and reloads every component with the extra true flag. The refresh
        // animation is stopped in mPageConfigObserver once the page state reads false.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener { it ->
            page = 1
            mViewModel.loadPageComponents(mPageConfig.pageId.toString(),true)
        }
        // Brand pages arrive asynchronously through preOrderPayDetailLiveData. Multi-product rows
        // are added directly by the adapter, so load more finishes at once.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener{ it ->
            if (brandComent.code=="brand"){
                page += 1
                mBrandLoadingMore = true
                mViewModel.loadComponentData(brandComent,page)
            }else if (brandComent.code=="multi_product"){
                componentAdapter.loadMultiColumnProductListMoreList(brandComent)
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
            }
        }
        // The background URL is cropped to the screen width and the header height passed to
        // newInstance, at quality 80. When there is no background, a solid color is shown instead.
        val background = mPageConfig.background.orEmpty()
        if (background.isNotEmpty()) {
            val usedHeaderHeight = requireArguments().getInt(KEY_USED_HEADER_HEIGHT)
            val width = resources.displayMetrics.widthPixels
            val backgroundUrl = OssComposer()
                .crop(width, 0, 0, usedHeaderHeight)
                .quality(80)
                .apply(background)
            ImageLoader.with(requireActivity())
                .loadImage(backgroundUrl, mBackgroundImageView)
        } else {
            mBackgroundImageView.setImageDrawable(ColorDrawable(Color.parseColor("#FF4E00")))
        }
        view.setBackgroundColor(mBackgroundColor)
    }

    private fun createRefreshHeader(): RefreshHeader {
        return  ReflectRefreshHeader().newInstance(requireContext())
    }

    /**
     * Each component's LiveData is keyed by its hashCode as a string, so components that are equal
     * share one LiveData. Only components with loadType "1" are observed. On a repeated delivery,
     * such as after a refresh, the previous observers are removed from each watched LiveData
     * first, so observers do not pile up.
     */
    private fun observeComponentData(components: List<PageComponent>) {
        val previousObservers = mComponentDataObserver.toList()
        mComponentDataObserver.clear()
        components.forEach { pageComponent ->
            val componentId = pageComponent.hashCode().toString()
             if (pageComponent.loadType == "1") {
                 val liveData = mViewModel.componentLiveData(componentId)
                 previousObservers.forEach { liveData.removeObserver(it) }
                val observer = object : Observer<Resource<PageComponent>> {
                    override fun onChanged(t: Resource<PageComponent>) {
                        // Writes the fetched data into the same component instance the adapter was
                        // given, then tells the adapter about that instance.
                        pageComponent.data = t.data?.data
                        if (pageComponent.code=="brand"){
                            // When several brand or multi_product components exist, the one whose
                            // data arrived last becomes the load-more target.
                            brandComent = pageComponent
                            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(true)
                        }else if(pageComponent.code == "multi_product"){
                            brandComent = pageComponent
                            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(true)
                        }
                        componentAdapter.componentDataChanged(pageComponent)
                    }
                }.also { mComponentDataObserver.add(it) }
                liveData.observe(viewLifecycleOwner, observer)
            }
        }
    }

    /**
     * Submits the list before observing components, so the adapter already holds each instance
     * when its data arrives. While the page state reads true, the refresh and load-more indicators
     * keep running.
     */
    private val mPageConfigObserver = object : Observer<Resource<List<PageComponent>>> {
        override fun onChanged(t: Resource<List<PageComponent>>) {
            t.data?.let {
                componentAdapter.summit(it)
                observeComponentData(it)
            }
            val state = mViewModel.stateForPage(mPageConfig.pageId.toString())
            if (!state.get()) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
            }
        }

    }
    private val mOnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Example: after scrolling down 150 px in total, the image moves to translationY -150.
            // Scrolling back above the start, for instance to an offset of -20, would give +20,
            // which is clamped to 0, so the image never moves below its place.
            mBackgroundImageOffset += dy
            val backgroundImageOffsetY: Float = -mBackgroundImageOffset.toFloat()
            requireView().findViewById<ImageView>(R.id.iv_page_background).translationY = if (backgroundImageOffsetY > 0) 0F else backgroundImageOffsetY
            // The reset check runs only when the first visible item is not a nested tab pager.
            val firstVisibleViewHolder = RecyclerViewHelper(recyclerView).findFirstVisibleViewHolder()
            if (firstVisibleViewHolder !is NestedTabWithViewPager2VH) {
                resetPagedComponentPositionIfNeeded(recyclerView)
            }
            Log.d(TAG, "onScrolled(dx: $dx, dy: $mBackgroundImageOffset)")
        }

        /**
         * 重置页面滚动位置
         */
        private fun resetPagedComponentPositionIfNeeded(recyclerView: RecyclerView) {
            // Despite the variable names, these calls return partly visible items, so the range
            // can include items that are only partly on screen.
            val layoutManager = (recyclerView.layoutManager as? LinearLayoutManager) ?: return
            val firstCompletelyVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            val lastCompletelyVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
            for (position in firstCompletelyVisibleItemPosition..lastCompletelyVisibleItemPosition) {
                val viewHolder = recyclerView.findViewHolderForAdapterPosition(position)
                if (viewHolder is NestedTabWithViewPager2VH) {
                    val view = viewHolder.itemView
                    // Only the first nested tab pager whose top is more than 20 px below the
                    // RecyclerView's top is reset, and the loop stops there.
                    if (view.top > 20) {
                        viewHolder.resetPageScrollPosition()
                        break
                    }
                }
            }
        }
    }

}
