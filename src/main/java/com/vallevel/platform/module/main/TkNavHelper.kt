/*
 * Routes a push or link payload to an app screen. The payload arrives as a TkNavParamInfo or as
 * its JSON. Its businessType picks a target in two stages. The first `when` handles types that
 * need no login check, or that check login themselves; these then also try to open a shop when
 * jsonParams carries a storeId. Every other type sets isNativePage and goes to a second `when`,
 * which runs only for logged-in users who are not visitors. Parse failures and exceptions are
 * printed and abandon navigation, so a bad payload never opens a screen.
 */
package com.vallevel.platform.module.main

import android.content.Context
import android.content.Intent

import com.apkfuns.logutils.LogUtils
import com.vallevel.library.base.LoginPhoneEvent
import com.vallevel.live.model.LiveRoomInfo
import com.vallevel.platform.bean.h5.CustomBarWebInfo
import com.vallevel.platform.bean.h5.NavChannelInfo
import com.vallevel.platform.bean.main.my.LinkParams
import com.vallevel.platform.bean.main.my.preorder.TailMoneyPushParams
import com.vallevel.platform.bean.push.OrderParamsBean
import com.vallevel.platform.bean.push.ReturnParams
import com.vallevel.platform.bean.push.TkNavParamInfo
import com.vallevel.platform.module.authentication.SpeedCertificationActivity
import com.vallevel.platform.module.login.register.JoinVallevelActivity
import com.vallevel.platform.module.login.register.UserStateActivity
import com.vallevel.platform.module.main.category.ProductListActivity
import com.vallevel.platform.module.main.h5.CustomBarWebActivity
import com.vallevel.platform.module.main.h5.CustomH5Activity
import com.vallevel.platform.module.main.home.SupplementActivity
import com.vallevel.platform.module.main.message.d.OldMessageActivity
import com.vallevel.platform.module.main.my.CollectionActivity
import com.vallevel.platform.module.main.my.account.AccountInfoActivity
import com.vallevel.platform.module.main.my.coupon.CouponActivity
import com.vallevel.platform.module.main.my.exchangeproduct.ExchangeDetailActivity
import com.vallevel.platform.module.main.my.footmark.FootMarkActivity
import com.vallevel.platform.module.main.my.fund.view.FundManagerActivity
import com.vallevel.platform.module.main.my.order.OrderActivity
import com.vallevel.platform.module.main.my.order.OrderDetailActivity
import com.vallevel.platform.module.main.my.preorder.PreOrderDetailActivity
import com.vallevel.platform.module.main.my.preorder.TailMoneyOrderActivity
import com.vallevel.platform.module.main.my.security.SecurityManagerActivity
import com.vallevel.platform.module.main.my.setting.SettingActivity
import com.vallevel.platform.module.main.news.NewsCenterActivity
import com.vallevel.platform.module.main.shop.ShopActivity
import com.vallevel.platform.module.main.shoppingcart.ShoppingCartActivity
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.IntentUtil
import com.vallevel.platform.utils.ParamsUtil
import com.vallevel.platform.utils.gson.GsonUtil
import com.vallevel.platform.v2.ui.common.customservice.TelePhoneMessageDialog
import com.vallevel.platform.v2.ui.videolive.VideoLiveActivity
import com.vallevel.platform.v2.utils.NavHelper

import kotlin.jvm.JvmStatic

import org.json.JSONObject

object TkNavHelper {

    /**
     * 推送参数 跳转原生入口
     */
    @JvmStatic
    fun navToNativePage(mContext: Context, navParams: TkNavParamInfo?) {
        // Serializes the object back to JSON and hands it to the string overload, so both entry
        // points share one parse and dispatch path.
        navToNativePage(mContext, GsonUtil.getInstance().toJson(navParams))
    }

    /**
     * 推送参数 跳转原生入口
     */
    @JvmStatic
    fun navToNativePage(mContext: Context, navParamsJsonString: String? = "") {
        // Null or empty input returns at once. Calling with only a context uses the default "" and
        // does nothing.
        if (navParamsJsonString.isNullOrEmpty()) return
        LogUtils.d("navParamsJsonString ： " + navParamsJsonString + "   ")
        // Starts at -1 and is overwritten from the payload before the second `when` reads it.
        var busType = -1
        //未在此处理的类型走登录后的原生页面
        var isNativePage = false
        // A payload that cannot be parsed into TkNavParamInfo is printed and dropped, before any
        // login check or launch.
        val navParamInfo = try {
            GsonUtil.getInstance().fromJson(navParamsJsonString, TkNavParamInfo::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        try {
            busType = navParamInfo.businessType
            // A businessType of -1 means no target. Returning here also skips the storeId shop
            // fallback below.
            if (busType == -1) return
            when (busType) {
                5 -> {
                    // An empty item number opens nothing, but the branch still counts as handled,
                    // so the storeId fallback still runs.
                    if (navParamInfo.product_itemnumber.isNotEmpty()) {
                        IntentUtil.lunchProductDetail(mContext, navParamInfo.product_itemnumber)
                    }
                }
                10 -> {
                    if (navParamInfo.pageUrl.isNotEmpty()) {
                        // The raw pageUrl goes through ParamsUtil.getH5ParamsUrl before
                        // CustomH5Activity receives it.
                        val h5Params = ParamsUtil.getH5ParamsUrl(navParamInfo.pageUrl)
                        CustomH5Activity.lunch(mContext, h5Params)
                    }
                }
                15 -> {
                    // jsonParams may hold a JSON string or an already-built object. A string is
                    // parsed directly. Anything else is serialized back to JSON and parsed again,
                    // turning whatever structure it holds into NavChannelInfo.
                    val navChannelInfo = if (navParamInfo.jsonParams is String) {
                        GsonUtil.getInstance().fromJson(navParamInfo.jsonParams.toString(), NavChannelInfo::class.java)
                    } else {
                        GsonUtil.getInstance().fromJson(GsonUtil.getInstance().toJson(navParamInfo.jsonParams), NavChannelInfo::class.java)
                    }
                    // carryParams is passed through unconverted here, unlike the logged-in branch,
                    // which first turns it into a JSON string.
                    NavHelper.navToCustomComponentPage(mContext, navChannelInfo.pageId, navChannelInfo.groupId, navChannelInfo.navId, navParamInfo.carryParams)
                }
                22 -> {
                    //首页
                    MainActivity.lunchTabFragment(mContext, 0, true)
                }
                26 -> {
                    val customBarWebInfo = if (navParamInfo.jsonParams is String) {
                        GsonUtil.getInstance().fromJson(navParamInfo.jsonParams.toString(), CustomBarWebInfo::class.java)
                    } else {
                        GsonUtil.getInstance().fromJson(GsonUtil.getInstance().toJson(navParamInfo.jsonParams), CustomBarWebInfo::class.java)
                    }
                    // A null webUrl throws at `!!`. The catch below prints it and returns, so
                    // nothing opens.
                    CustomBarWebActivity.lunch(mContext, customBarWebInfo.webUrl!!, customBarWebInfo.linkParams, navParamInfo.businessType)
                }
                27 -> {
                    //云仓爆品
                    ProductListActivity.lunch(
                        mContext,
                        "",
                        "",
                        if (navParamInfo.jsonParams is String) navParamInfo.jsonParams.toString() else GsonUtil.getInstance().toJson(navParamInfo.jsonParams)
                    )
                }
                30 -> {
                    //加盟tk
                    JoinVallevelActivity.lunch(mContext)
                }
                33 -> {
                    NewsCenterActivity.lunch(mContext)
                }
                34 -> {
                    //扫码下单
                    NavHelper.navToScanPage(mContext)
                }
                // Type 36 opens nothing, but because it is matched, isNativePage stays false and
                // the storeId fallback still runs. Type 21 behaves the same way.
                36 -> {
                }
                37 -> {
                    //拨打客服电话
                    TelePhoneMessageDialog.lunch(mContext)
                }
                //直播
                17 -> {
                    // Types 17 and 19 both open the live room built from the live id alone. Type
                    // 20 uses the replay variant with the same id.
                    NavHelper.navToLiveRoom(
                        mContext, LiveRoomInfo(
                            navParamInfo._liveId
                        )
                    )
                }
                18 -> {
                    //视频直播
                    VideoLiveActivity.lunch(mContext, navParamInfo._liveId)
                }
                19 -> {
                    //直播预告
                    NavHelper.navToLiveRoom(
                        mContext, LiveRoomInfo(
                            navParamInfo._liveId
                        )
                    )
                }
                20 -> {
                    //直播回看
                    NavHelper.navToLiveReplayRoom(
                        mContext, LiveRoomInfo(
                            navParamInfo._liveId
                        )
                    )
                }
                //暂无直播
                21 -> {
                }
                42 -> {
                    //商家活动
                    if (!CommonUtil.getInstance().isLogin) {
                        IntentUtil.lunchLoginFromHome(mContext, LoginPhoneEvent(navParamInfo.businessType))
                        return
                    }
                    val customBarWebInfo = if (navParamInfo.jsonParams is String) {
                        GsonUtil.getInstance().fromJson(navParamInfo.jsonParams.toString(), CustomBarWebInfo::class.java)
                    } else {
                        GsonUtil.getInstance().fromJson(GsonUtil.getInstance().toJson(navParamInfo.jsonParams), CustomBarWebInfo::class.java)
                    }
                    CustomBarWebActivity.lunch(mContext, customBarWebInfo.webUrl!!, customBarWebInfo.linkParams, navParamInfo.businessType)
                }
                43 -> {
                    //极速认证
                    if (!CommonUtil.getInstance().isLogin) {
                        IntentUtil.lunchLoginFromHome(mContext, LoginPhoneEvent(navParamInfo.businessType))
                        return
                    }
                    SpeedCertificationActivity.lunch(mContext)
                }
                41 -> {
                    //个性化
                    val customBarWebInfo = if (navParamInfo.jsonParams is String) {
                        GsonUtil.getInstance().fromJson(navParamInfo.jsonParams.toString(), CustomBarWebInfo::class.java)
                    } else {
                        GsonUtil.getInstance().fromJson(GsonUtil.getInstance().toJson(navParamInfo.jsonParams), CustomBarWebInfo::class.java)
                    }
                    CustomBarWebActivity.lunch(mContext, customBarWebInfo.webUrl!!, customBarWebInfo.linkParams, navParamInfo.businessType)
                }
                // Opens a fixed URL with its own LinkParams and ignores jsonParams for the page
                // itself. The storeId fallback still runs afterwards.
                101 -> {
                    // 品牌专区
                    CustomBarWebActivity.lunch(mContext, "https://m.mall.example/Publicx/brand", LinkParams("品牌专区", true, "#ffffffff", 1))
                }
                else -> isNativePage = true
            }
        } catch (e: Exception) {
            // Any exception in the first stage, including a failed nested parse, is printed. The
            // return skips the storeId fallback.
            e.printStackTrace()
            return
        }
        // Only businessTypes matched in the first `when` reach this branch. The else branch holds
        // every unmatched type.
        if (!isNativePage) {
            //不管登没登录都可以跳转
            //参数带有 storeId 时进入店铺
            try {
                // jsonParams is read through its toString() form as a JSONObject. A parse failure,
                // a missing key or a bad value all end in the empty catch, so no shop opens.
                val paramsJson = JSONObject(navParamInfo.jsonParams.toString())
                if (paramsJson.has("storeId")) {
                    // Example: {"storeId":"123"} gives the string "123", which passes the
                    // emptiness check, and getLong coerces it to 123. A numeric 0 gives "0", which
                    // also passes and opens shop 0.
                    val storeId = paramsJson["storeId"].toString()
                    if (storeId.isNotEmpty()) {
                        // A non-numeric storeId throws, and the empty catch
                        // swallows it.
                        ShopActivity.lunch(mContext, paramsJson.getLong("storeId"))
                    }
                }
            } catch (e: Exception) {

            }
        } else {
            //原生页面 1 登录前跳转登录页面
            try {
                // A logged-out user gets the login screen with businessType passed along in a
                // LoginPhoneEvent, and no target page opens.
                if (!CommonUtil.getInstance().isLogin) {
                    if (navParamInfo != null) {
                        //进入推送详情页
                        IntentUtil.lunchLoginFromHome(mContext, LoginPhoneEvent(navParamInfo.businessType))
                    } else {
                        //只需要登录页
                        IntentUtil.lunchLogin(mContext, null)
                    }
                    return
                }
                //用户 是登录 进入者是游客的 走游客体系
                if (CommonUtil.getInstance().isVisitor) return
                // Logged-in visitors have already returned above. A null carryParams becomes "{}".
                // A String is passed through, and any other object is serialized with Gson, so
                // carryParams is always a JSON string by the time types 31 and 32 use it.
                val carryParamsObj = if (navParamInfo.carryParams != null) navParamInfo.carryParams else "{}"
                //参数
                val carryParams = if (carryParamsObj is String) {
                    carryParamsObj.toString()
                } else {
                    GsonUtil.getInstance().toJson(carryParamsObj)
                }
                // Types missing from this `when`, for example 99, pass the login checks and then
                // open nothing.
                when (busType) {
                    1 -> {
                        //订单详情
                        val orderParamsBean = if (navParamInfo.orderParams is String) {
                            GsonUtil.getInstance().fromJson(navParamInfo.orderParams, OrderParamsBean::class.java)
                        } else {
                            GsonUtil.getInstance().fromJson(GsonUtil.getInstance().toJson(navParamInfo.orderParams), OrderParamsBean::class.java)
                        }
                        // orderType 1 opens the normal order detail and 2 the presale detail. Any
                        // other value opens nothing.
                        when (orderParamsBean.orderType) {
                            1 -> {
                                //普通订单
                                OrderDetailActivity.lunch(mContext, orderParamsBean.orderNumber)
                            }
                            2 -> {
                                //预售订单
                                PreOrderDetailActivity.lunch(mContext, orderParamsBean.orderNumber)
                            }
                        }
                    }
                    2 -> {
                        //退货详情
                        val returnParams = if (navParamInfo.orderParams is String) {
                            GsonUtil.getInstance().fromJson(navParamInfo.orderParams, ReturnParams::class.java)
                        } else {
                            GsonUtil.getInstance().fromJson(GsonUtil.getInstance().toJson(navParamInfo.orderParams), ReturnParams::class.java)
                        }
                        NavHelper.navToOnlyRefundOrderDetail(mContext, returnParams.returnNumber)
                    }
                    3 -> {
                        //全部订单
                        OrderActivity.lunch(mContext, navParamInfo.orderState)
                    }
                    4 -> {
                        //待付款
                        OrderActivity.lunch(mContext, navParamInfo.orderState)
                    }
                    6 -> {
                        //微店
                        MainActivity.lunchTabFragment(mContext,4 ,true)
                    }
                    7 -> {
                        //账户安全
                        SecurityManagerActivity.lunch(mContext)
                    }
                    8 -> {
                        //账户信息
                        AccountInfoActivity.lunch(mContext)
                    }
                    9 -> {
                        //资金管理
                        FundManagerActivity.lunch(mContext)
                    }
                    11 -> {
                        //分类
                        MainActivity.lunchTabFragment(mContext,1 ,true)

                    }

                    12 -> {
                        //消息中心
                        OldMessageActivity.lunch(mContext)
                    }

                    13 -> {
                        //购物车
                        val cartType = if (navParamInfo.cartType == 1) 0 else 1
                        // Shadows the outer carryParams and builds it the same way, with the
                        // String pass-through. "{}" is also used when
                        // serialization throws.
                        var carryParams: String
                        try {
                            carryParams = if (carryParamsObj is String) carryParamsObj else GsonUtil.getInstance().toJson(carryParamsObj)
                        } catch (e: Exception) {
                            carryParams = "{}"
                        }
                        ShoppingCartActivity.lunchParams(mContext, cartType, carryParams)
                    }
                    14 -> {
                        //设置
                        mContext.startActivity(Intent(mContext, SettingActivity::class.java))
                    }
                    16 -> {
                        //售后详情
                        val exchangeParams = GsonUtil.getInstance().fromJson(navParamInfo.returnParams.toString(), ReturnParams::class.java)
                        ExchangeDetailActivity.lunch(mContext, exchangeParams.returnNumber)
                    }
                    23 -> {
                        //足迹
                        FootMarkActivity.lunch(mContext)
                    }
                    24 -> {
                        //补货
                        SupplementActivity.lunch(mContext)
                    }
                    25 -> {
                        //收藏夹
                        CollectionActivity.lunch(mContext)
                    }
                    28 -> {
                        //登录
                        IntentUtil.lunchLoginFromHome(mContext, LoginPhoneEvent(navParamInfo.businessType))
                    }
                    29 -> {
                        //注册没有资质
                        UserStateActivity.lunch(mContext)
                    }
                    31 -> {
                        //专区视频播放专用
                        NavHelper.navToVideoPage(mContext, carryParams)
                    }
                    32 -> {
                        //跳到专区
                        NavHelper.navToNewActivity(mContext, carryParams)
                    }
                    35 -> {
                        //跳转支付尾款页面
                        val tailMoneyPushParams = if (navParamInfo.jsonParams is String) {
                            GsonUtil.getInstance().fromJson(navParamInfo.jsonParams.toString(), TailMoneyPushParams::class.java)
                        } else {
                            GsonUtil.getInstance().fromJson(GsonUtil.getInstance().toJson(navParamInfo.jsonParams), TailMoneyPushParams::class.java)
                        }
                        TailMoneyOrderActivity.lunch(mContext, tailMoneyPushParams.orderNumber)
                    }
                    40 -> {
                        //我的优惠券
                        CouponActivity.lunch(mContext)
                    }
                    44 ->{
                        //每日签到（展示H5走）
                        CustomBarWebActivity.lunch(mContext, "https://m.mall.example/user/Integral/sign",
                            LinkParams("", false, "#FF4E00",
                                2))
                    }

                }
            } catch (e: Exception) {
                // Any exception in the logged-in stage, such as a failed nested parse, is printed
                // and navigation stops.
                e.printStackTrace()
                return
            }
        }
    }
}
