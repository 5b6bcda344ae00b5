package com.vallevel.platform.module.main.my.v2

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.apkfuns.logutils.LogUtils
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.HighLight
import com.app.hubert.guide.model.RelativeGuide
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.orhanobut.hawk.Hawk
import com.qiyukf.unicorn.api.Unicorn
import com.qiyukf.unicorn.api.UnreadCountChangeListener
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.vallevel.common.utils.shortcutbadger.TkLauncherBadgeUtil
import com.vallevel.platform.R
import com.vallevel.platform.adapter.main.my.PersonalBannerImageAdapter
import com.vallevel.platform.adapter.main.my.PersonalToolsAdapter
import com.vallevel.platform.bean.login.UserBean
import com.vallevel.platform.bean.main.my.LinkParams
import com.vallevel.platform.bean.main.my.PersonalCenterData
import com.vallevel.platform.bean.main.my.PersonalToolsCard
import com.vallevel.platform.bean.main.my.order.OrderCountBean
import com.vallevel.platform.bean.main.my.preorder.PreOrderCountBean
import com.vallevel.platform.home.HomeMainViewModel
import com.vallevel.platform.home.data.bean.BannerData
import com.vallevel.platform.module.main.MainTabHelper
import com.vallevel.platform.module.main.TkNavHelper
import com.vallevel.platform.module.main.h5.CustomBarWebActivity
import com.vallevel.platform.module.main.message.MsgCenterFragment
import com.vallevel.platform.module.main.my.CollectionActivity
import com.vallevel.platform.module.main.my.coupon.CouponActivity
import com.vallevel.platform.module.main.my.footmark.FootMarkActivity
import com.vallevel.platform.module.main.my.fund.view.FundManagerActivity
import com.vallevel.platform.module.main.my.setting.SettingActivity
import com.vallevel.platform.utils.AntiShakeUtils
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.GlideUtil
import com.vallevel.platform.utils.IntentUtil
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.utils.TKViewHelper
import com.vallevel.platform.utils.applog.TkLogAgent
import com.vallevel.platform.v2.ui.common.TkAppFragment
import com.vallevel.platform.v2.ui.returnrefund.ReturnRefundManagerActivity
import com.vallevel.platform.v2.ui.statisticsundelivered.UnContentActivity
import com.vallevel.platform.widgets.CircleImageView
import com.dorletec.util.formatter.PriceFormatter
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnBannerListener
import q.rorbin.badgeview.Badge
import java.util.HashMap

/**
 * Personal center tab: user header, order badges, data cards, tool list and banner, refreshed from
 * the view models each time it resumes or becomes visible again.
 */
class PersonalFragmentKt : TkAppFragment() {

    private var msgBadge: Badge? = null

    private lateinit var mPersonalGirdAdapter: PersonalToolsAdapter

    private var badgeArray = SparseArray<Badge>()

    private val quickList = mutableListOf<PersonalToolsCard>()

    var bannerData = mutableListOf<BannerData>()

    private var points_count: Int = 0
    private var coupon_count: Int = 0

    private val toolbarHeight: Float = ConvertUtils.dp2px(50f).toFloat()
    private var scrollY: Int = 0

    /**
     * Set to true each time the fragment is shown again. loadCenterMenuData reads it to try the
     * coupon guide once per reveal, then resets it to false.
     */
    private var isHidden: Boolean? = false

    /**
     * Both view models are scoped to this fragment, so their data lives and dies with it rather
     * than being shared with the activity.
     */
    private val viewModel by lazy {
        ViewModelProvider(this)[PersonalViewModel::class.java]
    }
    private val homeViewModel by lazy {
        ViewModelProvider(this)[HomeMainViewModel::class.java]
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_my_v2
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            setupMsgCount()
            MainTabHelper.initTabPersonalBgBackground(requireContext(), mRootView.findViewById(R.id.ivBackground), mRootView.findViewById(R.id.iv_personal_back))
            getData()
            StatusBarUtil.darkMode(requireActivity(), false)

            // Arms the coupon guide check for the next center-menu result.
            isHidden = true
        }
    }

    /**
     * Reloads on every resume, so returning from an order, coupon or setting screen shows fresh
     * counts.
     */
    override fun onResume() {
        super.onResume()
        setupMsgCount()

        getData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Paired with the removal in onDestroyView. The listener touches this fragment's views, so
        // it must not outlive them.
        addUnreadCountChangeListener(true)
        StatusBarUtil.setHeight(requireContext(), mRootView.findViewById(R.id.toolbar))
        StatusBarUtil.setPaddingSmart(requireContext(), mRootView.findViewById(R.id.tvToolbarTitle))
        StatusBarUtil.setPaddingSmart(requireContext(), mRootView.findViewById(R.id.imgHeadThumbToolbar))

        mRootView.findViewById<RecyclerView>(R.id.quickRecycler).layoutManager = LinearLayoutManager(requireContext())
        mRootView.findViewById<RecyclerView>(R.id.quickRecycler).isFocusableInTouchMode = false
        mPersonalGirdAdapter = PersonalToolsAdapter(this@PersonalFragmentKt, quickList)
        mPersonalGirdAdapter.bindToRecyclerView(mRootView.findViewById(R.id.quickRecycler))
        mRootView.findViewById<RecyclerView>(R.id.quickRecycler).isNestedScrollingEnabled = false

        stepNormalView()
        checkUserState()
        msgBadge = TKViewHelper.createPersonalQBadgeView(requireContext())
        msgBadge?.bindTarget(mRootView.findViewById(R.id.ivPersonalMsg))
        mRootView.findViewById<LinearLayout>(R.id.rlPersonalNotLoginName).setOnClickListener {
            CommonUtil.getInstance().checkLogin(requireContext())
            LogUtils.d("rlPersonalNotLoginName")
        }
        mRootView.findViewById<TextView>(R.id.tvLoginHead).setOnClickListener {
            LogUtils.d("tvLoginHead")
            CommonUtil.getInstance().checkLogin(requireContext())
        }
        mRootView.findViewById<ImageView>(R.id.ivPersonalMsg).setOnClickListener {
            UnContentActivity.intentFor(requireContext(), MsgCenterFragment::class.java, title = "消息中心")
        }
        // Every scroll step recomputes toolbar visibility and fade from the current offset.
        mRootView.findViewById<NestedScrollView>(R.id.scrollView).setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { nestedScrollView, _, _, _, _ ->
            stepToolbarBackground(nestedScrollView!!.scrollY)
        })

        mRootView.findViewById<RelativeLayout>(R.id.personalCollectView).setOnClickListener {
            if (!CommonUtil.getInstance().checkLogin(requireContext())) {
                return@setOnClickListener
            }
            CollectionActivity.lunch(requireContext())

        }
        mRootView.findViewById<RelativeLayout>(R.id.personalCouponView).setOnClickListener {
            if (!CommonUtil.getInstance().checkLogin(requireContext())) {
                return@setOnClickListener
            }
            CouponActivity.lunch(requireContext())
        }
        mRootView.findViewById<RelativeLayout>(R.id.rlPoints).setOnClickListener {
            if (!CommonUtil.getInstance().checkUserState(requireContext())) {
                return@setOnClickListener
            }
            // Opens the sign-in page for points. The same URL is logged as the page_url of the
            // click event.
            CustomBarWebActivity.lunch(requireContext(), "https://m.shop.example$MY_TRACK_URL", LinkParams("", false, "#FF4E00", 2))
            val eventMap = HashMap<String, Any>()
            eventMap["page_name"] = "签到领积分"
            eventMap["page_url"] = "https://m.shop.example$MY_TRACK_URL"
            TkLogAgent.onClickEvent(requireContext(), "to_signin", eventMap)
        }

        mRootView.findViewById<RelativeLayout>(R.id.rlFootmark).setOnClickListener {
            FootMarkActivity.lunch(requireContext())
        }
        mRootView.findViewById<RelativeLayout>(R.id.rlAccountFund).setOnClickListener {
            if (!CommonUtil.getInstance().checkLogin(requireContext())) {
                return@setOnClickListener
            }
            FundManagerActivity.lunch(requireContext())
        }
        // A pull-to-refresh runs the same load as resume. The spinner stops when refreshLiveData
        // or userLiveData fires, or right away inside getData when logged out.
        mRootView.findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnRefreshListener {
            getData()
        }
        mRootView.findViewById<ImageView>(R.id.ivPersonalSetting).setOnClickListener { startSetting() }

        mRootView.findViewById<CircleImageView>(R.id.imgHeadThumb).setOnClickListener { startSetting() }

        mRootView.findViewById<LinearLayout>(R.id.rlPersonalLoginName).setOnClickListener { startSetting() }

        initLiveData()

    }

    //开启第一次引导
    private fun showCouponGuide() {
        // The count is checked first, so the one-time flag is only used up when there are coupons
        // to point at.
        if (coupon_count <= 0 || !isFirstCouponGuideSkip()) {
            return
        }
        // Scrolls to the top so the highlighted view is on screen when the overlay measures it.
        mRootView.findViewById<NestedScrollView>(R.id.scrollView).scrollTo(0, 0)
        NewbieGuide.with(activity)
            .setLabel("PersonalFragmentCouPonGuide")
            .alwaysShow(true)
            .addGuidePage(
                GuidePage.newInstance()
                    .addHighLight(
                        mRootView.findViewById(R.id.personalCouponView), HighLight.Shape.ROUND_RECTANGLE, 10/*圆角角度*/, 0/*边距*/,
                        RelativeGuide(R.layout.tk_fragment_coupon_guide_page_layout, Gravity.BOTTOM, 10)
                    )
            )
            .setOnGuideChangedListener(object : OnGuideChangedListener {
                override fun onShowed(controller: Controller) {}
                override fun onRemoved(controller: Controller) {}
            })
            .show()

    }

    //开启第一次引导
    private fun showIntegralGuide() {
        // Checked left to right, so the one-time flag is consumed only for a logged-in user with a
        // non-negative points count.
        if (!(CommonUtil.getInstance().isLogin() && points_count >= 0 && isFirstIntegralGuideSkip())) {
            return
        }
        mRootView.findViewById<NestedScrollView>(R.id.scrollView).scrollTo(0, 0)
        NewbieGuide.with(activity)
            .setLabel("PersonalFragmentIntegralGuide")
            .alwaysShow(true)
            .addGuidePage(
                GuidePage.newInstance()
                    .addHighLight(mRootView.findViewById(R.id.rlPoints))
                    .setLayoutRes(R.layout.tk_fragment_points_guide_page_layout)
            )
            .show()
    }

    /**
     * Returns true only on the first call ever. The stored flag is cleared on every call, so
     * calling this also uses up the guide.
     */
    private fun isFirstIntegralGuideSkip(): Boolean {
        val settings = requireActivity().getSharedPreferences("FirstRun", 0)
        val sFirstIntegralGuideShow = settings.getBoolean("FirstIntegralGuideShow", true)
        settings.edit().putBoolean("FirstIntegralGuideShow", false).apply()
        return sFirstIntegralGuideShow
    }

    /**
     * Same one-shot read-and-clear as the integral flag, under its own key.
     */
    private fun isFirstCouponGuideSkip(): Boolean {
        val settings = requireActivity().getSharedPreferences("FirstRun", 0)
        val sFirstCouponGuideShow = settings.getBoolean("FirstCouponGuideShow", true)
        settings.edit().putBoolean("FirstCouponGuideShow", false).apply()
        return sFirstCouponGuideShow
    }

    /**
     * Unregisters before the view is torn down, so no unread callback reaches a destroyed view.
     */
    override fun onDestroyView() {
        addUnreadCountChangeListener(false)
        super.onDestroyView()
    }

    override fun onCreateView(mainView: View) {

    }

    private fun addUnreadCountChangeListener(add: Boolean) {
        Unicorn.addUnreadCountChangeListener(mUnreadCountChangeListener, add)
    }

    /**
     * Callback for customer-service unread changes. It stores the count in Hawk so setupMsgCount
     * can combine it with the message-center count.
     */
    private val mUnreadCountChangeListener = object : UnreadCountChangeListener {
        override fun onUnreadCountChange(count: Int) {
            val qiyu_msg_count = Hawk.get("com.vallevel.platform.qiyu_msg_count", 0)
            // An unchanged count returns early, so the badges and launcher icon are not rewritten
            // for nothing.
            if (qiyu_msg_count != null && count == qiyu_msg_count) {
                return
            }
            Hawk.put("com.vallevel.platform.qiyu_msg_count", count)
            setupMsgCount()
        }
    }


    /**
     * Combines both unread sources into one number for the bell badge and the launcher icon. It
     * reads only cached values, so it can run before any network result arrives.
     */
    private fun setupMsgCount() {
        val center_msg_count = Hawk.get("com.vallevel.platform.center_msg_count", 0)
        val qiyu_msg_count = Hawk.get("com.vallevel.platform.qiyu_msg_count", 0)
        // For example, 3 message-center items plus 2 customer-service messages give a badge of 5.
        val msg_count = center_msg_count + qiyu_msg_count
        Hawk.put("com.vallevel.platform.center_msg_total_count", msg_count)
        msgBadge?.setBadgeNumber(msg_count)
        TkLauncherBadgeUtil.applyBadgeCount(requireContext(), msg_count)
    }


    private fun startSetting() {
        requireContext().startActivity(Intent(requireContext(), SettingActivity::class.java))
    }


    private fun initLiveData() {
        // Caches the message-center count and refreshes the combined badge.
        homeViewModel.messageLiveData.observe(viewLifecycleOwner, Observer {
            try {
                val cache_center_msg_count = Hawk.get("com.vallevel.platform.center_msg_count", 0)
                // If the value cannot be converted, the catch leaves both the cache and the badge
                // as they were.
                val new_center_msg_count = it.toInt()
                if (cache_center_msg_count == null || new_center_msg_count != cache_center_msg_count) {
                    Hawk.put("com.vallevel.platform.center_msg_count", it.toInt())
                }
                setupMsgCount()
            } catch (e: Exception) {
            }
        })

        viewModel.orderLiveData.observe(viewLifecycleOwner, Observer {
            loadOrderCount(it)
        })
        viewModel.preOrderLiveData.observe(viewLifecycleOwner, Observer {
            loadPreOrderCount(it)
        })
        viewModel.userLiveData.observe(viewLifecycleOwner, Observer {
            loadUserInfoSuccess(it)
        })
        // Ends the pull-to-refresh animation once the personal data request reports back.
        viewModel.refreshLiveData.observe(viewLifecycleOwner, Observer {
            mRootView.findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh()
        })
        // The list is refilled in place because the adapter was built with this same list.
        viewModel.toolMenuLiveData.observe(viewLifecycleOwner, Observer {
            quickList.clear()
            quickList.addAll(it)
            mPersonalGirdAdapter.setNewData(quickList!!)

        })
        // An empty menu leaves the cards as they were instead of hiding them.
        viewModel.centerMenuLiveData.observe(viewLifecycleOwner, Observer {
            if (it.isNotEmpty()) {
                loadCenterMenuData(it)
            }
        })

        viewModel.bannerData.observe(viewLifecycleOwner, Observer {
            bannerData.clear()
            if (it.isNotEmpty()) {
                it.forEach { bannerBean ->
                    bannerData.add(bannerBean.adapt2ComponentProduct())
                }
                mRootView.findViewById<Banner<*, *>>(R.id.personalBanner).visibility = View.VISIBLE

                // Keeps the banner at a 710:150 aspect ratio across 10dp side margins. For
                // example, a 1080px screen at 3x density gives 1020px of width and a height of
                // 1020 / 710 × 150 ≈ 215px.
                val bannerWidth = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(20f)
                mRootView.findViewById<Banner<*, *>>(R.id.personalBanner).layoutParams.height = ((bannerWidth / 710f) * 150).toInt()

                mRootView.findViewById<Banner<Any, BannerAdapter<Any, *>>>(R.id.personalBanner).setAdapter(PersonalBannerImageAdapter(bannerData) as BannerAdapter<Any, *>)
                mRootView.findViewById<Banner<*, *>>(R.id.personalBanner).setIndicator(CircleIndicator(requireContext()))
                mRootView.findViewById<Banner<*, *>>(R.id.personalBanner).setIndicatorSelectedColor(Color.parseColor("#ffffff"))
                // A single image is not rotated. Autoplay runs only with two or more items.
                if (bannerData.size > 1) {
                    mRootView.findViewById<Banner<*, *>>(R.id.personalBanner).start()
                } else {
                    mRootView.findViewById<Banner<*, *>>(R.id.personalBanner).stop()
                }
                mRootView.findViewById<Banner<Any, BannerAdapter<Any, *>>>(R.id.personalBanner).setOnBannerListener(object : OnBannerListener<Any> {
                    override fun OnBannerClick(data: Any?, position: Int) {
                        // Drops rapid repeat taps so one banner tap opens one page.
                        if (AntiShakeUtils.isInvalidClick(mRootView.findViewById<Banner<*, *>>(R.id.personalBanner).adapter.viewHolder.itemView)) {
                            return
                        }
                        // Position indexes bannerData, which was rebuilt above from the same list
                        // that fed the adapter.
                        val link = bannerData[position].link.toString()
                        TkNavHelper.navToNativePage(mRootView.findViewById<Banner<*, *>>(R.id.personalBanner).context, link)
                    }
                })
            } else {
                mRootView.findViewById<Banner<*, *>>(R.id.personalBanner).visibility = View.GONE
            }
        })

    }



    /**
     * Fades the toolbar in over the first 50dp of scroll, then shows the user name and avatar in
     * it.
     */
    private fun stepToolbarBackground(mScrollY: Int) {
        scrollY = mScrollY
        LogUtils.d("mScrollY:$mScrollY")
        MainTabHelper.initTabPersonalToolbarBackground(requireContext(), mRootView.findViewById(R.id.ivToolbarBackground))
        // Scroll offset as a fraction of toolbar height. At 3x density the height is 150px, so
        // 75px of scroll gives 0.5 and an image alpha of 127.
        val alpha = scrollY.div(toolbarHeight)
        // Below 5% of the height (under 7.5px at 3x), the toolbar and its background are hidden
        // completely.
        if (alpha < 0.05) {
            mRootView.findViewById<RelativeLayout>(R.id.toolbar).visibility = View.GONE
            mRootView.findViewById<ImageView>(R.id.ivToolbarBackground).visibility = View.GONE
        } else {
            mRootView.findViewById<RelativeLayout>(R.id.toolbar).visibility = View.VISIBLE
            mRootView.findViewById<ImageView>(R.id.ivToolbarBackground).visibility = View.VISIBLE

        }

        // Once the scroll passes the toolbar height, alpha stays at 255 instead of going past the
        // 0 to 255 range.
        if (scrollY <= toolbarHeight) {
            mRootView.findViewById<ImageView>(R.id.ivToolbarBackground).imageAlpha = (alpha * 255.0f).toInt()

            mRootView.findViewById<TextView>(R.id.tvToolbarTitle).text = ""
            mRootView.findViewById<CircleImageView>(R.id.imgHeadThumbToolbar).visibility = View.GONE
        } else {
            mRootView.findViewById<ImageView>(R.id.ivToolbarBackground).imageAlpha = 255
            mRootView.findViewById<TextView>(R.id.tvToolbarTitle).text = mRootView.findViewById<TextView>(R.id.tv_my_user_name).text
            mRootView.findViewById<CircleImageView>(R.id.imgHeadThumbToolbar).visibility = View.VISIBLE
        }

    }


    /**
     * Personal data and message count are only requested for a logged-in user. The menu, tools and
     * banner load in both states.
     */
    fun getData() {
        if (CommonUtil.getInstance().isLogin()) {
            viewModel.getPersonalData()
            homeViewModel.getMessageCount()
            mRootView.findViewById<LinearLayout>(R.id.rlPersonalNotLoginName).visibility = View.GONE

            mRootView.findViewById<LinearLayout>(R.id.rlPersonalLoginName).visibility = View.VISIBLE
            GlideUtil.loadHead(requireContext(), CommonUtil.getInstance().getUserInfo().user_head_imgurl, mRootView.findViewById<CircleImageView>(R.id.imgHeadThumb))
            GlideUtil.loadHead(requireContext(), CommonUtil.getInstance().getUserInfo().user_head_imgurl, mRootView.findViewById<CircleImageView>(R.id.imgHeadThumbToolbar))

        } else {
            GlideUtil.loadHead(requireContext(), "", mRootView.findViewById<CircleImageView>(R.id.imgHeadThumb))
            GlideUtil.loadHead(requireContext(), "", mRootView.findViewById<CircleImageView>(R.id.imgHeadThumbToolbar))
            // No personal request is made when logged out, so nothing else would stop the refresh
            // spinner.
            mRootView.findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh()
            stepNotLoginView()
        }
        viewModel.getPersonalCenterDataMenu()
        viewModel.getPersonalToolsMenu()
        viewModel.getPersonalBanner()
    }


    private fun stepNormalView() {
        mRootView.findViewById<RelativeLayout>(R.id.rlOpenNormalView).setOnClickListener {
            if (!CommonUtil.getInstance().checkLogin(requireContext())) {
                return@setOnClickListener
            }
            IntentUtil.lunchNormalOrder(this@PersonalFragmentKt, 0)
        }
        mRootView.findViewById<LinearLayout>(R.id.orderNoPayView).setOnClickListener {
            if (!CommonUtil.getInstance().checkLogin(requireContext())) {
                return@setOnClickListener
            }
            IntentUtil.lunchNormalOrder(this@PersonalFragmentKt, 1)
        }
        mRootView.findViewById<LinearLayout>(R.id.orderDeliveryLayout).setOnClickListener {
            if (!CommonUtil.getInstance().checkLogin(requireContext())) {
                return@setOnClickListener
            }
            IntentUtil.lunchNormalOrder(this@PersonalFragmentKt, 2)
        }

        mRootView.findViewById<LinearLayout>(R.id.orderReceivedLayout).setOnClickListener {
            if (!CommonUtil.getInstance().checkLogin(requireContext())) {
                return@setOnClickListener
            }
            IntentUtil.lunchNormalOrder(this@PersonalFragmentKt, 3)

        }

        mRootView.findViewById<LinearLayout>(R.id.orderReturnLayout).setOnClickListener {
            if (!CommonUtil.getInstance().checkLogin(requireContext())) {
                return@setOnClickListener
            }
            val order_quantity = badgeArray[10]?.badgeNumber ?: 0
            ReturnRefundManagerActivity.lunch(requireContext(), 0)

        }

    }

    /**
     * Only sets the name when logged in. The login branch does not make rlUserStateView visible
     * again.
     */
    private fun checkUserState() {
        if (CommonUtil.getInstance().isLogin()) {
            val user_info = CommonUtil.getInstance().userInfo
            mRootView.findViewById<TextView>(R.id.tv_my_user_name).text = user_info.login_name

        } else {
            mRootView.findViewById<RelativeLayout>(R.id.rlUserStateView).visibility = View.GONE
        }
    }

    private fun stepNotLoginView() {
        // SparseArray.valueAt reads by position, so this loop reaches every stored badge.
        for (i in 0 until badgeArray.size()) {
            badgeArray.valueAt(i)?.setBadgeNumber(0)
        }
        // Clears key 10 (after-sales) on its own.
        badgeArray.get(10)?.setBadgeNumber(0)
        mRootView.findViewById<LinearLayout>(R.id.rlPersonalNotLoginName).visibility = View.VISIBLE
        mRootView.findViewById<LinearLayout>(R.id.rlPersonalLoginName).visibility = View.GONE
        mRootView.findViewById<RelativeLayout>(R.id.rlUserStateView).visibility = View.GONE
        mRootView.findViewById<TextView>(R.id.tv_my_user_name).text = ""
    }

    private fun loadPreOrderCount(countBean: PreOrderCountBean) {

    }

    /**
     * Badges are created lazily, one per order_state, and kept in badgeArray so later results only
     * update the number.
     */
    private fun loadOrderCount(countList: List<OrderCountBean>) {
        val size = countList.size
        for (i in 0 until size) {
            val badge: Badge
            // A new badge starts hidden and shows once it gets a number.
            if (badgeArray.get(countList[i].order_state) == null) {
                badge = TKViewHelper.createPersonalQBadgeView(requireContext())
                badge.hide(true)
                badgeArray.put(countList[i].order_state, badge)
                // Only states 1, 2, 3 and 10 are attached to an icon. A badge for any other state
                // is stored but never shown.
                when (countList[i].order_state) {
                    1 -> {
                        badgeArray.get(1).bindTarget(mRootView.findViewById(R.id.ivOrderPending))
                    }
                    2 -> {
                        badgeArray.get(2).bindTarget(mRootView.findViewById(R.id.ivOrderDelivery))
                    }
                    3 -> {
                        badgeArray.get(3).bindTarget(mRootView.findViewById(R.id.ivOrderReceived))
                    }
                    //售后
                    10 -> {
                        badgeArray.get(10).bindTarget(mRootView.findViewById(R.id.ivOrderRefund))
                    }
                }

            }
            // The latest quantity overwrites the previous one for that state.
            badgeArray.get(countList[i].order_state).setBadgeNumber(countList[i].order_quantity)
        }

    }


    private fun loadUserInfoSuccess(userBean: UserBean) {
        checkUserState()
        mRootView.findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh()
    }

    /**
     * Each known code reveals its card and fills in the value and label. Unknown codes are
     * ignored, and cards missing from the list keep their previous visibility.
     */
    private fun loadCenterMenuData(centerDataList: List<PersonalCenterData>) {
        centerDataList.forEach {
            when (it.code) {
                "points" -> {
                    mRootView.findViewById<RelativeLayout>(R.id.rlPoints).visibility = View.VISIBLE
                    mRootView.findViewById<TextView>(R.id.tvPointsCount).text = it.data.toString()
                    mRootView.findViewById<TextView>(R.id.tv_points_name).text = it.name
                }
                "coupon_count" -> {
                    mRootView.findViewById<RelativeLayout>(R.id.personalCouponView).visibility = View.VISIBLE
                    mRootView.findViewById<TextView>(R.id.tvCouponCount).text = it.data.toString()
                    coupon_count = it.data.toString().toDoubleOrNull()?.toInt() ?: 0
                    mRootView.findViewById<TextView>(R.id.tv_coupon_name).text = it.name
                }
                "browse_count" -> {
                    mRootView.findViewById<RelativeLayout>(R.id.rlFootmark).visibility = View.VISIBLE
                    mRootView.findViewById<TextView>(R.id.tvFootmarkCount).text = it.data.toString()
                    mRootView.findViewById<TextView>(R.id.tv_footmark_name).text = it.name
                }
                "collected_count" -> {
                    mRootView.findViewById<RelativeLayout>(R.id.personalCollectView).visibility = View.VISIBLE
                    mRootView.findViewById<TextView>(R.id.tvCollectionCount).text = it.data.toString()
                    mRootView.findViewById<TextView>(R.id.tv_collect_name).text = it.name
                }
                "account_balance" -> {
                    mRootView.findViewById<RelativeLayout>(R.id.rlAccountFund).visibility = View.VISIBLE
                    mRootView.findViewById<TextView>(R.id.tvAccountMoney).text = PriceFormatter.forDecimal("${it.data}")
                    mRootView.findViewById<TextView>(R.id.tv_account_money_name).text = it.name
                }
            }
        }
        // The coupon guide is tried at most once after each time the fragment is shown again.
        if (isHidden == true) {
            showCouponGuide()
            isHidden = false
        }
    }

    companion object {

        fun newInstance(): PersonalFragmentKt {
            val args = Bundle()
            val fragment = PersonalFragmentKt()
            fragment.arguments = args
            return fragment
        }

        const val MY_TRACK_URL = "/user/Integral/sign"
    }

}
