/*
 * Fragment that shows the home screen as one vertical RecyclerView of mixed modules, fed by
 * HomeRecyclerViewModel through HomeMainAdapter. onCreate builds the view model and adapter, and
 * onViewCreated wires the list, scroll tracking, the back-to-top button and all LiveData observers
 * before asking for the first load. Full loads replace the adapter list, while per-module updates
 * replace a single row only when the row already at that position is of the same module type, then
 * persist the whole list. The isRefresh flag runs from a load request until the data arrives, and
 * the back-to-top button stays hidden while it is set.
 */
package com.vallevel.platform.home

import android.os.Bundle
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.vallevel.components.model.HomeSidebarNavigation
import com.vallevel.platform.R
import com.vallevel.platform.home.adapter.HomeMainAdapter
import com.vallevel.platform.home.data.bean.HomeItemType
import com.vallevel.platform.home.data.bean.HomeModuleType
import com.vallevel.platform.home.widget.NestedScrollParentLayoutImpl
import com.vallevel.platform.home.widget.NestedViewModel
import com.vallevel.platform.module.main.TkNavHelper
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.v2.ui.common.TkAppFragment

class HomeRecyclerFragment : TkAppFragment() {

    companion object {

        /**
         * Half of the app screen height, computed once when the companion is first used and shared
         * by every instance; it is the scroll offset past which the back-to-top button appears.
         */
        var halfHeight: Int = ScreenUtils.getAppScreenHeight() / 2

        @JvmStatic
        fun newInstance(): HomeRecyclerFragment {
            val fragment = HomeRecyclerFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Maps adapter position to the height last measured when that item was first on screen.
     * Positions never recorded read as 0, so the summed offset comes out low after a jump such as
     * scrollToPosition.
     */
    private val mRecyclerItemHeight = SparseIntArray()

    private var viewModel: HomeRecyclerViewModel? = null
    /**
     * Set when a load is requested and cleared when dataLiveData delivers; while set, the
     * back-to-top button is forced hidden.
     */
    private var isRefresh = false
    /**
     * Pending refresh request recorded by refreshHomeData and consumed once by
     * onResumeRefreshData.
     */
    private var isResumedRefresh = false
    /**
     * Whether the tab row was seen at the very top on the last scroll, so that leaving the top is
     * detected exactly once.
     */
    private var isTop = false
    private var isTabInit = false

    private var mLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Activity-scoped, so every fragment of the same activity shares it; lazy because
     * requireActivity needs the fragment to be attached.
     */
    private val mNestedViewModel by lazy {
        ViewModelProvider(requireActivity())[NestedViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both the view model and the adapter must exist before onViewCreated, which binds the
        // adapter and registers observers on the view model.
        viewModel = ViewModelProvider(this).get(HomeRecyclerViewModel::class.java)
        mHomeMainAdapter = HomeMainAdapter.newInstance(requireContext(), requireActivity())

    }

    private var mOnNewHomeRecyclerScroll: OnNewHomeRecyclerScroll? = null

    private var mHomeMainAdapter: HomeMainAdapter? = null

    fun setOnNewHomeRecyclerScroll(listener: OnNewHomeRecyclerScroll) {
        mOnNewHomeRecyclerScroll = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun getLayoutId() = R.layout.tk_fragment_new_home

    override fun onCreateView(mainView: View) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val parent = view.findViewById<NestedScrollParentLayoutImpl>(com.vallevel.ui.R.id.container)

        parent.setRootList(requireView().findViewById(R.id.homeRecycler))
        parent.target = requireActivity()

        // Republishes the container's measured height to pagerHeight on every layout pass; it is
        // unregistered in onDestroyView so that the old view is not kept alive.
        mLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val height = parent.measuredHeight
                mNestedViewModel.pagerHeight.value = height
            }

        }
        parent.viewTreeObserver.addOnGlobalLayoutListener(mLayoutListener)


        requireView().findViewById<RecyclerView>(R.id.homeRecycler)
            .layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.homeRecycler).adapter = mHomeMainAdapter

        // With no item animator, the notifyItemChanged calls from the module updates redraw rows
        // in place instead of animating them.
        requireView().findViewById<RecyclerView>(R.id.homeRecycler).itemAnimator = null

        requireView().findViewById<RecyclerView>(R.id.homeRecycler).isNestedScrollingEnabled = true
        requireView().findViewById<RecyclerView>(R.id.homeRecycler).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager: LinearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                val topPosition = layoutManager.findFirstVisibleItemPosition()
                // Estimates the total scroll offset as the hidden part of the first visible item
                // plus the recorded heights of all items above it. Example: first visible position
                // 2 with top -30, and recorded heights 400 and 300, gives 30 + 400 + 300 = 730.
                var itemHeight = 0
                val firstVisibleItem = recyclerView.layoutManager!!.getChildAt(0)
                if (firstVisibleItem != null) {
                    itemHeight = -firstVisibleItem.top
                    mRecyclerItemHeight.put(topPosition, firstVisibleItem.height)
                    for (i in 0 until topPosition) {
                        itemHeight += mRecyclerItemHeight[i]
                    }
                }
                // With halfHeight 1000, the 730 above keeps the button hidden; it shows only
                // beyond half a screen and when no load is pending.
                if (itemHeight >= halfHeight && !isRefresh) {
                    requireView().findViewById<FloatingActionButton>(R.id.fab_top).show()
                } else {
                    requireView().findViewById<FloatingActionButton>(R.id.fab_top).hide()
                }

                isChildTop()

                if (mOnNewHomeRecyclerScroll != null) {
                    mOnNewHomeRecyclerScroll!!.onScrolled(recyclerView, dx, dy, itemHeight)
                }
            }
        })
        requireView().findViewById<FloatingActionButton>(R.id.fab_top).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                scrollTop()
            }
        })

        initViewModelObserve()

        refreshData()

    }

    /**
     * Removes the layout listener before super runs, while the view and its tree observer are
     * still reachable.
     */
    override fun onDestroyView() {
        view?.viewTreeObserver?.removeOnGlobalLayoutListener(mLayoutListener)
        mLayoutListener = null
        super.onDestroyView()
    }

    private fun isDestroyed(): Boolean {
        return childFragmentManager.isDestroyed
    }

    //检测子视图是否回顶
    private fun isChildTop() {
        //检测tabView是否滑动到顶
        if (mHomeMainAdapter != null
            && mHomeMainAdapter?.getHomeTabViewHolder() != null
            && mHomeMainAdapter?.getHomeTabViewHolder()?.itemView != null
        ) {
            // A top of 0 means the tab row sits flush with the top of the list. The first scroll
            // that finds it away from the top after isTop was set resets the flag and scrolls
            // every cached child list back to position 0, so the children start from their first
            // item the next time the tab row docks.
            val tabTop: Int = mHomeMainAdapter?.getHomeTabViewHolder()?.itemView!!.getTop()
            if (tabTop == 0) { //置顶的时候
                isTop = true
            } else if (isTop) { //不置顶后在置顶的判定
                isTop = false
                //离开顶部后，将各子列表滚回顶部
                if (mHomeMainAdapter != null) {
                    val holders = mHomeMainAdapter?.getHomeTabViewHolder()?.cacheVies
                    holders?.forEach {
                        it.value.scrollToPosition(0)
                    }
                }

            }
        }

    }

    /**
     * The stored tab holder is dropped before loading so that the adapter does not keep a holder
     * tied to the previous data.
     */
    private fun refreshData() {
        isRefresh = true
        //清除存储的tabView
        mHomeMainAdapter?.cleanTabHolder()
        viewModel?.getNewHomeData()
    }

    /**
     * Runs the refresh at once if the fragment is resumed; otherwise the request stays pending
     * until onResumeRefreshData is called.
     */
    fun refreshHomeData() {

        isResumedRefresh = true
        if (isResumed) {
            onResumeRefreshData()
        }
    }

    /**
     * Shows the sidebar action image, loads its background with Glide and, on click, navigates
     * only when the link is non-null and a JSON object, passing its string form.
     */
    fun refreshHomeActionButton(homeSidebarNavigation: HomeSidebarNavigation) {
        requireView().findViewById<ImageView>(R.id.fab_action).visibility = View.VISIBLE

        Glide.with(requireActivity()).load(homeSidebarNavigation.background_img).into(requireView().findViewById<ImageView>(R.id.fab_action))
        (requireView().findViewById(R.id.fab_action) as ImageView).setOnClickListener {
            val link = homeSidebarNavigation.link
            if (link != null && link.isJsonObject) {
                TkNavHelper.navToNativePage(requireContext(), link.toString())
            }
        }
    }

    fun hideHomeActionButton() {
        requireView().findViewById<ImageView>(R.id.fab_action).visibility = View.GONE
    }

    /**
     * Each return to the foreground lets the view model decide whether the data is stale enough to
     * reload.
     */
    override fun onResume() {
        super.onResume()
        //判断是否重新刷新数据
        viewModel?.autoRefreshIfNeeded()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        //如果页面没有被隐藏
        if (!hidden) {
            //判断是否重新刷新数据
            viewModel?.autoRefreshIfNeeded()
        }
        //如果用户没有登录
        if (CommonUtil.getInstance().isLogin === false) {
            requireView().findViewById<ImageView>(R.id.fab_action).visibility = View.GONE
        }
    }

    /**
     * Does nothing unless refreshHomeData left a request pending, so repeated calls load at most
     * once per request.
     */
    fun onResumeRefreshData() {
        if (isResumedRefresh) {
            isResumedRefresh = false
            isRefresh = true
            //清除存储的tabView
            mHomeMainAdapter?.cleanTabHolder()
            viewModel?.getNewHomeData()
        }
    }

    fun scrollTop() {
        requireView().findViewById<RecyclerView>(R.id.homeRecycler).scrollToPosition(0)
    }

    private fun initViewModelObserve() {
        viewModel?.let { viewModel ->
            viewModel.cacheData.observe(viewLifecycleOwner) { data ->
                //重置回顶
                scrollTop()

                // Cached data fills the list only while the adapter is still empty, so a late
                // cache never overwrites data already shown.
                if (mHomeMainAdapter != null && mHomeMainAdapter?.getData()?.isEmpty() == true) {
                    mHomeMainAdapter?.setNewData(data)
                }
            }

            // Fresh data replaces the whole list, the resulting adapter list is passed back to the
            // view model, and the pending-load flag is cleared.
            viewModel.dataLiveData.observe(viewLifecycleOwner) {
                //重置回顶
                scrollTop()

                mHomeMainAdapter?.let { adapter ->
                    adapter.setNewData(it)

                    viewModel.updateAdapterData(adapter.getData())
                }
                isRefresh = false
            }

            viewModel.adapterLiveData.observe(viewLifecycleOwner) {
            }

            // New tab layout data invalidates the stored tab holder so that it is rebuilt from the
            // new tabs.
            viewModel.tabLayoutLiveData.observe(viewLifecycleOwner) {
                isTabInit = true
                mHomeMainAdapter?.cleanTabHolder()
            }

            // The adapter asks for child-list pages by position: the first page through
            // getNewHomeProduct and later pages through getHomePageProductIndex. The answers
            // return through resultListBack, which replaces the list, and resultMoreListBack,
            // which appends to it, both keyed by the same index.
            mHomeMainAdapter?.setOnHomeLoadMoreRequestedListener(object :
                HomeMainAdapter.HomeLoadMoreRequestedListener {
                override fun onLoadMoreRequested(indexPosition: Int, pageIndex: Int) {
                    viewModel.getHomePageProductIndex(indexPosition, pageIndex)
                }

                override fun onRequestFirst(indexPosition: Int) {
                    viewModel.getNewHomeProduct(indexPosition)
                }

            })

            viewModel.resultListBack.observe(viewLifecycleOwner) {
                mHomeMainAdapter?.getCurrentChildRecyclerViewNewData(it.index, it.list)
            }

            viewModel.resultMoreListBack.observe(viewLifecycleOwner) {
                mHomeMainAdapter?.getCurrentChildRecyclerViewAddData(it.index, it.list)
            }

            updateViewModel(viewModel)

        }
    }

    private fun updateViewModel(viewModel: HomeRecyclerViewModel) {
        viewModel.updateSourceLiveData.observe(viewLifecycleOwner) {
        }

        // Each update carries its target position in control_sort. If there is no item there, or
        // its type differs, the update is dropped; otherwise the row is replaced and redrawn, and
        // the full list is saved through insertTkHomeData.
        viewModel.updateLiveLiveData.observe(viewLifecycleOwner){ info ->
            mHomeMainAdapter?.let { adapter ->
                val itemData = adapter.getItem(info.control_sort)
                itemData?.let { item ->
                    if (item.itemType == HomeModuleType.LIVE){
                        adapter.replaceData(info.control_sort, info as HomeItemType)
                        adapter.notifyItemChanged(info.control_sort)
                        viewModel.insertTkHomeData(adapter.getData())
                    }
                }
            }
        }

        // Same guarded replacement as the live update, applied only to a CHANNEL row.
        viewModel.updateChannelLiveData.observe(viewLifecycleOwner){ info ->
            mHomeMainAdapter?.let { adapter ->
                val itemData = adapter.getItem(info.control_sort)
                itemData?.let { item ->
                    if (item.itemType == HomeModuleType.CHANNEL){
                        adapter.replaceData(info.control_sort, info as HomeItemType)
                        adapter.notifyItemChanged(info.control_sort)
                        viewModel.insertTkHomeData(adapter.getData())
                    }
                }
            }
        }

        // Same guarded replacement, applied only to a PICTURE row.
        viewModel.updatePictureLiveData.observe(viewLifecycleOwner){info ->
            mHomeMainAdapter?.let { adapter ->
                val itemData = adapter.getItem(info.control_sort)
                itemData?.let { item ->
                    if (item.itemType == HomeModuleType.PICTURE){
                        adapter.replaceData(info.control_sort, info as HomeItemType)
                        adapter.notifyItemChanged(info.control_sort)
                        viewModel.insertTkHomeData(adapter.getData())
                    }
                }
            }
        }

        // Same guarded replacement, applied only to a PRODUCT row.
        viewModel.updateProductLiveData.observe(viewLifecycleOwner){ info ->
            mHomeMainAdapter?.let { adapter ->
                val itemData = adapter.getItem(info.control_sort)
                itemData?.let { item ->
                    if (item.itemType == HomeModuleType.PRODUCT){
                        adapter.replaceData(info.control_sort, info as HomeItemType)
                        adapter.notifyItemChanged(info.control_sort)
                        viewModel.insertTkHomeData(adapter.getData())
                    }
                }
            }
        }
    }

    /**
     * Receives every scroll of the home list, with dyHeight set to the estimated total offset
     * rather than the per-event delta.
     */
    interface OnNewHomeRecyclerScroll {
        fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int, dyHeight: Int)
    }


}
