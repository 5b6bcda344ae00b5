package com.vallevel.platform.home

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.apkfuns.logutils.LogUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.orhanobut.hawk.Hawk
import com.qiyukf.unicorn.api.Unicorn
import com.qiyukf.unicorn.api.UnreadCountChangeListener
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider
import com.scwang.smartrefresh.layout.util.SmartUtil
import com.superluo.textbannerlibrary.TextBannerView
import com.vallevel.common.utils.ImageLoader
import com.vallevel.common.utils.shortcutbadger.TkLauncherBadgeUtil
import com.vallevel.platform.AppApplication
import com.vallevel.platform.R
import com.vallevel.platform.bean.main.home.HotSearchBean
import com.vallevel.platform.home.data.bean.HomeMenuInfo
import com.vallevel.platform.home.data.bean.TkHomeCacheTopInfo
import com.vallevel.platform.home.vlayoutadapter.ViewPager2Adapter
import com.vallevel.platform.module.login.register.JoinVallevelActivity
import com.vallevel.platform.module.login.register.UserStateActivity
import com.vallevel.platform.module.main.home.search.SearchActivity
import com.vallevel.platform.module.main.message.MsgCenterFragment
import com.vallevel.platform.utils.AntiShakeUtils
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.IntentUtil
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.utils.TKViewHelper
import com.vallevel.platform.v2.ui.common.TkAppFragment
import com.vallevel.platform.v2.ui.statisticsundelivered.UnContentActivity
import com.vallevel.platform.v2.utils.NavHelper
import com.vallevel.platform.v2.utils.ProgressUtil
import com.vallevel.platform.widgets.MarqueeTextView
import com.dorletec.util.oss.OssComposer

class HomeMainFragment : TkAppFragment(), HomeRecyclerFragment.OnNewHomeRecyclerScroll {

    companion object {
        @JvmStatic
        fun newInstance(): HomeMainFragment {
            return HomeMainFragment()
        }

        private val actionBarHeight = ConvertUtils.dp2px(48f)
        /**
         * Computed once per process as the status bar height plus a 48dp action bar. It sizes
         * homeBgViewTop and feeds the crop calculation.
         */
        private var topHeight = StatusBarUtil.getStatusBarHeight(AppApplication.getInstance()) + actionBarHeight
    }

    internal var initLogo: Boolean = false
    private lateinit var mAdapterFragmentPager: ViewPager2Adapter
    private var lastUpdateTs = System.currentTimeMillis()

    private val viewModel: HomeMainViewModel by lazy {
        ViewModelProvider(this)[HomeMainViewModel::class.java]
    }
    private val fragments = mutableListOf<Fragment>()
    private val titleList = mutableListOf<String>()
    private var wordsList: List<HotSearchBean> = mutableListOf()
    private var isCanRefresh = true
    private val mUnreadCountChangeListener = UnreadCountChangeListener { i ->
        val qiYuUnLocalCount = Hawk.get("com.vallevel.platform.qiyu_msg_count", 0)
        // Storing and redrawing happen only when the unread count differs from the stored one.
        // Repeated identical callbacks do not touch the badge.
        if (qiYuUnLocalCount == null || i != qiYuUnLocalCount) {
            Hawk.put("com.vallevel.platform.qiyu_msg_count", i)
            setupMsgCount()
        }
    }
    private val mLoadingState = object : Observer<Boolean> {
        override fun onChanged(t: Boolean) {
            if (t) {
                ProgressUtil.showProgressDialog(requireContext(), this@HomeMainFragment, this@HomeMainFragment)
            } else {
                // When loading ends, the pull-to-refresh header is also closed, not just the
                // progress dialog.
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh(true)
                ProgressUtil.hideProgress(this@HomeMainFragment)
            }
        }
    }
    private var totalScrollHeight = ConvertUtils.dp2px(100f)

    override fun onCreateView(mainView: View) {

    }

    override fun getLayoutId(): Int {
        return R.layout.tk_fragment_home_main_layout_end
    }


    override fun onResume() {
        super.onResume()
        LogUtils.d("onResume")
        viewModel.getMessageCount()
        //刷新数据
        if (fragments.size > 0) {
            val homeRecyclerFragment = fragments[0]
            if (homeRecyclerFragment is HomeRecyclerFragment) {
                homeRecyclerFragment.onResumeRefreshData()
            }
        }
        //每半小时刷新界面
        if (lastUpdateTs + 30 * 60 * 1000 < System.currentTimeMillis()) {
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).autoRefresh()
            lastUpdateTs = System.currentTimeMillis()
        }
        // The banner animates only with two or more hot words. A single word or the fallback hint
        // stays static. onStop stops it, so it is restarted here.
        if (wordsList.isNotEmpty()) {
            if (wordsList.size == 1) {
                requireView().findViewById<TextBannerView>(R.id.tvSearch).stopViewAnimator()
            } else {
                requireView().findViewById<TextBannerView>(R.id.tvSearch).startViewAnimator()
            }
        } else {
            requireView().findViewById<TextBannerView>(R.id.tvSearch).stopViewAnimator()
        }
    }

    override fun onStop() {
        super.onStop()
        requireView().findViewById<TextBannerView>(R.id.tvSearch).stopViewAnimator()
    }

    fun onRefresh(isRefresh: Boolean) {
        initLogo = false
        viewModel.getSystemMessage()
        viewModel.getNewHomeConfig(isRefresh)
        viewModel.getMainBottomConfig(isRefresh)
        viewModel.getHotSearchData()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addUnreadCountChangeListener(true)
        StatusBarUtil.setPaddingSmart(requireContext(), requireView().findViewById(R.id.topFrame))
        requireView().findViewById<ImageView>(R.id.homeBgViewTop).layoutParams.height = topHeight
        requireView().findViewById<TextView>(R.id.tvScan).setOnClickListener {
            // 增加防抖动
            if (AntiShakeUtils.isInvalidClick(it)) {
                return@setOnClickListener
            }
            NavHelper.navToScanPage(requireContext())
        }

        requireView().findViewById<RelativeLayout>(R.id.rlMessageView).setOnClickListener {
            // 增加防抖动，未登录时不进入消息中心
            if (AntiShakeUtils.isInvalidClick(it) || !CommonUtil.getInstance().checkLogin(requireContext())) {
                return@setOnClickListener
            }
            UnContentActivity.intentFor(requireContext(), MsgCenterFragment::class.java, title = "消息中心")
        }

        requireView().findViewById<TextBannerView>(R.id.tvSearch).setItemOnClickListener { _, position ->
            if (wordsList.isEmpty()) {
                SearchActivity.lunch(requireContext())
            } else {
                // position indexes wordsList directly. This holds because setSearchEditWords
                // builds the banner list from wordsList in the same order.
                SearchActivity.lunchHint(requireActivity(), 0, wordsList[position].keyword)
            }
        }

        //Fragment adapter
        mAdapterFragmentPager = ViewPager2Adapter(childFragmentManager, lifecycle)
        requireView().findViewById<ViewPager2>(R.id.vp2).adapter = mAdapterFragmentPager
        requireView().findViewById<ViewPager2>(R.id.vp2).isUserInputEnabled = false
        requireView().findViewById<ViewPager2>(R.id.vp2).offscreenPageLimit = 3
        TabLayoutMediator(requireView().findViewById(R.id.tabLayout), requireView().findViewById(R.id.vp2)) { tabnew, position -> tabnew.text = mAdapterFragmentPager.getTitle(position) }.attach()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnRefreshListener {
            onRefresh(true)
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).setReboundDuration(500)
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).setReboundInterpolator(SmartUtil(SmartUtil.INTERPOLATOR_DECELERATE))
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).setScrollBoundaryDecider(object : ScrollBoundaryDecider {
            override fun canRefresh(content: View): Boolean {
                return isCanRefresh
            }

            override fun canLoadMore(content: View): Boolean {
                return false
            }
        })
        // The home list is the only page. Every fragments[0] lookup in this class depends on it
        // being added first.
        val fragment: HomeRecyclerFragment = HomeRecyclerFragment.newInstance()
        fragment.setOnNewHomeRecyclerScroll(this)
        fragments.add(fragment)
        titleList.add("首页")
        // With a single page the tab strip is hidden, and swiping is disabled on vp2.
        requireView().findViewById<TabLayout>(R.id.tabLayout).visibility = View.GONE
        mAdapterFragmentPager = ViewPager2Adapter(childFragmentManager, lifecycle)
        requireView().findViewById<ViewPager2>(R.id.vp2).adapter = mAdapterFragmentPager
        mAdapterFragmentPager.setNewFragment(fragments, titleList)
        setupMsgCount()
        cacheTopInfo()
        // Observers are registered only after the home fragment is added above. refreshData
        // indexes fragments[0] without a size check and relies on this order.
        initViewModel()
        setSearchEditWords()
        // The first load runs after initViewModel so its LiveData results already have observers.
        // isRefresh=false is passed to the config calls, while the pull-to-refresh listener passes
        // true.
        onRefresh(false)

        requireView().findViewById<ImageButton>(R.id.btn_image_search).setOnClickListener {
            NavHelper.navToImageSearch(requireContext())
        }
    }

    /**
     * This applies the last saved header (logo, background, theme, color) before any network
     * result arrives. It returns without changes when nothing is cached.
     */
    private fun cacheTopInfo() {
        val homeTopBgInfo = CommonUtil.getInstance().cacheTkHomeTopBg ?: return
        ImageLoader.load(requireView().findViewById(R.id.appLogo), homeTopBgInfo.logo_url)
        cropTopBgLoad(homeTopBgInfo.menu.background_img)
        initThemeDark(homeTopBgInfo.menu.isDark)
        try {

            // Color.parseColor throws on a malformed or missing color string. In that case the
            // header falls back to #f2f2f2.
            requireView().findViewById<ConstraintLayout>(R.id.motionLayout).setBackgroundColor(Color.parseColor(homeTopBgInfo.menu.background_color))
        } catch (e: Exception) {
            requireView().findViewById<ConstraintLayout>(R.id.motionLayout).setBackgroundColor(Color.parseColor("#f2f2f2"))
        }
    }



    override fun onDestroyView() {
        // The listener is removed before the view is destroyed because its callback calls
        // setupMsgCount, which uses requireView. This pairs with the add in onViewCreated.
        addUnreadCountChangeListener(false)
        super.onDestroyView()

    }

    /**
     * 添加或移除未读消息数变化监听器
     */
    private fun addUnreadCountChangeListener(flag: Boolean) {
        Unicorn.addUnreadCountChangeListener(mUnreadCountChangeListener, flag)
    }

    private fun setupMsgCount() {
        val localMsgCount = Hawk.get("com.vallevel.platform.center_msg_count", 0)
        val qiYuUnLocalCount = Hawk.get("com.vallevel.platform.qiyu_msg_count", 0)
        // The badge shows the sum of the message-center count and the customer-service count. Text
        // is capped at "99+", but the launcher badge and the stored total get the uncapped sum.
        val unReadTotalCount = localMsgCount + qiYuUnLocalCount
        if (unReadTotalCount > 0) {
            if (unReadTotalCount > 99) {
                requireView().findViewById<TextView>(R.id.homeMsgCount).text = "99+"
            } else {
                requireView().findViewById<TextView>(R.id.homeMsgCount).text = "$unReadTotalCount"
            }
            requireView().findViewById<TextView>(R.id.homeMsgCount).visibility = View.VISIBLE
        } else {
            // A zero or negative total hides the badge with INVISIBLE, so it keeps its layout
            // space.
            requireView().findViewById<TextView>(R.id.homeMsgCount).visibility = View.INVISIBLE
        }
        Hawk.put("com.vallevel.platform.center_msg_total_count", unReadTotalCount)
        TkLauncherBadgeUtil.applyBadgeCount(requireContext(), unReadTotalCount)
    }

    private fun initViewModel() {
        viewModel.sysLiveData.observe(viewLifecycleOwner, {
            LogUtils.d(it)
            requireView().findViewById<MarqueeTextView>(R.id.tv_main_marquee).text = it.context
            requireView().findViewById<MarqueeTextView>(R.id.tv_main_marquee).startScroll()
            requireView().findViewById<MarqueeTextView>(R.id.tv_main_marquee).visibility = View.VISIBLE
        })
        viewModel.sysEmptyLiveData.observe(viewLifecycleOwner, {
            requireView().findViewById<MarqueeTextView>(R.id.tv_main_marquee).visibility = View.GONE
        })
        viewModel.loadingState.observe(viewLifecycleOwner, mLoadingState)
        viewModel.messageLiveData.observe(viewLifecycleOwner) {
            try {

                val localMsgCount = Hawk.get("com.vallevel.platform.center_msg_count", 0)
                // parseInt throws on a non-numeric or null payload. The catch then hides the badge
                // and skips setupMsgCount, leaving the stored count unchanged.
                val unLocalMsgCount = Integer.parseInt(it)
                if (localMsgCount == null || unLocalMsgCount != localMsgCount) {
                    Hawk.put("com.vallevel.platform.center_msg_count", Integer.parseInt(it))
                }
                setupMsgCount()
            } catch (e: Exception) {
                requireView().findViewById<TextView>(R.id.homeMsgCount).visibility = View.INVISIBLE
            }
        }

        // 观察状态栏logo
        viewModel.appHomeLogoLiveData.observe(viewLifecycleOwner) {
            // The logo is loaded at most once per onRefresh cycle. onRefresh resets initLogo, so a
            // later emission after a refresh loads again.
            if (!initLogo) {
                initLogo = true
                ImageLoader.load(requireView().findViewById<AppCompatImageView>(R.id.appLogo), it)
            }
        }

        viewModel.menuRefreshLiveData.observe(viewLifecycleOwner) {
            refreshData(true, it)
        }

        viewModel.menuLiveData.observe(viewLifecycleOwner) {
            refreshData(false, it)
        }

        viewModel.hotSearchWordLiveData.observe(viewLifecycleOwner, {
            // An empty result leaves wordsList empty, so the banner shows the hint string and a
            // click opens the plain search page.
            wordsList = mutableListOf()
            if (it.isNotEmpty()) {
                wordsList = it
            }
            setSearchEditWords()
        })
    }

    private fun setSearchEditWords() {
        val list = mutableListOf<String>()
        if (wordsList.isNotEmpty()) {
            wordsList.forEach { wordItem ->
                list += wordItem.keyword
            }
            if (list.size == 1) {
                requireView().findViewById<TextBannerView>(R.id.tvSearch).stopViewAnimator()
            } else {
                requireView().findViewById<TextBannerView>(R.id.tvSearch).startViewAnimator()
            }
            val iconDrawable = resources.getDrawable(R.drawable.tk_category_search_icon)
            requireView().findViewById<TextBannerView>(R.id.tvSearch).setDatasWithDrawableIcon(
                list, iconDrawable, 13, 3
            )
        } else {
            val list = listOf(resources.getString(R.string.tkui_social_home_search_hint))
            val iconDrawable = resources.getDrawable(R.drawable.tk_category_search_icon)
            requireView().findViewById<TextBannerView>(R.id.tvSearch).setDatasWithDrawableIcon(
                list, iconDrawable, 13, 3
            )
            requireView().findViewById<TextBannerView>(R.id.tvSearch).stopViewAnimator()
        }
    }

    @SuppressLint("ResourceType")
    private fun refreshData(isRefresh: Boolean, data: HomeMenuInfo) {
        //刷新状态栏背景
        if (isRefresh) {
            //刷新Fragment内容
            val homeRecyclerFragment = fragments[0]
            if (homeRecyclerFragment is HomeRecyclerFragment) {
                homeRecyclerFragment.refreshHomeData()
            }
        }
        val homeRecyclerFragment = fragments[0]
        if (homeRecyclerFragment is HomeRecyclerFragment) {
            homeRecyclerFragment.hideHomeActionButton()
        }
        data.menu_list.forEach {
            when (it.menu_code) {
                "home" -> {
                    //缓存top data
                    CommonUtil.getInstance().saveCacheTkHomeTopBg(
                        TkHomeCacheTopInfo(
                            data.logo_link,
                            data.logo_url,
                            it
                        )
                    )
                    cropTopBgLoad(it.background_img)
                    initThemeDark(it.isDark)
                    try {
                        requireView().findViewById<ConstraintLayout>(R.id.motionLayout)
                            .setBackgroundColor(Color.parseColor(it.background_color))
                    } catch (e: Exception) {
                        requireView().findViewById<ConstraintLayout>(R.id.motionLayout)
                            .setBackgroundColor(Color.parseColor("#f2f2f2"))
                    }

                }
            }
        }

        data.sidebar_navigation?.apply {
            if (!TextUtils.isEmpty(background_img)) {
                val fragment = fragments[0]
                if (fragment is HomeRecyclerFragment) {
                    fragment.refreshHomeActionButton(data.sidebar_navigation)
                }
            }
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh()
    }

    private fun cropTopBgLoad(ossBg: String) {

        if (ossBg.isNotEmpty()) {
            // 按 750 宽度换算顶部区域的裁剪高度
            val cropTopHeight = topHeight * 750 / ScreenUtils.getAppScreenWidth()
            val ossMatrixHost = OssComposer()
                .crop(0, cropTopHeight, 0, 360 - cropTopHeight, null)
                .apply(ossBg)
            com.dorletec.util.imageloader.ImageLoader.with(requireView().findViewById<ImageView>(R.id.homeBgViewTop))
                .loadImage(ossMatrixHost, requireView().findViewById(R.id.homeBgViewTop))

            // The same source image is cropped a second time for homeCenterBgView. That view is
            // moved by onScrolled, so it scrolls with the content while homeBgViewTop stays put.
            val ossMatrixFooter = OssComposer()
                .crop(0, 0, 0, 360, null)
                .apply(ossBg)
            com.dorletec.util.imageloader.ImageLoader.with(requireView().findViewById<ImageView>(R.id.homeBgViewTop))
                .loadImage(ossMatrixFooter, requireView().findViewById(R.id.homeCenterBgView))
        } else {
            val homeCenterBgView = requireView().findViewById<ImageView>(R.id.homeCenterBgView)
            ImageLoader.cancel(homeCenterBgView)
            requireView().findViewById<ImageView>(R.id.homeBgViewTop).setImageDrawable(ContextCompat.getDrawable(requireContext(), R.color.base_orange))
        }
    }

    /**
     * dyHeight is the accumulated scroll offset of the home list, not the per-event dy. Progress
     * is the fraction of totalScrollHeight (100dp in px) scrolled so far.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int, dyHeight: Int) {
        if (dyHeight < totalScrollHeight) {
            // 进度条
            requireView().findViewById<MotionLayout>(R.id.toolbarBarMotionLayout).progress =
                dyHeight.toFloat() / totalScrollHeight
            // The logo fades twice as fast as the toolbar animates. Halfway through
            // totalScrollHeight, progress is 0.5 and alpha is already 0.
            requireView().findViewById<AppCompatImageView>(R.id.appLogo).alpha =
                1 - (dyHeight.toFloat() / totalScrollHeight) * 2
        } else {
            requireView().findViewById<MotionLayout>(R.id.toolbarBarMotionLayout).progress = 1f
            requireView().findViewById<AppCompatImageView>(R.id.appLogo).alpha = 0f
        }
        requireView().findViewById<ImageView>(R.id.homeCenterBgView).translationY =
            -dyHeight.toFloat()

        // This is a raw 100 px, not dp. The ScrollBoundaryDecider reads this flag, so
        // pull-to-refresh only starts while the list is near its top.
        isCanRefresh = dyHeight < 100
    }

    fun scrollTop() {
        if (fragments.size > 0) {
            val fragment = fragments[0]
            if (fragment is HomeRecyclerFragment) {
                fragment.scrollTop()
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            //设置消息提示
            viewModel.getMessageCount()
            // StatusBarUtil.darkMode acts on the activity, so when this fragment is shown again it
            // reapplies the last stored isDark.
            initThemeDark(isDark)
        }
        if (fragments.size > 0) {
            val homeRecyclerFragment = fragments[0]
            if (homeRecyclerFragment is HomeRecyclerFragment) {
                // The hidden state is forwarded so the child list gets the same notification as
                // this fragment.
                homeRecyclerFragment.onHiddenChanged(hidden)
            }
        }
    }

    private var isDark = true

    private fun initThemeDark(isDark: Boolean) {
        this.isDark = isDark
        StatusBarUtil.darkMode(requireActivity(), isDark)
        if (isDark) {
            requireView().findViewById<TextBannerView>(R.id.tvSearch).setBackgroundResource(R.drawable.tk_home_edt_search_dark_shape)
            TKViewHelper.setTextViewDrawableTopColor(requireView().findViewById(R.id.tvScan), R.color.black)
            TKViewHelper.setTextViewDrawableTopColor(requireView().findViewById(R.id.tvMsg), R.color.black)
            requireView().findViewById<TextView>(R.id.tvScan).setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
            requireView().findViewById<TextView>(R.id.tvMsg).setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
        } else {
            requireView().findViewById<TextBannerView>(R.id.tvSearch).setBackgroundResource(R.drawable.tk_home_edt_search_white_shape)
            TKViewHelper.setTextViewDrawableTopColor(requireView().findViewById(R.id.tvScan), R.color.white)
            TKViewHelper.setTextViewDrawableTopColor(requireView().findViewById(R.id.tvMsg), R.color.white)
            requireView().findViewById<TextView>(R.id.tvScan).setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            requireView().findViewById<TextView>(R.id.tvMsg).setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        }
    }

    private fun checkUserStatus() {
        // When not logged in, the alert offers login and returns before userInfo is read.
        if (!CommonUtil.getInstance().isLogin) {
            //没登录，显示回到登录页面
            requireView().findViewById<RelativeLayout>(R.id.rl_login_alert).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_login_alert).text = resources.getString(R.string.main_login_authentication_alert)
            requireView().findViewById<Button>(R.id.btnLoginAlert).text = resources.getString(R.string.sign_in_now)

            requireView().findViewById<Button>(R.id.btnLoginAlert).setOnClickListener {
                IntentUtil.lunchLogin(this.context, null)
            }
            return
        }
        val userInfo = CommonUtil.getInstance().userInfo

        //判断用户认证状态
        when (userInfo.user_state) {
            3 -> {
                requireView().findViewById<RelativeLayout>(R.id.rl_login_alert).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_login_alert).text = resources.getString(R.string.main_certification_passed_alert)
                requireView().findViewById<Button>(R.id.btnLoginAlert).text = resources.getString(R.string.go_to_certification)
                requireView().findViewById<Button>(R.id.btnLoginAlert).setOnClickListener {
                    UserStateActivity.lunch(requireContext())
                }
                return
            }
            6 -> {
                requireView().findViewById<RelativeLayout>(R.id.rl_login_alert).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_login_alert).text = resources.getString(R.string.main_certification_passed_alert)
                requireView().findViewById<Button>(R.id.btnLoginAlert).text = resources.getString(R.string.go_to_certification)
                requireView().findViewById<Button>(R.id.btnLoginAlert).setOnClickListener {
                    JoinVallevelActivity.lunch(requireContext())
                }
                return
            }
            0 -> {
                requireView().findViewById<RelativeLayout>(R.id.rl_login_alert).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_login_alert).text = resources.getString(R.string.main_certification_passed_alert)
                requireView().findViewById<Button>(R.id.btnLoginAlert).text = resources.getString(R.string.go_to_certification)
                requireView().findViewById<Button>(R.id.btnLoginAlert).setOnClickListener {
                    UserStateActivity.lunch(requireContext())
                }
                return
            }
            else -> {
                //隐藏提醒
                requireView().findViewById<RelativeLayout>(R.id.rl_login_alert).visibility = View.GONE
            }
        }
    }

}
