/*
 * Shows one product's detail screen: a RecyclerView fed by a ConcatAdapter of section adapters,
 * with a header in the app bar, a bottom action bar and anchor tabs that jump to sections.
 * onCreate builds the view holders, registers LiveData observers on several view models, then
 * starts the queries keyed by productNumber. When data arrives, invalidLiveData fires as a bare
 * trigger and dataSetObserver rebinds every holder and section from viewModel.productInfo. Scroll
 * events fade the toolbar, sync the anchor tabs, gate pull-to-refresh and move the product video
 * between the banner and a floating container. Error overlay, live-room entry, sharing, message
 * badges and video download feedback hang off the same observers.
 */
package com.vallevel.platform.v2.ui.productdetail

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.apkfuns.logutils.LogUtils
import com.google.android.material.tabs.TabLayout
import com.orhanobut.hawk.Hawk
import com.qiyukf.unicorn.api.Unicorn
import com.qiyukf.unicorn.api.UnreadCountChangeListener
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.vallevel.live.PlayerManager
import com.vallevel.live.model.LiveDataOnceDeliver
import com.vallevel.live.model.LiveRoomInfo
import com.vallevel.live.model.ProductLiveInfo
import com.vallevel.platform.R
import com.vallevel.platform.bean.DownloadInfo
import com.vallevel.platform.home.HomeMainViewModel
import com.vallevel.platform.module.sku.viewmodel.SkuGarrizoViewModel
import com.vallevel.platform.repository.IgnoreException
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.utils.TKViewHelper
import com.vallevel.platform.utils.http.download.DownLoadObserver
import com.vallevel.platform.utils.http.download.DownloadManager
import com.vallevel.platform.v2.ui.DeprecatedSupportActivity
import com.vallevel.platform.v2.ui.common.RuleViewModel
import com.vallevel.platform.v2.ui.common.SimpleOnTabSelectedListener
import com.vallevel.platform.v2.ui.productdetail.adapter.EmptyDataSetAdapter
import com.vallevel.platform.v2.ui.productdetail.adapter.NetworkErrorAdapter
import com.vallevel.platform.v2.ui.productdetail.adapter.ProductDetailCommonAdapter
import com.vallevel.platform.v2.ui.productdetail.adapter.ProductDetailHeaderAdapter
import com.vallevel.platform.v2.ui.productdetail.adapter.ProductDetailImageListAdapter
import com.vallevel.platform.v2.ui.productdetail.adapter.DetailContentSkeletonAdapter
import com.vallevel.platform.v2.ui.productdetail.viewholder.BottomActionViewHolder
import com.vallevel.platform.v2.ui.productdetail.viewholder.CommonViewHolder
import com.vallevel.platform.v2.ui.productdetail.viewholder.DetailViewHolder
import com.vallevel.platform.v2.ui.productdetail.viewholder.HeaderViewHolder
import com.vallevel.platform.v2.ui.productdetail.viewholder.ProductDetailSimilarViewHolder
import com.vallevel.platform.v2.ui.productdetail.viewholder.SupportedColorViewHolder
import com.vallevel.platform.v2.utils.NavHelper
import com.vallevel.platform.widgets.video.ProductVideo
import com.vallevel.share.TkShareHelper
import com.dorletec.repo.Resource
import com.dorletec.util.android.DisplayUtil
import com.dorletec.util.android.ToastUtil

import java.net.UnknownHostException

import kotlinx.android.synthetic.main.activity_product_detail_v3.*

import q.rorbin.badgeview.Badge

class ProductDetailActivity : DeprecatedSupportActivity() {

    companion object {
        /**
         * Used only by the log call in videoEnterFloatingModeIfNeeded.
         */
        private val TAG = ProductDetailActivity::class.java.simpleName

        /**
         * Intent extra for the product id; the productNumber getter copies an "item_number" extra
         * under this key when it is missing.
         */
        const val KEY_PRODUCT_NUMBER = "com.vallevel:product_item_number"
        /**
         * Read by bindInitDataToHeader so the banner can show the caller's image before the
         * product data loads.
         */
        const val KEY_PRODUCT_IMAGE_URL = "goods_image_url_key"

        const val KEY_PRODUCT_LIVE_ID = "com.vallevel:liveId"
    }

    /**
     * Created in onCreate before any observer is registered, because dataSetObserver and
     * cartCountObserver write to it.
     */
    private lateinit var bottomActionViewHolder: BottomActionViewHolder

    /**
     * Read only when the list returns to offset zero, to decide whether btn_share_make_money is
     * shown.
     */
    private var isPromoter: Boolean = false

    /**
     * Stays null until the first playVideo with a video URL; every video step checks it first.
     */
    private var mProductVideo: ProductVideo? = null

    /**
     * Created on the first showErrorView and reused afterwards; its itemView is laid over
     * root_container.
     */
    private var errorViewHolder: NetworkErrorAdapter.ViewHolder? = null

    private lateinit var viewModel: ProductDetailViewModel
    private lateinit var ruleViewModel: RuleViewModel
    private lateinit var commonViewModel: CommonViewModel
    private lateinit var homeViewModel: HomeMainViewModel

    private lateinit var similarViewHolder: ProductDetailSimilarViewHolder

    private lateinit var headerViewHolder: HeaderViewHolder

    /**
     * Maps a tab index to an adapter position: tab 0 is the top, tab 1 the first item whose holder
     * is a CommonViewHolder, tab 2 the first item whose holder is not a DetailViewHolder. A
     * position's holder class is found by creating a holder for its view type; find yields -1 when
     * nothing matches.
     */
    private val onAnchorSelectedListener = object : SimpleOnTabSelectedListener() {

        override fun onTabSelected(tab: TabLayout.Tab?) {
            val manager = rv_content.layoutManager as? LinearLayoutManager
            val position = tab?.position
            if (manager != null && rv_content.adapter != null) {
                val targetPosition =
                        when (position) {
                            0 -> 0
                            1 -> {
                                val adapter = rv_content.adapter!!
                                (0 until adapter.itemCount).find {
                                    val viewHolder =
                                            adapter.onCreateViewHolder(rv_content, adapter.getItemViewType(it))
                                    viewHolder is CommonViewHolder
                                } ?: -1
                            }
                            2 -> {
                                val adapter = rv_content.adapter!!
                                (0 until adapter.itemCount).find {
                                    val viewHolder =
                                            adapter.onCreateViewHolder(rv_content, adapter.getItemViewType(it))
                                    viewHolder !is DetailViewHolder
                                } ?: -1
                            }
                            else -> -1
                        }
                // A positive target is placed just under the app bar by using app_bar.bottom as
                // the offset; 0 or -1 (for example tab 1 with no CommonViewHolder) scrolls to the
                // top.
                if (targetPosition > 0) {
                    manager.scrollToPositionWithOffset(targetPosition, app_bar.bottom)
                } else {
                    manager.scrollToPosition(0)
                }
            }
        }
    }

    /**
     * Created on first access. That access is bindInitDataToHeader in onCreate, which runs before
     * the adapter is attached to rv_content.
     */
    private val dataSetAdapter: ConcatAdapter by lazy {
        ProductDetailDataSetAdapter()
    }

    /**
     * The emitted value is only a trigger. Everything is rebound from viewModel.productInfo,
     * and nothing happens while that is null.
     */
    private val dataSetObserver = Observer<Long?> {
        val productInfo = viewModel.productInfo
        if (productInfo != null) {

            headerViewHolder.bindData(productInfo)
            bottomActionViewHolder.bindData(productInfo)
            similarViewHolder.bindData(productInfo)

            // A missing ext or image list becomes an empty list, so EmptyDataSetAdapter receives
            // true.
            val detailImages = productInfo.ext?.detailImages ?: emptyList<String>()
            for (adapter in dataSetAdapter.adapters) {
                if (adapter is ProductDetailHeaderAdapter) {
                    adapter.summit(productInfo)
                } else if (adapter is ProductDetailCommonAdapter) {
                    adapter.summit(productInfo)
                } else if (adapter is ProductDetailImageListAdapter) {
                    adapter.summit(this, detailImages)
                } else if (adapter is DetailContentSkeletonAdapter) {
                    // The skeleton placeholder is removed on the first rebind with data, so later
                    // triggers no longer find it.
                    dataSetAdapter.removeAdapter(adapter)
                } else if (adapter is EmptyDataSetAdapter) {
                    adapter.summit(detailImages.isEmpty())
                }
            }
        }
    }

    /**
     * Shows a toast only when ifNotHandled yields a message.
     */
    private val toastMessageObserver = Observer<LiveDataOnceDeliver<String>> { deliver ->
        deliver.ifNotHandled?.let { ToastUtil.toast(this, it) }
    }

    /**
     * A null or non-numeric count gives 0; for example "12" gives 12 and "abc" gives 0.
     */
    private val cartCountObserver = Observer<String?> {
        val num = try {
            it?.toInt() ?: 0
        } catch (e: NumberFormatException) {
            0
        }
        bottomActionViewHolder.updateBadgeNumber(num)
    }

    /**
     * Drives toolbar fade, anchor tab sync, pull-to-refresh gating and video floating, all from
     * the current scroll position.
     */
    private val contentScrollListener = object : RecyclerView.OnScrollListener() {

        // Pixels the header has scrolled off screen, or the screen width once the header is no
        // longer the first visible item.
        private var totalScrolledRange: Int = 0

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            val manager = recyclerView.layoutManager
            if (manager !is LinearLayoutManager) {
                return
            }

            // The first fully visible holder picks the tab: CommonViewHolder gives 1, any other
            // holder that is not a DetailViewHolder gives 2, and a DetailViewHolder gives -1,
            // which selectAnchorIfNeeded ignores. The CommonViewHolder branch is tested first, so
            // it wins.
            val topViewHolder =
                    recyclerView.findViewHolderForAdapterPosition(manager.findFirstCompletelyVisibleItemPosition())
                            ?: return
            when {
                topViewHolder is CommonViewHolder -> 1
                topViewHolder !is DetailViewHolder -> 2
                else -> -1
            }.let {
                selectAnchorIfNeeded(it)
            }

            val firstViewHolder =
                    recyclerView.findViewHolderForAdapterPosition(manager.findFirstVisibleItemPosition()) ?: return

            // With the header on top, the range is minus its top; a header top of -300 gives 300.
            // Without it, the range is the full screen width, which counts as fully scrolled.
            val hasHeader = firstViewHolder is HeaderViewHolder
            this.totalScrolledRange =
                    if (hasHeader) -firstViewHolder.itemView.top else recyclerView.resources.displayMetrics.widthPixels

            onOffsetChanged(recyclerView, totalScrolledRange)

            // Pull-to-refresh is allowed only while the header is fully at the top. This overrides
            // the login-based setting made in onCreate.
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).apply {
                setEnableRefresh(hasHeader && firstViewHolder.itemView.top >= 0)
            }
        }

        // Both values start at zero and are filled on first use: the screen width and 56dp.
        private var totalScrollRange = 0
        private var scaleRange = 0

        private fun onOffsetChanged(recyclerView: RecyclerView, verticalOffset: Int) {
            if (scaleRange == 0) {
                scaleRange = DisplayUtil.dp2pixel(this@ProductDetailActivity, 56f)
            }
            if (totalScrollRange == 0) {
                totalScrollRange = recyclerView.context.resources.displayMetrics.widthPixels
            }
            // The toolbar's alpha is the offset divided by 56dp, capped at 1. If 56dp is 168px, an
            // offset of 84 gives 0.5, so the background alpha is (255 * 0.5).toInt() = 127.
            var alpha = verticalOffset / scaleRange.toFloat()
            if (alpha > 1) {
                alpha = 1f
            }

            val argb = Color.argb((255 * alpha).toInt(), 255, 255, 255)
            toolbar.setBackgroundColor(argb)

            tabs_anchor.alpha = alpha

            // Uses the outer totalScrolledRange divided by the screen width. With a width of 1080,
            // the video floats once more than about 1069px has scrolled off, and always once the
            // header has left the first position (range = width, percent 1).
            var percent = totalScrolledRange / totalScrollRange.toFloat()

            videoEnterFloatingModeIfNeeded(percent > .99)

            // Back at the very top, the anchor returns to tab 0 and the promoter-only share button
            // may reappear.
            if (verticalOffset == 0) {
                selectAnchorIfNeeded(0)
                btn_share_make_money.visibility = if (isPromoter) View.VISIBLE else View.GONE
            } else {
                btn_share_make_money.visibility = View.GONE
            }
        }
    }

    /**
     * The listener is detached while selecting, so a selection made from scrolling does not
     * trigger onAnchorSelectedListener's scroll. Negative indexes and the tab that is already
     * selected are ignored.
     */
    private fun selectAnchorIfNeeded(anchorIndex: Int) {
        if (anchorIndex >= 0 && tabs_anchor.selectedTabPosition != anchorIndex) {
            tabs_anchor.removeOnTabSelectedListener(onAnchorSelectedListener)
            tabs_anchor.getTabAt(anchorIndex)?.select()
            tabs_anchor.addOnTabSelectedListener(onAnchorSelectedListener)
        }
    }

    /**
     * 直播信息
     */
    private val mLiveInfoObserver = Observer<ProductLiveInfo> {
        bindLiveInfo(it)
    }

    /**
     * Stores the rule text loaded for activity type 6 on the view model.
     */
    private val purchaseDescObserver = Observer<String?> {
        viewModel.purchaseRole = it
    }

    /**
     * On an Error with UnknownHostException, shows the full-screen error view when there is no
     * data yet and a toast otherwise. Other errors toast unless they are IgnoreException. On
     * Success, activity type 6 loads rule 1. Loading removes the error overlay.
     */
    private val loadingStateObserver = Observer<Resource<*>> {
        when (it) {
            is Resource.Error -> {
                var reason = it.reason
                if (reason is UnknownHostException) {
                    if (it.data == null) {
                        showErrorView(R.drawable.ic_no_network_img, R.string.no_network_refresh_message)
                    } else {
                        ToastUtil.toast(this@ProductDetailActivity, "网络异常")
                    }
                } else {
                    if (reason !is IgnoreException) {
                        ToastUtil.toast(this, reason.message ?: "未知异常")
                    }
                }
            }
            is Resource.Success -> {
                val info = viewModel.productInfo
                if (info != null) {
                    val activityInfo = info.activityInfo
                    if (activityInfo != null) {
                        if (activityInfo.type == 6) {
                            // ViewModelProvider with the same owner returns the same RuleViewModel
                            // instance as ruleViewModel. Re-observing with the same observer and
                            // owner on a later Success does not add a second registration.
                            val model = ViewModelProvider(this).get(RuleViewModel::class.java)
                            model.getRule(1)
                            val ruleLiveData =
                                    model.getRuleLiveData(1)
                            ruleLiveData.observe(this, purchaseDescObserver)
                        }
                    }
                }
            }
            is Resource.Loading -> {
                hideErrorView()
            }
        }
    }

    /**
     * Created on the first updateMessageCount and attached to btn_more.
     */
    private var badge: Badge? = null

    private fun showErrorView(errorIcon: Int, errorMessage: Int) {
        // Resolves the resource ids, then delegates to the Drawable/String overload.
        showErrorView(ContextCompat.getDrawable(this, errorIcon), getString(errorMessage))
    }

    /**
     * 全屏错误页，点击重试重新加载商品
     */
    private fun showErrorView(errorIcon: Drawable?, errorMessage: String) {
        if (errorViewHolder == null) {
            // The retry lambda reads productNumber when it is clicked, so it reloads the same
            // product the screen was opened with.
            errorViewHolder = NetworkErrorAdapter.ViewHolder(root_container) {
                viewModel.refresh(productNumber)
            }
        }
        errorViewHolder?.let { viewHolder ->
            val itemView = viewHolder.itemView
            (viewHolder.itemView.parent as? ViewGroup)?.removeView(itemView)
            itemView.setBackgroundColor(Color.WHITE)
            root_container.addView(
                itemView,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
        }
    }

    private fun hideErrorView() {
        // Does nothing if the error view was never created.
        errorViewHolder?.let { viewHolder ->
            val itemView = viewHolder.itemView
            (viewHolder.itemView.parent as? ViewGroup)?.removeView(itemView)
        }
    }

    /**
     * Order matters here. The view holders exist before bindInitDataToHeader uses them, and every
     * observer is registered before the queries that feed it start.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_detail_v3)

        // Releases the video player on every pause.
        lifecycle.addObserver(lifecycleObserver)

        bottomActionViewHolder = BottomActionViewHolder.newInstance(findViewById(R.id.bottom_action_area))
        similarViewHolder =
                ProductDetailSimilarViewHolder(findViewById(R.id.tv_product_similar), findViewById(R.id.bottom_action_area))
        headerViewHolder = HeaderViewHolder.newInstance(findViewById(R.id.app_bar))

        bindInitDataToHeader()

        viewModel = ViewModelProvider(this).get(ProductDetailViewModel::class.java)
        commonViewModel = ViewModelProvider(this).get(CommonViewModel::class.java)
        ruleViewModel = ViewModelProvider(this).get(RuleViewModel::class.java)
        homeViewModel = ViewModelProvider(this).get(HomeMainViewModel::class.java)

        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, toolbar)

        tabs_anchor.addOnTabSelectedListener(onAnchorSelectedListener)

        // Refresh is first enabled only for logged-in users. Pulling opens the footmark dialog and
        // ends the refresh at once, without reloading anything.
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableRefresh(CommonUtil.getInstance().isLogin)
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            DropdownFootMarkDialogFragment().show(supportFragmentManager, null)
            it.finishRefresh(0)
        }

        rv_content.layoutManager = LinearLayoutManager(this)
        rv_content.adapter = dataSetAdapter
        rv_content.addOnScrollListener(contentScrollListener)

        viewModel.invalidLiveData.observe(this, dataSetObserver)
        viewModel.toastMessageLiveData.observe(this, toastMessageObserver)

        viewModel.loadingStateLiveData.observe(this, loadingStateObserver)

        commonViewModel.cartCountLiveData.observe(this, cartCountObserver)
        ruleViewModel.getProductLiveInfoLiveData().observe(this, mLiveInfoObserver)

        homeViewModel.messageLiveData.observe(this, messageObserver)

        viewModel.getSimilarLiveData().observe(this, Observer { similarList ->
            similarViewHolder.bindSimilarProductList(similarList)
        })

        // Each of these loads reports back through the observers registered above.
        commonViewModel.updateCartCount()

        viewModel.queryProductInfo(productNumber, 0)
        viewModel.queryProductExtInfo(productNumber)

        ruleViewModel.getProductLiveInfo(productNumber)

        // Warms up SKU data for this product in a separately scoped view model.
        ViewModelProvider(this).get(SkuGarrizoViewModel::class.java).getSkuPreLoadData(productNumber)

        // Sharing runs only after checkUserState passes.
        btn_share.setOnClickListener {
            if (CommonUtil.getInstance().checkUserState(this)) {
                checkShareState()
            }
        }
        // Starts hidden, and nothing in this activity makes it visible again.
        btn_share.visibility = View.GONE

        btn_nav_back.setOnClickListener { onBackPressed() }

        // Records a visit to this product.
        viewModel.addFootMark(productNumber)

        btn_more.setOnClickListener {
            DropdownQuickNavDialogFragment.lunch(this)
        }
    }

    /**
     * 刷新消息总数量
     */
    private fun updateMessageCount() {
        // Sums the two stored unread counts and saves the total; for example 3 + 2 stores and
        // shows 5.
        val newCount = Hawk.get("com.vallevel.platform.center_msg_count", 0)
        val qiuMessageCount = Hawk.get("com.vallevel.platform.qiyu_msg_count", 0)
        val totalCount = newCount + qiuMessageCount
        Hawk.put("com.vallevel.platform.center_msg_total_count", totalCount)
        if (badge == null) {
            badge = TKViewHelper.createPersonalQBadgeView(this)
        }
        badge?.setBadgeNumber(totalCount)
        badge?.bindTarget(btn_more)
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the count on each resume. The listener is registered here and removed in
        // onPause, so the two always pair.
        homeViewModel.getMessageCount()
        addUnreadCountChangeListener(true)

        PlayerManager.getInstance().checkAndShowFloatingLiveWindow(this)
    }

    override fun onPause() {
        addUnreadCountChangeListener(false)
        super.onPause()
    }

    /**
     * 注册七鱼未读消息监听
     */
    private fun addUnreadCountChangeListener(flag: Boolean) {
        // true registers qiyuMessageListener and false unregisters it.
        Unicorn.addUnreadCountChangeListener(qiyuMessageListener, flag)
    }

    /**
     * 七鱼消息监听
     */
    private val qiyuMessageListener = UnreadCountChangeListener { count ->
        Hawk.put("com.vallevel.platform.qiyu_msg_count", count)
        // The new count is stored first, so that updateMessageCount sums the fresh value.
        updateMessageCount()
    }

    private val messageObserver = Observer<String> {
        // A non-numeric message count is ignored, which leaves the stored count and the badge
        // unchanged.
        try {
            Hawk.put("com.vallevel.platform.center_msg_count", it.toInt())
            updateMessageCount()
        } catch (e: Exception) {
        }
    }

    /**
     * Re-enables the share button on every emission, but shares only when an unhandled value is
     * present.
     */
    private val shareStateObserver = Observer<LiveDataOnceDeliver<ProductInfo.ShareState>> { deliver ->
        btn_share.isEnabled = true
        if (deliver.ifNotHandled != null) {
            shareItem()
        }
    }

    /**
     * State 2 (live) opens the live room, and state 3 opens the replay fragment with replayUrl.
     * Both close the floating player window first. A null info or any other state hides the area.
     */
    private fun bindLiveInfo(liveInfo: ProductLiveInfo?) {
        val liveInfoArea = findViewById<View>(R.id.live_info_area)
        val visibility = if (liveInfo != null) {
            val state = liveInfo.state
            val tvLiveState: TextView = liveInfoArea.findViewById(R.id.tv_live_state_name)
            when (state) {
                2 -> {
                    tvLiveState.text = "直播中"
                    liveInfoArea.setOnClickListener {
                        val info = LiveRoomInfo(liveInfo.liveId, null, null, null, null, null)
                        NavHelper.navToLiveRoom(this@ProductDetailActivity, info)
                        PlayerManager.getInstance().closeFloatingWindow()
                    }
                    View.VISIBLE
                }
                3 -> {
                    tvLiveState.text = "直播回放"
                    liveInfoArea.setOnClickListener {
                        // Only this fragment's arguments are passed on, together with the fragment
                        // class.
                        val fragment = ProductVideoBackPlayerFragment.newInstance(liveInfo.replayUrl)
                        NavHelper.navToFragmentDestination(
                            this@ProductDetailActivity,
                            ProductVideoBackPlayerFragment::class.java,
                            "",
                            fragment.arguments
                        )
                        PlayerManager.getInstance().closeFloatingWindow()
                    }
                    View.VISIBLE
                }
                else -> {
                    View.GONE
                }
            }
        } else {
            View.GONE
        }
        liveInfoArea.visibility = visibility
    }

    private fun toggleShareButtonVisibility(visibility: Int) {
        btn_share.visibility = visibility
    }

    /**
     * Re-evaluated on every access. If the key is absent, the "item_number" extra is copied into
     * the intent under KEY_PRODUCT_NUMBER. "-1" is returned when neither is present.
     */
    private val productNumber: String
        private get() {
            if (!intent.hasExtra(KEY_PRODUCT_NUMBER)) {
                val bundle = intent.extras
                if (bundle != null) {
                    val itemNumber = bundle.getString("item_number")
                    intent.putExtra(KEY_PRODUCT_NUMBER, itemNumber)
                }
            }
            return intent.getStringExtra(KEY_PRODUCT_NUMBER) ?: "-1"
        }

    private fun bindInitDataToHeader() {
        val imageUrl = intent.getStringExtra(KEY_PRODUCT_IMAGE_URL)
        // A null or empty URL is replaced by a fixed placeholder name so the banner still gets one
        // entry.
        val safeUrl = if (imageUrl == null || imageUrl.isEmpty()) "invalid-image-url.png" else imageUrl

        val initData = ProductInfo()
        initData.bannerList = listOf(safeUrl)
        // Assumes ProductDetailDataSetAdapter's first child is the header adapter; the cast throws
        // if it is not.
        val adapter = dataSetAdapter.adapters[0] as ProductDetailHeaderAdapter
        headerViewHolder.bindData(initData)
        adapter.summit(initData)
    }

    fun shareItem() {
        // Does nothing until productInfo has loaded.
        val productInfo = viewModel.productInfo
        if (productInfo != null) {
            TkShareHelper.shareProductImage(this, productInfo.saleProductId)
        }
    }

    private fun checkShareState() {
        // The button stays disabled until shareStateObserver fires.
        btn_share.isEnabled = false
        viewModel.shareStateLiveData.observe(this, shareStateObserver)
        viewModel.checkShareState()
    }


    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val actionMask = ev?.action
        // On release or cancel, the first SupportedColorViewHolder that is laid out lets its
        // parents intercept touches again. Positions that are not laid out return null and are
        // skipped. Every event is still dispatched normally.
        if (actionMask == MotionEvent.ACTION_UP || actionMask == MotionEvent.ACTION_CANCEL) {
            val adapter = rv_content.adapter
            if (adapter != null) {
                for (index in 0 until adapter.itemCount) {
                    val viewHolder = rv_content.findViewHolderForAdapterPosition(index)
                    if (viewHolder is SupportedColorViewHolder) {
                        viewHolder.rvColors?.requestDisallowInterceptTouchEvent(false)
                        break
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    fun playVideo() {
        val productInfo = viewModel.productInfo
        // Needs loaded info with a videoUrl. The first call creates the video and fills the banner
        // with it, and later calls reuse it.
        if (productInfo != null && (productInfo.videoUrl != null)) {
            if (mProductVideo == null) {
                val videoLayoutParams = generateVideoLayoutParams()
                bannerRootView.addView(initVideoView(), videoLayoutParams)
            }

            PlayerManager.getInstance().closeFloatingWindow()

            mProductVideo?.startPlayLogic()
            mProductVideo?.visibility = View.VISIBLE

            // The toolbar stays hidden until the video is closed or finishes.
            toggleToolbarVisibility(View.GONE)
        }
    }

    /**
     * Download states are 0 for started, 1 for finished and 2 for failed, as handled by
     * downloadObserver.
     */
    private val downloadStateLiveData = MutableLiveData<LiveDataOnceDeliver<Int>>()
    private val downloadObserver = Observer<LiveDataOnceDeliver<Int>> {
        // A value that was already handled yields null and falls into the empty branch.
        when (it.ifNotHandled) {
            0 -> {
                findViewById<View>(R.id.v_download_indicator).visibility = View.VISIBLE
            }
            1 -> {
                findViewById<View>(R.id.v_download_indicator).visibility = View.GONE
                ToastUtil.toast(this, "下载完成，请在相册查看")
            }
            2 -> {
                findViewById<View>(R.id.v_download_indicator).visibility = View.GONE
                ToastUtil.toast(this, "下载失败")
            }
            else -> {
            }
        }
    }
    private val downloadSubscriber = object : DownLoadObserver() {
        override fun onNext(t: DownloadInfo) {
            super.onNext(t)
            // Percent is progress * 100 / total; 512 of 2048 bytes gives 25.
            val percent = ((t.progress * 100).toDouble()) / t.total
            LogUtils.d("${Thread.currentThread().name} onNext: " + percent.toInt() + " ")
            // Reaching 100% already counts as success, so _onComplete may report success a second
            // time.
            if (percent >= 100) {
                downloadSuccess(t)
            }
            findViewById<TextView>(R.id.tv_progress).text = "${percent.toInt()}%"
        }

        override fun _onComplete(t: DownloadInfo?) {
            downloadSuccess(t)
        }

        override fun _onError(e: Throwable) {
            downloadStateLiveData.value = LiveDataOnceDeliver(2)
        }

        private fun downloadSuccess(t: DownloadInfo?) {
            val value = downloadStateLiveData.value?.data()

            // State 1 is posted only if it is not already the current value, so a success after
            // 100% progress does not toast twice.
            if (value == null || value != 1) {
                downloadStateLiveData.value = LiveDataOnceDeliver(1)
            }

            if (t == null) {
                return
            }

            // The saved file path is handed to updateImageLocal only when a DownloadInfo was
            // given.
            val filesPath = DownloadManager.filePath + t.fileName.toString()
            DownloadManager.getInstance().updateImageLocal(filesPath)
        }
    }

    private fun initVideoView(): ProductVideo? {
        val productInfo = viewModel.productInfo
        // Returns null without a video URL. The player and its listener are built once.
        if (productInfo != null && productInfo.videoUrl != null) {

            val url = productInfo.videoUrl

            if (mProductVideo == null) {
                mProductVideo = ProductVideo(this)

                mProductVideo?.backButton?.visibility = View.GONE
                val optionBuilder = getOptionBuilder(url)
                optionBuilder.build(mProductVideo)

                mProductVideo?.setOnVideoPerformClickListener(object : ProductVideo.OnVideoPerformClickListener {

                    override fun onClose() {
                        // Closing pauses and hides the video but keeps the instance for the next
                        // playVideo.
                        mProductVideo?.visibility = View.GONE
                        mProductVideo?.onVideoPause()
                        toggleToolbarVisibility(View.VISIBLE)
                    }

                    override fun onDownload() {
                        val imageUrls = arrayListOf(url)
                        // Shows the download indicator before the download starts.
                        downloadStateLiveData.value = LiveDataOnceDeliver(0)
                        DownloadManager.getInstance().download(url, downloadSubscriber)
                    }

                    override fun fullScreen() {
                        mProductVideo?.startWindowFullscreen(this@ProductDetailActivity, false, true)
                    }
                })
            }

            // Observing again with the same observer and owner adds no second registration.
            downloadStateLiveData.observe(this, downloadObserver)

            return mProductVideo
        }
        return null
    }

    private fun generateVideoLayoutParams(): ViewGroup.LayoutParams {
        // A 0x0 size with all four sides constrained to the parent (id 0) makes the video fill its
        // ConstraintLayout parent.
        val videoLayoutParams = ConstraintLayout.LayoutParams(0, 0)
        videoLayoutParams.startToStart = 0
        videoLayoutParams.endToEnd = 0
        videoLayoutParams.topToTop = 0
        videoLayoutParams.bottomToBottom = 0
        return videoLayoutParams
    }

    private fun getOptionBuilder(url: String?): GSYVideoOptionBuilder {
        val optionBuilder = GSYVideoOptionBuilder()
        // Configures lazy setup, no looping, a landscape-locked fullscreen and caching while
        // playing. The callback hides the video and restores the toolbar when playback ends.
        optionBuilder.setIsTouchWiget(false)
            .setUrl(url)
            .setSetUpLazy(true)
            .setRotateViewAuto(false)
            .setLockLand(true)
            .setLooping(false)
            .setPlayTag("ProductVideo")
            .setShowFullAnimation(false)
            .setNeedLockFull(true)
            .setCacheWithPlay(true)
            .setBottomProgressBarDrawable(ContextCompat.getDrawable(this, R.drawable.custom_video_progress))
            .setVideoAllCallBack(object : GSYSampleCallBack() {
                override fun onAutoComplete(url: String, vararg objects: Any) {
                    super.onAutoComplete(url, *objects)
                    mProductVideo?.visibility = View.GONE
                    toggleToolbarVisibility(View.VISIBLE)
                }
            })
        return optionBuilder
    }

    private fun toggleToolbarVisibility(visibility: Int) {
        toolbar.visibility = visibility
    }

    /**
     * Guards the reparenting of the video in videoEnterFloatingModeIfNeeded.
     */
    private val mLock = Any()

    private val lifecycleObserver = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_PAUSE) {
            mProductVideo?.release()
        }
    }

    /**
     * The banner's container, looked up on first use.
     */
    private val bannerRootView: ConstraintLayout by lazy {
        findViewById<ConstraintLayout>(R.id.header_container_view)
    }

    /**
     * The container the video moves into while floating.
     */
    private val floatingWindowContainer: ConstraintLayout by lazy {
        findViewById<ConstraintLayout>(R.id.floating_video_container_view)
    }

    /**
     * Acts only on an existing, visible video. true moves it into the floating container; false
     * moves it back to the banner and hides the floating container.
     */
    private fun videoEnterFloatingModeIfNeeded(float: Boolean) {
        if (mProductVideo == null) {
            return
        }

        if (mProductVideo!!.visibility != View.VISIBLE) {
            return
        }

        Log.d(TAG, "videoEnterFloatingModeIfNeeded(float: $float)")

        val layoutParams = generateVideoLayoutParams()
        val rootView =
                if (float) {
                    floatingWindowContainer
                } else {
                    bannerRootView
                        .apply { floatingWindowContainer.visibility = View.GONE }
                }

        synchronized(mLock) {
            // The video is reparented only when its parent differs from the target, so repeated
            // scroll events in the same mode change nothing.
            if (rootView != mProductVideo!!.parent) {
                (mProductVideo!!.parent as ViewGroup).removeView(mProductVideo)
                rootView.addView(mProductVideo, layoutParams)
                rootView.visibility = View.VISIBLE
                mProductVideo!!.enterFloatingMode(float)
            }
        }
    }
}
