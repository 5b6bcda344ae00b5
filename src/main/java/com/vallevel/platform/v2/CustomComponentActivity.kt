/*
 * Shows a set of configured pages in a ViewPager with tabs, and styles the app bar background,
 * title, tab colors and status bar to match the current page. onCreate takes group, page and nav
 * ids and extras from the launching intent or saved state and asks CustomComponentHostViewModel to
 * load a PageTabConfig. The tab config LiveData observer fills the pager adapter, picks the start
 * page and switches between content, empty, error and skeleton views. Whenever a page is chosen,
 * at load or by swiping, setupBackgroundImage restyles the chrome and that page's share data is
 * requested. themeStyle and mMenuItem hold the current styling, so lifecycle callbacks and later
 * restyles can retint the toolbar.
 */
package com.vallevel.platform.v2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.vallevel.components.adapter.CustomComponentHostPagerAdapter
import com.vallevel.components.model.HomeSidebarNavigation
import com.vallevel.components.model.PageConfig
import com.vallevel.components.model.PageTabConfig
import com.vallevel.components.utils.TabLayoutCompat
import com.vallevel.platform.AppApplication
import com.vallevel.platform.R
import com.vallevel.platform.module.main.TkNavHelper
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.v2.ui.DeprecatedSupportActivity
import com.vallevel.platform.v2.ui.productdetail.DropdownQuickNavDialogFragment
import com.vallevel.share.model.ShareWeChatMini
import com.dorletec.encode.json.JsonUtil
import com.dorletec.repo.Resource
import com.dorletec.util.android.DisplayUtil
import com.dorletec.util.imageloader.ImageLoader
import com.dorletec.util.oss.OssComposer

class CustomComponentActivity : DeprecatedSupportActivity() {

    private val mPageShareObserver = Observer<Resource<ShareWeChatMini>> { resource ->
        val shareWeChatMini = resource.data
        val ivTitleShare = findViewById<ImageView>(R.id.iv_title_share)
    }

    private val mViewModel: CustomComponentHostViewModel by lazy {
        ViewModelProvider(this).get(CustomComponentHostViewModel::class.java)
    }

    private val mConfigObserver = Observer<Resource<PageTabConfig>> { resource ->
        val config = resource.data
        val tabLayout = findViewById<TabLayout>(R.id.tabs)
        config?.let {
            mPagerAdapter == CustomComponentHostPagerAdapter(this)
            mPagerAdapter.reset(it)
            if ((it.pageList?.size ?: 0) < 2) {
                tabLayout.visibility = View.GONE
            } else {
                tabLayout.visibility = View.VISIBLE
            }
            var select = 0
            val pageList = it.pageList ?: emptyList()
            if (pageList.isNotEmpty()) {
                pageList.forEach {
                    if (it.selected == 1) {
                        select = pageList.indexOf(it)
                    }
                }
                findViewById<ViewPager>(R.id.pager).setCurrentItem(select, false)
                setupBackgroundImage(pageList[select])
                mViewModel.getPageShareData("${pageList[select].pageId}", pageList[select].id)
            }
            setupPage(it)
        }
    }

    /**
     * Last applied page theme: 1 means a light background with black foreground, and any other
     * value means white foreground. It defaults to 1 until a page is applied, and onResume reads
     * it to retint the navigation icon.
     */
    private var themeStyle = 1
    private var mLastBackgroundUrl: String? = null

    /**
     * Toolbar menu item created in onCreateOptionsMenu. It is kept so setupBackgroundImage can
     * retint its icon, and it stays null until the menu exists.
     */
    private var mMenuItem: MenuItem? = null

    /**
     * On every layout change of the background image, posts the pending runnable, if any, to run
     * on the view's next animation frame.
     */
    private val backgroundLayoutObserver = object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View?,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            if (postponeRunnable != null) {
                v?.postOnAnimation(postponeRunnable!!)
            }
        }
    }
    private var postponeRunnable: Runnable? = null

    /**
     * Applies one page's theme to the whole chrome. The menu icon, navigation icon, share icon and
     * title get the same color, the status bar switches to dark icons only for theme 1, and the
     * background image is then reloaded from the page's URL. A null background is stored as "",
     * which makes updateBackground use the solid fallback color.
     */
    private fun setupBackgroundImage(config: PageConfig) {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        val primaryTextColor = if (config.themeStyle == 1) Color.BLACK else Color.WHITE
        this.themeStyle = config.themeStyle
        mMenuItem?.icon?.setTint(primaryTextColor)
        toolbar.navigationIcon?.setTint(primaryTextColor)
        StatusBarUtil.darkMode(this, config.themeStyle == 1)
        findViewById<ImageView>(R.id.iv_title_share).setColorFilter(primaryTextColor)
        tvTitle.setTextColor(primaryTextColor)

        mLastBackgroundUrl = config.background ?: ""
        updateBackground()
    }

    override fun onDestroy() {
        super.onDestroy()
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.navigationIcon?.setTint(Color.BLACK)
    }

    /**
     * Reapplies the stored theme tint to the navigation icon, which onStop resets to black.
     */
    override fun onResume() {
        super.onResume()
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val primaryTextColor = if (themeStyle == 1) Color.BLACK else Color.WHITE
        toolbar.navigationIcon?.setTint(primaryTextColor)
    }

    override fun onStop() {
        super.onStop()
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.navigationIcon?.setTint(Color.BLACK)
    }

    /**
     * Loads mLastBackgroundUrl into the app bar background, cropped to screen width by the cached
     * app bar height. For example, a 1080 px wide screen with a 240 px app bar requests a 1080×240
     * crop. An empty or null URL shows a fixed solid color instead.
     */
    private fun updateBackground() {
        val ivBackground = findViewById<ImageView>(R.id.iv_toolbar_background)
        val backgroundAppBarHeight = componentAppBarHeight(ivBackground.context)
        // Drops any pending runnable, so the layout listener has nothing left to post for an
        // earlier background.
        postponeRunnable = null
        val backgroundUrl = mLastBackgroundUrl ?: ""
        if (backgroundUrl.isEmpty()) {
            ivBackground.setImageDrawable(ColorDrawable(Color.parseColor("#FF4E00")))
        } else {
            val oss = OssComposer().crop(
                resources.displayMetrics.widthPixels, backgroundAppBarHeight
            ).apply(backgroundUrl)
            // Skips the image request when the activity is already destroyed, because this can run
            // from LiveData callbacks late in the lifecycle.
            if (!isDestroyed) {
                ImageLoader.with(this).loadImage(oss, ivBackground)
            }
        }
    }

    /**
     * Shows the title either as an image or as text, never both. titleStyle 2 treats titleValue as
     * an image URL scaled to the app bar height. Any other style puts titleValue in the text view,
     * and a null value leaves the text empty.
     */
    private fun setupPage(tabConfig: PageTabConfig) {
        val ivTitle = findViewById<ImageView>(R.id.iv_title)
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        if (tabConfig.titleStyle == 2) {
            ivTitle.visibility = View.VISIBLE
            tvTitle.visibility = View.GONE
            val titleHeight = componentAppBarHeight(ivTitle.context)
            val oss =
                OssComposer().resize(height = titleHeight).apply(
                    tabConfig.titleValue ?: ""
                )
            ImageLoader.with(this).loadImage(oss, ivTitle)
        } else {
            ivTitle.visibility = View.GONE
            tvTitle.visibility = View.VISIBLE
            tvTitle.text = tabConfig.titleValue
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_component)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = null

        val mAppBarLayout = findViewById<AppBarLayout>(R.id.app_bar)
        val mLayoutTitle = findViewById<View>(R.id.title_area)
        val mPager = findViewById<ViewPager>(R.id.pager)
        val mTabLayout = findViewById<TabLayout>(R.id.tabs)

        val rlNetErrorView = findViewById<RelativeLayout>(R.id.rl_error_view)
        val mToolbar = findViewById<Toolbar>(R.id.toolbar)
        val llEmpty = findViewById<LinearLayout>(R.id.ll_empty)
        val rlSkeletonView = findViewById<RelativeLayout>(R.id.rl_skeleton_view)
        StatusBarUtil.darkMode(this, false)
        StatusBarUtil.setPaddingSmart(this, mAppBarLayout)
        StatusBarUtil.setPaddingSmart(this, mLayoutTitle)

        // An intent id is used whenever it is non-empty, and the saved state is only a fallback. A
        // missing extra already yields "0", which is non-empty, so the saved value is read only
        // when the extra is present but empty or null.
        val groupId: String =
            mGroupId.takeIf { !it.isNullOrEmpty() } ?: savedInstanceState?.getString(
                KEY_GROUP_ID, ""
            ) ?: ""
        val pageId: String =
            mPageId.takeIf { !it.isNullOrEmpty() } ?: savedInstanceState?.getString(
                KEY_PAGE_ID, ""
            ) ?: ""
        // Loading starts before observing. The observer below still receives the result, because
        // LiveData hands its latest value to a new observer.
        mViewModel.loadConfig(groupId, pageId, mNavId, mExtras)
        // Handles each config result. Success with a config fills the pager, and success with an
        // empty page list or a null config shows the empty view with a dark status bar and a back
        // arrow. Error shows the retry view. Any other state leaves the current views unchanged.
        mViewModel.tabConfigLiveData.observe(this, Observer {
            if (it is Resource.Success) {
                StatusBarUtil.darkMode(this, false)
                rlNetErrorView.visibility = View.GONE
                llEmpty.visibility = View.GONE
                rlSkeletonView.visibility = View.GONE

                val config = it.data
                val tabLayout = findViewById<TabLayout>(R.id.tabs)
                config?.let {
                    mPagerAdapter == CustomComponentHostPagerAdapter(this)
                    mPagerAdapter.reset(it)
                    // A single page, or none, hides the tab strip. Two or more pages show it.
                    if ((it.pageList?.size ?: 0) < 2) {
                        tabLayout.visibility = View.GONE
                    } else {
                        tabLayout.visibility = View.VISIBLE
                    }
                    // select ends at the index of the last page flagged selected == 1, or at 0
                    // when no page is flagged.
                    var select = 0
                    val pageList = it.pageList ?: emptyList()
                    if (pageList.isNotEmpty()) {
                        pageList.forEach {
                            if (it.selected == 1) {
                                select = pageList.indexOf(it)
                            }
                        }
                        findViewById<ViewPager>(R.id.pager).setCurrentItem(select, false)
                        setupBackgroundImage(pageList[select])
                        mViewModel.getPageShareData("${pageList[select].pageId}", pageList[select].id)
                    } else {
                        StatusBarUtil.darkMode(this, true)
                        mToolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_ios_24)
                        findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.rl_error_view).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.rl_skeleton_view).visibility = View.GONE
                    }
                    setupPage(it)
                    // The floating action button is shown only when the config has sidebar
                    // navigation. A null config hides it below.
                    if (it.sidebar_navigation != null) {
                        refreshActionButton(it.sidebar_navigation!!)
                    }
                }
                if (config == null) {
                    StatusBarUtil.darkMode(this, true)
                    mToolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_ios_24)
                    rlNetErrorView.visibility = View.GONE
                    llEmpty.visibility = View.VISIBLE
                    rlSkeletonView.visibility = View.GONE
                    findViewById<ImageView>(R.id.fab_action).visibility = View.GONE
                }
            } else if (it is Resource.Error) {
                StatusBarUtil.darkMode(this, true)
                mToolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_ios_24)
                rlNetErrorView.visibility = View.VISIBLE
                llEmpty.visibility = View.GONE
                rlSkeletonView.visibility = View.GONE

                // Retry reloads with the same ids and extras. A later error sets a new listener
                // that replaces this one.
                findViewById<TextView>(R.id.error_retry_view).setOnClickListener {
                    mViewModel.loadConfig(groupId, pageId, mNavId, mExtras)
                }
            }
        })
        mViewModel.pageShareLiveData.observe(this, mPageShareObserver)

        // The adapter and page listener are attached once here. Later configs only reset the
        // adapter's contents, and setupWithViewPager builds the tabs from the adapter's pages.
        mPager.adapter = mPagerAdapter
        mPager.addOnPageChangeListener(mPageChangedListener)
        mTabLayout.setupWithViewPager(mPager)
        // Selected tab text turns bold and unselected text returns to normal weight. This matters
        // because the white theme gives both states the same color.
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                TabLayoutCompat.setTabViewTextBold(tab?.view, false)
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                TabLayoutCompat.setTabViewTextBold(tab?.view, true)
            }
        })

        findViewById<ImageView>(R.id.iv_toolbar_background).addOnLayoutChangeListener(
            backgroundLayoutObserver
        )
    }

    /**
     * Shows the floating button with the sidebar image loaded through Glide. A tap navigates only
     * when the link is a JSON object, and its string form is passed to TkNavHelper. Any other link
     * does nothing.
     */
    fun refreshActionButton(homeSidebarNavigation: HomeSidebarNavigation) {
        val ivButton = findViewById<ImageView>(R.id.fab_action)
        ivButton.visibility = View.VISIBLE
        Glide.with(this)
            .load(homeSidebarNavigation.background_img)
            .into(findViewById<ImageView>(R.id.fab_action))
        findViewById<ImageView>(R.id.fab_action).setOnClickListener {
            val link = homeSidebarNavigation.link
            if (link != null && link.isJsonObject) {
                TkNavHelper.navToNativePage(this@CustomComponentActivity, link.toString())
            }
        }
    }

    private val mPageChangedListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {

        }

        override fun onPageScrolled(
            position: Int, positionOffset: Float, positionOffsetPixels: Int
        ) {
        }

        // Each page change restyles the chrome and tab colors for that page and requests its share
        // data, using the page id as a string and the config id.
        override fun onPageSelected(position: Int) {
            val config = mPagerAdapter.getConfig(position)
            setupBackgroundImage(config)
            setupTabLayout(config)
            mViewModel.getPageShareData("${config.pageId}", config.id)
        }
    }

    /**
     * Intent id with a default: a missing extra gives "0", and an extra that is present but null
     * gives "". The next three getters follow the same pattern, except that mExtras defaults to
     * "".
     */
    private val mGroupId: String
        get() = if (intent.hasExtra(KEY_GROUP_ID)) intent.getStringExtra(KEY_GROUP_ID) ?: ""
        else "0"

    private val mPageId: String
        get() = if (intent.hasExtra(KEY_PAGE_ID)) intent.getStringExtra(KEY_PAGE_ID) ?: ""
        else "0"

    private val mNavId: String
        get() = if (intent.hasExtra(KEY_NAV_ID)) intent.getStringExtra(KEY_NAV_ID) ?: ""
        else "0"

    private val mExtras: String
        get() = if (intent.hasExtra(KEY_EXTRAS)) intent.getStringExtra(KEY_EXTRAS) ?: ""
        else ""

    /**
     * Created at construction, before onCreate runs, so the pager and the observers share this one
     * adapter.
     */
    private val mPagerAdapter = CustomComponentHostPagerAdapter(this)

    /**
     * Theme 1 uses black for the selected text and the indicator, and a fixed accent color for
     * unselected text. Any other theme makes everything white, so the bold weight is then the only
     * cue for the selected tab.
     */
    private fun setupTabLayout(config: PageConfig) {
        val tabLayout = findViewById<TabLayout>(R.id.tabs)
        var mTabTextSelectedColor = 0
        var mTabTextNormalColor = 0
        var mTabIndicator = 0
        if (config.themeStyle == 1) {
            mTabTextSelectedColor = Color.BLACK
            mTabTextNormalColor = Color.parseColor("#FF4E00")
            mTabIndicator = Color.BLACK
        } else {
            mTabTextSelectedColor = Color.WHITE
            mTabTextNormalColor = Color.WHITE
            mTabIndicator = Color.WHITE
        }
        tabLayout.setSelectedTabIndicatorColor(mTabIndicator)
        tabLayout.setTabTextColors(mTabTextNormalColor, mTabTextSelectedColor)
    }

    /**
     * Saves only the group and page ids from the intent, which onCreate falls back to when the
     * intent values are empty.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(KEY_GROUP_ID, mGroupId)
        outState.putString(KEY_PAGE_ID, mPageId)
        super.onSaveInstanceState(outState)
    }

    /**
     * Adds one always-visible item, using a resource id as its item id. It starts tinted white,
     * and setupBackgroundImage retints it once a page is applied.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val toolbarMenu = menu?.add(
            0, R.integer.action_menu_shopping_cart, 0,
            R.string.action_menu_shopping_cart
        )
        toolbarMenu?.setIcon(R.drawable.ic_more)
        toolbarMenu?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        toolbarMenu?.icon?.setTint(Color.WHITE)
        mMenuItem = toolbarMenu
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Up navigation goes back. The menu item opens the quick-nav dropdown and then still falls
     * through to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        val itemActionId = item?.itemId
        if (itemActionId == android.R.id.home) {
            onBackPressed()
            return true
        }
        if (itemActionId == R.integer.action_menu_shopping_cart) {
            DropdownQuickNavDialogFragment.lunch(this)
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private val TAG = CustomComponentActivity::class.java.simpleName

        /**
         * Cached app bar height in pixels, shared by all instances. A value of -1 means not yet
         * computed.
         */
        private var sAppBarHeight = -1

        private const val KEY_GROUP_ID = "com.vallevel.components:groupId"
        private const val KEY_PAGE_ID = "com.vallevel.components:pageId"
        private const val KEY_NAV_ID = "com.vallevel.components:navId"
        private const val KEY_EXTRAS = "com.vallevel.components:extras"

        /**
         * Builds the launch intent. A null or empty group or page id becomes "0", and a null or
         * empty nav id becomes "". Extras are JSON-encoded only when non-null. A non-Activity
         * context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
         */
        @JvmStatic
        fun buildStartIntent(
            context: Context, groupId: String?, pageId: String?, navId: String?, extras: Any?
        ): Intent = Intent(context, CustomComponentActivity::class.java).apply {
            if (context !is Activity) {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            val group = if (groupId.isNullOrEmpty()) "0" else groupId
            val page = if (pageId.isNullOrEmpty()) "0" else pageId
            val navid = if (navId.isNullOrEmpty()) "" else navId
            putExtra(KEY_GROUP_ID, group)
            putExtra(KEY_PAGE_ID, page)
            putExtra(KEY_NAV_ID, navid)
            if (extras != null) {
                putExtra(KEY_EXTRAS, JsonUtil.encode(extras))
            }
        }

        @JvmStatic
        fun componentAppBarHeight(context: Context): Int {
            if (sAppBarHeight < 0) {
                sAppBarHeight =
                    StatusBarUtil.getStatusBarHeight(AppApplication.getInstance()) + DisplayUtil.dp2pixel(
                        context, 56F
                    )
            }
            return sAppBarHeight
        }
    }
}
