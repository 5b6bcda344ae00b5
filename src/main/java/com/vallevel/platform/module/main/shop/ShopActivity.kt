/*
 * Shows one shop's page: a header with the shop's logo, name, counts and follow buttons, a
 * carousel of recommended products, and a product list hosted in ShopPageFragment that tabs
 * re-sort. The page is started through lunch, which puts the mall id in an extra; onCreate hands
 * that id to ShopPageViewModel and to the fragment, wires the views, observes the view model's
 * LiveData, and only then asks for the shop info and the recommended products. Observers cache the
 * latest ShopInfo in shopInfo, which the follow, customer-service and collapsed-title handlers
 * read. The app bar's expanded or collapsed state decides which header pieces are visible.
 */
package com.vallevel.platform.module.main.shop

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.vallevel.live.model.LiveDataOnceDeliver
import com.vallevel.platform.R
import com.vallevel.platform.adapter.banner.ShopBannerImageAdapter
import com.vallevel.platform.bean.ShopCommendProductBean
import com.vallevel.platform.bean.main.shop.ShopInfo
import com.vallevel.platform.home.adapter.HomeRecyclerViewProductAdapter
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.IntentUtil
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.v2.ui.common.TkAppActivity
import com.vallevel.platform.v2.ui.common.customservice.TelePhoneMessageDialog
import com.vallevel.platform.v2.ui.statisticsundelivered.UnContentActivity
import com.dorletec.util.android.ToastUtil
import com.dorletec.util.imageloader.ImageLoader
import com.dorletec.util.oss.OssComposer
import com.vallevel.common.utils.OSSUtils
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.listener.OnPageChangeListener
import kotlinx.android.synthetic.main.activity_shop.*

import kotlin.jvm.JvmStatic

class ShopActivity : TkAppActivity() {
    /**
     * Created on first access, which is in onCreate, so it is scoped to this activity and survives
     * configuration changes.
     */
    private val viewModel: ShopPageViewModel by lazy {
        ViewModelProvider(this).get(ShopPageViewModel::class.java)
    }

    /**
     * Latest shop data from either observer; stays null until the first response, so click
     * handlers that need it do nothing before then.
     */
    private var shopInfo: ShopInfo? = null
    /**
     * Defaults to 1 when the extra is missing, matching the default passed to getLongExtra.
     */
    private var MALL_ID = 1L

    private lateinit var fragment: ShopPageFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The id must reach the view model before any load or search call, because getMallInfo,
        // getCommendProductData and navToSearchPage read viewModel.mallId.
        MALL_ID = intent.getLongExtra(MALL_ID_EXTRA, 1)
        viewModel.mallId = MALL_ID
        setContentView(R.layout.activity_shop)

        initToolBar(toolbar, true, "")
        StatusBarUtil.darkMode(this, false)
        StatusBarUtil.setPaddingSmart(this, toolbar)

        tabs.addTab(tabs.newTab().setText("默认"))
        tabs.addTab(tabs.newTab().setText("销量"))
        tabs.addTab(tabs.newTab().setText("上新"))
        tabs.addTab(tabs.newTab().setText("热卖"))

        // The fragment starts with sort type 1, the same value the first tab maps to, so the
        // initial list matches the tab shown as selected.
        fragment = ShopPageFragment.newInstance(1, MALL_ID)
        supportFragmentManager.beginTransaction().replace(R.id.shopFrame, fragment).commit()
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.run {
                    // Tab position to the sort type requested from the page fragment
                    val index = when (position) {
                        0 -> 1
                        1 -> 2
                        2 -> 3
                        3 -> 4
                        else -> 1
                    }
                    // Reselecting the current tab triggers no reload, because onTabReselected is
                    // empty.
                    fragment.getData(index)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
            override fun onTabUnselected(tab: TabLayout.Tab) {}
        })

        // Banner height is the screen width minus 36dp on each side; on a 1080px-wide screen at
        // density 3 this is 1080 - 2 * 108 = 864px.
        val bannerHeight=ScreenUtils.getAppScreenWidth() - ConvertUtils.dp2px(36.0f)*2
        banner.layoutParams.height=bannerHeight;
        // The background block uses 18dp side margins plus 90dp of extra height; on the same
        // screen, 1080 - 216 + 270 = 1134px, so it extends past the banner.
        ll_banner_bg.layoutParams.height=ScreenUtils.getAppScreenWidth() - ConvertUtils.dp2px(18.0f)*2 +ConvertUtils.dp2px(90.0f)
        // Hidden until the shop info arrives, when the shopInfo observer shows it.
        cardThumb.visibility=View.GONE
        tvSearchTitle.setOnClickListener {
           navToSearchPage()
        }
        iv_search.setOnClickListener {
            navToSearchPage()
        }
        fab_service.setOnClickListener {
            // Tapping before the shop info has loaded does nothing, since the stationed user id
            // comes from shopInfo.
            shopInfo?.let {
                TelePhoneMessageDialog.lunch(this, it.stationedUserId)
            }
        }
        // Both follow buttons toggle the same collect state; only one is visible at a time, chosen
        // by isShopCollect in the observers below.
        btn_followed.setOnClickListener {
            // A user who is not logged in only gets the login check; no toggle is sent.
            if (CommonUtil.getInstance().checkLogin(this)) {
                shopInfo?.let {
                    viewModel.toggleCollect(it)
                }
            }
        }
        btn_follow.setOnClickListener {
            if (CommonUtil.getInstance().checkLogin(this)) {
                shopInfo?.let {
                    viewModel.toggleCollect(it)
                }
            }
        }
        appBar.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(
                appBarLayout: AppBarLayout,
                state: AppBarStateChangeListener.State
            ) {
                when (state) {
                    State.EXPANDED -> {
                        setToolbarCustomTheme(toolbar, R.color.white)
                        StatusBarUtil.darkMode(this@ShopActivity, false)
                        tvTitle.text = ""
                        tvTitle.visibility = View.GONE
                        iv_search.visibility=View.GONE
                        tvSearchTitle.visibility = View.VISIBLE
                        cardThumb.visibility = View.VISIBLE
                        ll_follow_btn.visibility = View.VISIBLE
                        ll_content.visibility = View.VISIBLE
                        frameTab.setBackgroundColor(Color.parseColor("#f5f5f5"))
                    }
                    State.COLLAPSED -> {
                        setToolbarCustomTheme(toolbar, R.color.black)
                        StatusBarUtil.darkMode(this@ShopActivity)
                        shopInfo?.let {
                            // The title keeps its old text if shopInfo is still null when the bar
                            // collapses.
                            tvTitle.text = it.mallName
                        }
                        tvTitle.visibility = View.VISIBLE
                        iv_search.visibility=View.VISIBLE
                        tvSearchTitle.visibility = View.GONE
                        cardThumb.visibility = View.GONE
                        ll_follow_btn.visibility = View.GONE
                        ll_content.visibility = View.GONE
                        frameTab.setBackgroundColor(Color.parseColor("#FFFFFF"))
                    }
                    else -> {
                        iv_search.visibility=View.GONE
                        tvSearchTitle.visibility = View.GONE
                        setToolbarCustomTheme(toolbar, R.color.black)
                    }
                }
            }

            override fun onAlphaChange(state: State, alpha: Float) {

            }
        })
        viewModel.shopInfoLiveData.observe(this, Observer { it ->
            shopInfo = it

            // Header height scaled to the 750px-wide background image, used as the crop offset
            val height = ConvertUtils.dp2px(192f) * 750 / ScreenUtils.getAppScreenWidth()
            val imageUrl = OssComposer()
                .crop(y = height, h = 552 - height)
                .apply(it.backgroundImg)

            ImageLoader.with(backdrop).loadImage(imageUrl, backdrop)

            com.vallevel.common.utils.ImageLoader.load(
                this,
                ivShopLogo,
                it.mallLogo,
                com.vallevel.common.utils.ImageLoader.defaultOp
            )
            tvShopTitleName.text = it.mallName
            cardThumb.visibility = View.VISIBLE
            // Fills the counts line with the product count and the follower count from
            // followerrCount.
            tv_shop_message.text = "在售商品: " + it.productCount + "款  关注数: " + it.followerrCount + "人"

            // A value of 0 shows the follow button; any other value shows the followed button.
            if (it.isShopCollect == 0) {
                btn_follow.visibility = View.VISIBLE
                btn_followed.visibility = View.GONE
            } else {
                btn_follow.visibility = View.GONE
                btn_followed.visibility = View.VISIBLE
            }
        })
        // After a collect toggle, the buttons are updated straight away from the returned info,
        // and the full shop info is then reloaded so the counts refresh as well.
        viewModel.invalidLiveData.observe(this, Observer {
            shopInfo = it

            if (it.isShopCollect == 0) {
                btn_follow.visibility = View.VISIBLE
                btn_followed.visibility = View.GONE
            } else {
                btn_follow.visibility = View.GONE
                btn_followed.visibility = View.VISIBLE
            }
            viewModel.getMallInfo()
        })
        viewModel.commendProductListLiveData.observe(this, Observer {
            // A null or empty list hides the whole recommendation block; otherwise the labels
            // start on the first product.
            if (it==null||it.isEmpty()){
                llbanner.visibility=View.GONE
            }else{
                llbanner.visibility=View.VISIBLE
                tv_name.text=it[0].product_name
                tv_price.text="￥"+it[0].sale_price_min
                val adapter = ShopBannerImageAdapter(it, this)
                banner.setAdapter(adapter)
                banner.addBannerLifecycleObserver(this)
                banner.setIndicator(CircleIndicator(this))
                banner.setOnBannerListener(object:OnBannerListener<Any>{
                    override fun OnBannerClick(data: Any, position: Int) {
                        // Clicks on banner items that are not ShopCommendProductBean are ignored
                        // by the safe cast.
                        val bean = data as? ShopCommendProductBean
                        bean?.let {
                            val imgUrl = OSSUtils.resizeLiftGifByWidth(
                                it.getProduct_img_url(),
                                HomeRecyclerViewProductAdapter.imageSize
                            )
                            IntentUtil.lunchProductDetail(this@ShopActivity,it.sale_product_id,imgUrl)
                        }
                    }

                })
                banner.addOnPageChangeListener(object:OnPageChangeListener{
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                    }

                    override fun onPageSelected(position: Int) {
                        // The labels follow the current page by indexing the same list the adapter
                        // was built from.
                        tv_name.text=it[position].product_name
                        tv_price.text="￥"+it[position].sale_price_min
                    }

                    override fun onPageScrollStateChanged(state: Int) {
                    }

                })
                // A second indicator call, with the indicator view from the layout, follows the
                // CircleIndicator set above.
                banner.setIndicator(indicator,false)
                banner.setIndicatorSelectedColor(resources.getColor(R.color.black_000000))
                banner.setIndicatorNormalColor(resources.getColor(R.color.gray_bbbbbb))
            }
        })
        viewModel.toastAlertMessageLiveData.observe(this,toastAlertMessageObserver)
        viewModel.getMallInfo()
        viewModel.getCommendProductData()
    }


    private fun getShopBackOp(): RequestOptions = RequestOptions()
        .optionalCenterInside()
        .placeholder(R.drawable.tk_default_shop_bg)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .skipMemoryCache(false);



    private fun navToSearchPage() {
        // The search page is scoped to the shop by the id stored in the view model.
        UnContentActivity.intentFor(
            this,
            ShopSearchFragment::class.java,
            ShopSearchFragment.getArgs(viewModel.mallId)
        )
    }

    /**
     * Initialized at construction, so it already exists when onCreate subscribes it.
     */
    private val toastAlertMessageObserver: Observer<LiveDataOnceDeliver<String>> =
        object : Observer<LiveDataOnceDeliver<String>> {
            override fun onChanged(stringEvent: LiveDataOnceDeliver<String>) {
                // The event yields its message only if it has not been handled yet; otherwise the
                // observer returns, so a message redelivered to the observer is not shown again.
                val toastMsg = stringEvent.ifNotHandled ?: return
                ToastUtil.toast(this@ShopActivity, toastMsg)
            }
        }


    companion object {
        private const val MALL_ID_EXTRA = "com.vallevel.platform.module.main.shop.mall_id"

        @JvmStatic
        fun lunch(context: Context, mallId: Long) {
            val intent = Intent(context, ShopActivity::class.java)
            intent.putExtra(MALL_ID_EXTRA, mallId)
            context.startActivity(intent)
        }
    }
}
