/*
 * Starts the app's screens from one place. Most routes wrap a Fragment class in a host activity
 * (ContentActivity, CommonNavActivity, CommonNavLightAppBarActivity or UnContentActivity) together
 * with a title and an argument Bundle. The intentFor* methods only build the Intent, and the
 * navTo* methods build it and start it. The live and replay routes build their Intent by hand with
 * keyed extras and inject the host callbacks before launching. Several routes take a nullable
 * Context and do nothing when it is null, and some routes first check the user state through
 * CommonUtil.
 */
package com.vallevel.platform.v2.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.vallevel.imagesearch.ImageSearchActivity
import com.vallevel.imagesearch.similar.SimilarProductListFragment
import com.vallevel.live.fragment.LiveFragment
import com.vallevel.live.model.LiveRoomInfo
import com.vallevel.platform.bean.main.my.LinkParams
import com.vallevel.platform.module.main.h5.CustomBarWebActivity
import com.vallevel.platform.module.main.home.v2.fragment.NewProductFragment
import com.vallevel.platform.module.main.message.MsgActivityFragment
import com.vallevel.platform.module.main.message.MsgLogisticsFragment
import com.vallevel.platform.module.main.my.account.AuthAccountFragment
import com.vallevel.platform.module.main.my.preorder.TailMoneyOrderActivity
import com.vallevel.platform.module.main.video.view.VideoPageFragment
import com.vallevel.platform.module.orderdetail.OrderDetailFragment
import com.vallevel.platform.module.scan.CaptureScanActivity
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.v2.CustomComponentActivity
import com.vallevel.platform.v2.ui.common.CommonNavActivity
import com.vallevel.platform.v2.ui.common.CommonNavLightAppBarActivity
import com.vallevel.platform.v2.ui.common.ContentActivity
import com.vallevel.platform.v2.ui.live.LiveActivity
import com.vallevel.platform.v2.ui.order.OnlyRefundDetailFragment
import com.vallevel.platform.v2.ui.refund.OrderRelatedRefundFragment
import com.vallevel.platform.v2.ui.statisticsundelivered.UnContentActivity

/**
 * Holds no fields, so every function depends only on its arguments and on the singletons it calls.
 */
object NavHelper {
    /**
     * 内容跳转
     */
    fun navToFragmentDestination(
        context: Context?,
        destination: Class<out Fragment>,
        title: String? = null,
        args: Bundle? = null
    ) {
        // A null context drops the navigation silently, and the caller gets no signal.
        if (context == null) return
        context.startActivity(intentForFragmentDestination(context, destination, args, title))
    }

    fun navToFragmentDestination(
        context: Context?,
        destination: Class<out Fragment>,
        @StringRes titleRes: Int,
        args: Bundle? = null
    ) {
        // The null check has to come before getString, which needs a live context to resolve the
        // resource.
        if (context == null) return
        navToFragmentDestination(context, destination, context.getString(titleRes), args)
    }

    /**
     * Returns the Intent without starting it, so a caller can start it in its own way.
     */
    fun intentForFragmentDestination(
        context: Context, destination: Class<out Fragment>,
        args: Bundle? = null, title: String? = null
    ): Intent {
        // ContentActivity.intentFor takes args before title, which is the reverse of this method's
        // parameter order.
        return ContentActivity.intentFor(context, destination, args, title)
    }

    /**
     * 内容跳转
     */
    fun navToCommonFragmentDestination(
        context: Context?,
        destination: Class<out Fragment>,
        title: String,
        args: Bundle? = null
    ) {
        if (context == null) return
        context.startActivity(
            intentForCommonNavFragmentDestination(
                context, destination, title, args
            )
        )
    }

    fun intentForCommonNavFragmentDestination(
        context: Context, destination: Class<out Fragment>,
        title: String, args: Bundle? = null
    ): Intent {
        return CommonNavActivity.intentFor(context, destination, args, title, null)
    }

    @JvmOverloads
    fun navToCommonFragmentLightAppBarDestination(
        context: Context?,
        destination: Class<out Fragment>,
        title: String,
        args: Bundle? = null,
        @ColorInt color: Int = Color.BLACK
    ) {
        if (context == null) {
            return
        }
        context.startActivity(
            intentForCommonNavFragmentLightAppBarDestination(
                context,
                destination,
                title,
                args,
                color
            )
        )
    }

    fun intentForCommonNavFragmentLightAppBarDestination(
        context: Context, destination: Class<out Fragment>,
        title: String, args: Bundle? = null, @ColorInt color: Int = Color.WHITE
    ): Intent {
        return CommonNavLightAppBarActivity.intentFor(context, destination, args, title, null, color)
    }


    fun navToOnlyRefundOrderDetail(context: Context?, orderNumber: String) {
        navToCommonFragmentDestination(
            context = context,
            destination = OnlyRefundDetailFragment::class.java,
            title = "售后详情",
            args = OnlyRefundDetailFragment.buildArguments(orderNumber)
        )
    }

    /**
     * 关联退款单列表
     */
    fun navToOrderRelatedRefundList(context: Context?, orderNumber: String) {
        // Passes white explicitly, so this route matches the intent builder's default and not the
        // black default of the nav method.
        navToCommonFragmentLightAppBarDestination(
            context = context,
            destination = OrderRelatedRefundFragment::class.java,
            title = "关联退款单",
            args = OrderRelatedRefundFragment.buildArguments(orderNumber),
            color = Color.WHITE
        )
    }

    /**
     * 直播跳转
     */
    fun navToLiveRoom(context: Context?, liveInfo: LiveRoomInfo) {
        if (context == null) {
            return
        }
        val intent = Intent(context, LiveActivity::class.java)
        // liveState is 0 on this route and 1 on the replay route. It is the only extra that tells
        // LiveActivity which mode to open in.
        intent.putExtra("com.vallevel:liveState", 0)
        val bundle = LiveFragment.buildArguments(
            liveInfo.liveId, null, liveInfo.background,
            liveInfo.clickedProduct
        )
        // imGroupId is added after buildArguments because that builder does not take it. It uses
        // the same key that the replay route writes.
        bundle.putString("com.vallevel.live:imGroupId", liveInfo.imGroupId)
        // All live arguments travel as one nested Bundle under the navArguments key, not as
        // separate extras on the Intent.
        intent.putExtra("com.vallevel:navArguments", bundle)
        // With CLEAR_TOP, if a LiveActivity is already in the task, the activities above it are
        // finished and that instance receives the Intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Runs before startActivity so the host injection is in place by the time the live screen
        // starts.
        InjectionUtil.injectLiveHost(context)
        context.startActivity(intent)
    }

    fun navToLiveReplayRoom(context: Context?, liveInfo: LiveRoomInfo) {
        if (context == null) {
            return
        }
        val intent = Intent(context, LiveActivity::class.java)
        intent.putExtra("com.vallevel:liveState", 1)
        // This Bundle is filled by hand with the same key scheme as LiveFragment arguments, adding
        // replayUrl and leaving out the clicked product.
        val bundle = Bundle()
        bundle.putString("com.vallevel.live:liveId", liveInfo.liveId)
        bundle.putString("com.vallevel.live:replayUrl", liveInfo.replayUrl)
        bundle.putString("com.vallevel.live:background", liveInfo.background)
        bundle.putString("com.vallevel.live:imGroupId", liveInfo.imGroupId)
        intent.putExtra("com.vallevel:navArguments", bundle)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        InjectionUtil.injectLiveHost(context)
        context.startActivity(intent)
    }

    /**
     * 视频详情页跳转
     */
    fun navToVideoPage(context: Context, carryParamsStr: String) {
        // carryParamsStr is parsed into the fragment's arguments by VideoPageFragment.getArgs.
        UnContentActivity.intentFor(
            context = context,
            destination = VideoPageFragment::class.java,
            args = VideoPageFragment.getArgs(carryParamsStr)
        )
    }

    /**
     * 新品首发跳转
     */
    fun navToNewActivity(context: Context, carryParamsStr: String) {
        UnContentActivity.intentFor(
            context = context,
            destination = NewProductFragment::class.java,
            args = NewProductFragment.getArgs(carryParamsStr)
        )
    }

    /**
     * 新闻跳转
     */
    fun navToNewDetailPage(context: Context, newsId: String) {
        CustomBarWebActivity.lunch(
            context = context,
            webUrl = "https://m.shop.example/home/newsdetail.html?id=$newsId",
            linkParams = LinkParams("新闻详情", true, "#ffffffff", 1)
        )
    }

    /**
     * 活动消息
     */
    fun navToMSGActivity(context: Context) {
        UnContentActivity.intentFor(
            context = context,
            destination = MsgActivityFragment::class.java,
            title = "活动消息"
        )
    }

    /**
     * 交易物流
     */
    fun navToMSGLogistics(context: Context) {
        UnContentActivity.intentFor(
            context = context,
            destination = MsgLogisticsFragment::class.java,
            title = "交易物流"
        )
    }

    /**
     * 实名认证
     */
    fun navToAuthAccount(
        context: Activity,
        realUserName: String?,
        idCard: String? = "",
        idCardPath: String? = ""
    ) {
        // An Activity is required so that the result comes back through onActivityResult with
        // request code 1000.
        UnContentActivity.intentActivityFor(
            context = context,
            destination = AuthAccountFragment::class.java,
            args = AuthAccountFragment.getArgs(realUserName ?: "", idCard ?: "", idCardPath ?: ""),
            title = "实名认证",
            fragmentTag = AuthAccountFragment::class.java.simpleName,
            requestCode = 1000
        )
    }

    /**
     * The three overloads are picked by the argument's static type, and an Activity argument
     * resolves to this one as the most specific match.
     */
    fun navToTailMoneyOrder(context: Activity, orderNumber: String) {
        TailMoneyOrderActivity.lunch(context, orderNumber)
    }

    fun navToTailMoneyOrder(context: Context, orderNumber: String) {
        TailMoneyOrderActivity.lunch(context, orderNumber)
    }

    fun navToTailMoneyOrder(context: Fragment, orderNumber: String) {
        TailMoneyOrderActivity.lunch(context, orderNumber)
    }

    /**
     * isReturnPage defaults to false and is passed straight to CaptureScanActivity.
     */
    fun navToScanPage(context: Context, isReturnPage: Boolean = false) {
        CaptureScanActivity.scanLunch(context, isReturnPage)
    }

    /**
     * The Fragment overload lets the scan launch be tied to a fragment, not only to a context.
     */
    fun navToScanPage(context: Fragment, isReturnPage: Boolean = false) {
        CaptureScanActivity.scanLunch(context, isReturnPage)
    }

    /**
     * 自定义组件页面跳转
     * @param extras  携带参数
     */
    fun navToCustomComponentPage(
        context: Context,
        pageId: String,
        groupId: String,
        navId: String?,
        extras: Any?
    ) {
        // extras is typed Any? and passed through untouched, so its shape is defined only by
        // CustomComponentActivity.
        context.startActivity(
            CustomComponentActivity.buildStartIntent(context, groupId, pageId, navId, extras)
        )
    }

    /**
     * 图像识别
     */
    fun navToImageSearch(context: Context) {
        // When checkUserState returns false the method returns without starting anything, and any
        // prompt is left to checkUserState.
        if (!CommonUtil.getInstance().checkUserState(context)) {
            return
        }
        val intent = Intent(context, ImageSearchActivity::class.java)
        // A non-Activity context, such as the application context, cannot start an activity
        // without NEW_TASK, because Android throws at startActivity.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * 订单详情
     */
    fun navToOrderDetailPage(context: Context, orderNumber: String) {
        // Uses the common-nav host with a fixed title and the order number packed by
        // OrderDetailFragment.buildArguments.
        context.startActivity(
            intentForCommonNavFragmentDestination(
                context = context,
                destination = OrderDetailFragment::class.java,
                title = "订单详情",
                args = OrderDetailFragment.buildArguments(orderNumber)
            )
        )
    }

    /**
     * 相似商品跳转
     */
    fun navToLikeProduct(context: Context, sale_product_id: String) {
        // This route uses the same user-state gate as image search.
        if (!CommonUtil.getInstance().checkUserState(context)) {
            return
        }
        // An empty title is passed, so the content host receives a blank string and not null.
        context.startActivity(
            intentForFragmentDestination(
                context = context,
                destination = SimilarProductListFragment::class.java,
                args = SimilarProductListFragment.setArgs(sale_product_id),
                title = ""
            )
        )
    }
}
