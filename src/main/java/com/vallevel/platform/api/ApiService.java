/*
 * Declares the app server's HTTP interface for Retrofit, which generates an implementation where
 * each method sends a POST to the path in its annotation, passes the caller's RequestBody through
 * unchanged, and decodes the reply into a RequestParams wrapper returned through an RxJava stream.
 * Calls are cold: nothing is sent until the returned Observable or Flowable is subscribed, and
 * each subscription sends a fresh request. The annotation paths carry no host, so they resolve
 * against the base URL given to the Retrofit builder. No state is kept here, so the methods may be
 * called in any order the server accepts.
 */
package com.vallevel.platform.api;

import com.vallevel.platform.bean.RequestParams;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Retrofit can only build this interface if it has an RxJava call adapter for the io.reactivex
 * types, because it rejects Observable and Flowable return types without one. It also needs a
 * converter that can turn the response body into RequestParams.
 */
public interface ApiService {

    /**
     * HOST is an implicit public static final constant, reachable as ApiService.HOST. Nothing in
     * this interface reads it, so the paths below reach this host only when it is the base URL
     * handed to Retrofit.
     */
    String HOST = "https://appserver.example";


    /**
     * The body is sent exactly as the caller built it, because Retrofit passes a RequestBody
     * through without any converter. The caller therefore owns the media type, the encoding and
     * the field names the server expects.
     */
    @POST("/login")
    Observable<RequestParams<String>> login(@Body RequestBody body);

    /**
     * A 4xx or 5xx status reaches the subscriber as onError with an HttpException, not as a
     * RequestParams value, because the declared element type is the decoded body itself. Network
     * faults such as timeouts arrive through onError as IOException in the same way.
     */
    @POST("/logout")
    Observable<RequestParams<String>> getLogout(@Body RequestBody body);

    /**
     * A retry operator, or a second subscriber on the same Observable, subscribes again and so
     * posts the order a second time. share() lets several observers reuse one request.
     */
    @POST("/custom/submit/order")
    Observable<RequestParams<String>> submitCustomOrder(@Body RequestBody body);

    /**
     * The template calls share the /custom/template prefix, and the detail lookup is declared at
     * the end of the interface. Each path is a separate literal, so a server-side rename of the
     * prefix means editing every one of these annotations.
     */
    @POST("/custom/template/list")
    Observable<RequestParams<String>> getTemplateList(@Body RequestBody body);

    @POST("/custom/template/add")
    Observable<RequestParams<String>> addTemplate(@Body RequestBody body);

    @POST("/custom/template/remove")
    Observable<RequestParams<String>> removeTemplate(@Body RequestBody body);//模板删除接口
    /**
     * getChannelGroupInfo further down posts to /platform_decorate/top_menu, which is a different
     * path from the /platform_decorate/home/top_menu used by getPlatformHomeTopMenu. The two must
     * not be swapped just because their names are alike.
     */
    @POST("/platform_decorate/page")
    Observable<RequestParams<String>> getChannelPageInfo(@Body RequestBody body);

    /**
     * all_data, data and page_data are three separate server paths behind identical signatures.
     * Only the annotation tells the three control calls apart, so picking the wrong method still
     * compiles and simply hits a different endpoint.
     */
    @POST("/platform_decorate/control/all_data")
    Observable<RequestParams<String>> getHomeControl(@Body RequestBody body);

    @POST("/platform_decorate/control/data")
    Observable<RequestParams<String>> getHomeControlDetail(@Body RequestBody body);

    @POST("/platform_decorate/control/page_data")
    Observable<RequestParams<String>> getHomeProductData(@Body RequestBody body);

    @POST("/platform_decorate/home/top_menu")
    Observable<RequestParams<String>> getPlatformHomeTopMenu(@Body RequestBody body);

    //banner跳转广告
    @POST("/advertisement/list")
    Observable<RequestParams<String>> getAdverList(@Body RequestBody body);

    @POST("/user/hot_phone")
    Observable<RequestParams<String>> getPhoneNumber(@Body RequestBody body);

    /**
     * /customer/service here and /common/customer/service on the next method are distinct
     * endpoints, even though both take the same body type.
     */
    @POST("/customer/service")
    Observable<RequestParams<String>> getCustomService(@Body RequestBody body);

    @POST("/common/customer/service")
    Observable<RequestParams<String>> getCustomServiceList(@Body RequestBody body);

    /**
     * The /social_homepage calls all share this prefix but each is its own endpoint. Retrofit
     * keeps no link between them, so any required sequence, such as loading the menu before the
     * products, is up to the caller.
     */
    @POST("/social_homepage/top_product")
    Observable<RequestParams<String>> getSocialTopProduct(@Body RequestBody body);

    @POST("/social_homepage/decorate_data")
    Observable<RequestParams<String>> getSocialHomePageData(@Body RequestBody body);

    @POST("/social_homepage/product")
    Observable<RequestParams<String>> getSocialHomePageProduct(@Body RequestBody body);

    /**
     * The info path here and the /product_detail/collocation_purchase/list path used by
     * getCollocationPurchase are sibling endpoints under the same prefix.
     */
    @POST("/product_detail/collocation_purchase/info")
    Observable<RequestParams<String>> getProductDetailCollocationData(@Body RequestBody body);

    @POST("/product/videos/category")
    Observable<RequestParams<String>> getProductVideoCategory(@Body RequestBody body);

    @POST("/product/videos")
    Observable<RequestParams<String>> getProductVideo(@Body RequestBody body);

    /**
     * /product/videos/update_count and /social_homepage/update_count end in the same segment but
     * sit under different prefixes. They are unrelated requests.
     */
    @POST("/product/videos/update_count")
    Observable<RequestParams<String>> updateVideoCount(@Body RequestBody body);

    @POST("/social_homepage/banner")
    Observable<RequestParams<String>> getSocialBanner(@Body RequestBody body);

    @POST("/social_homepage/menu")
    Observable<RequestParams<String>> getSocialHomePage(@Body RequestBody body);

    @POST("/social_homepage/product_menu")
    Observable<RequestParams<String>> getSocialProductMenu(@Body RequestBody body);

    @POST("/social_homepage/replenish_product")
    Observable<RequestParams<String>> getSocialReplenish(@Body RequestBody body);

    /**
     * The get prefix in this method name says nothing about the server action. Like every method
     * here, it is a POST that carries a body.
     */
    @POST("/social_homepage/update_count")
    Observable<RequestParams<String>> getSocialUpdateCount(@Body RequestBody body);

    @POST("/social_homepage/update_product")
    Observable<RequestParams<String>> getSocialUpdateData(@Body RequestBody body);

    @POST("/social_homepage/activity")
    Observable<RequestParams<String>> getSocialHomePageActivity(@Body RequestBody body);

    /**
     * Retrofit ignores Java method names when it builds requests, so the snake-case name has no
     * effect on the call. Only the path in the annotation matters.
     */
    @POST("/social_homepage/remove_replenish_product")
    Observable<RequestParams<String>> remove_replenish_product(@Body RequestBody body);

    //新闻列表
    @POST("/news/list")
    Observable<RequestParams<String>> getNews(@Body RequestBody body);

    @POST("/news/detail")
    Observable<RequestParams<String>> getNewsDetail(@Body RequestBody body);

    //记录帝王圈
    @POST("/product_share/add")
    Observable<RequestParams<String>> addProductShare(@Body RequestBody body);


    //记录帝王圈
    @POST("/product_share/add_detail")
    Observable<RequestParams<String>> addShareDetail(@Body RequestBody body);

    /**
     * Every subscription sends this like request again, so resubscribing, for example on a
     * configuration change, repeats the action on the server.
     */
    @POST("/news/like")
    Observable<RequestParams<String>> newsLike(@Body RequestBody body);

    @POST("/common/protocol")
    Observable<RequestParams<String>> getProtocol(@Body RequestBody body);

    //首页热门推荐
    @POST("/product/list")
    Observable<RequestParams<String>> getProductList(@Body RequestBody body);

    //消息相关
    @POST("/message/count")
    Observable<RequestParams<String>> getMessagerCount(@Body RequestBody body);

    /**
     * The /message calls for list, detail, read and the centre, order and activity lists each post
     * separately. None of them depends on another at the HTTP level.
     */
    @POST("/message/list")
    Observable<RequestParams<String>> getMessagerList(@Body RequestBody body);

    @POST("/message/message_center/list")
    Observable<RequestParams<String>> getMsgCenterData(@Body RequestBody body);

    @POST("/message/message_order/list")
    Observable<RequestParams<String>> getMsgLogisticsData(@Body RequestBody body);

    @POST("/message/message_activity/list")
    Observable<RequestParams<String>> getMsgActivityData(@Body RequestBody body);




    @POST("/message/detail")
    Observable<RequestParams<String>> getMessagerDetail(@Body RequestBody body);

    /**
     * This method posts to /message/count, the same path as getMessagerCount above. For the same
     * body the two send identical requests, and either one can serve a caller.
     */
    @POST("/message/count")
    Observable<RequestParams<String>> getMessageCount(@Body RequestBody body);

    @POST("/message/sys/update")
    Observable<RequestParams<String>> getMessageUpdate(@Body RequestBody body);

    /**
     * messageRead posts to /message/read. signMessageRead near the end posts to message/read/all
     * without a leading slash, which Retrofit resolves differently.
     */
    @POST("/message/read")
    Observable<RequestParams<String>> messageRead(@Body RequestBody body);

    //绑定手机号
    @POST("/reset/verify")
    Observable<RequestParams<String>> resetVerify(@Body RequestBody body);


    //登录相关
    @POST("/mobile_login")
    Observable<RequestParams<String>> doMobileLogin(@Body RequestBody body);

    /**
     * WeChat login, the WeChat phone bind under /wechat/bind, and the account bind and unbind
     * under /user_info are four separate endpoints.
     */
    @POST("/wechat/login")
    Observable<RequestParams<String>> getWxLoginData(@Body RequestBody body);

    /**
     * The method name and the path differ here. The path string alone decides which endpoint is
     * called, so search by path when matching a call to its server handler.
     */
    @POST("/product_detail/like_product")
    Observable<RequestParams<String>> getLookAndSee(@Body RequestBody body);

    /**
     * The add, day and list calls for product tracks share the /user_info/product_track prefix.
     * The list call posts to the bare prefix itself.
     */
    @POST("/user_info/product_track/add")
    Observable<RequestParams<String>> addUserFootMark(@Body RequestBody body);

    @POST("/user_info/product_track/day")
    Observable<RequestParams<String>> getUserProductTrackTime(@Body RequestBody body);

    @POST("/product_detail/activity_reminding")
    Observable<RequestParams<String>> getActivityRemind(@Body RequestBody body);

    @POST("/user_info/product_track")
    Observable<RequestParams<String>> getUserFootMark(@Body RequestBody body);

    /**
     * Registration itself posts here, while the SMS send and check for registration use
     * /user/register/verify and /user/register/check/verify further down.
     */
    @POST("/user/register")
    Observable<RequestParams<String>> getUserRegister(@Body RequestBody body);

    @POST("/feedback/list")
    Observable<RequestParams<String>> getFeedbackList(@Body RequestBody body);

    /**
     * The vital and common token paths are separate endpoints with identical signatures. Only the
     * annotation selects which token the server issues.
     */
    @POST("/oss/token/vital")
    Observable<RequestParams<String>> getOssToken(@Body RequestBody body);

    @POST("/oss/token/common")
    Observable<RequestParams<String>> getOssTokenCommon(@Body RequestBody body);

    @POST("/user/info/exist")
    Observable<RequestParams<String>> getUserExist(@Body RequestBody body);

    @POST("/feedback/add")
    Observable<RequestParams<String>> commitFeedback(@Body RequestBody body);

    /**
     * The URL check sits under /common/members_card, while the order and list calls below sit
     * under /members_card, so the prefixes are not interchangeable.
     */
    @POST("/common/members_card/check_url")
    Observable<RequestParams<String>> checkVipCardUrl(@Body RequestBody body);

    @POST("/members_card/add_order")
    Observable<RequestParams<String>> buyVipCard(@Body RequestBody body);

    /**
     * The path is sent verbatim, including the mixed-case segment canBuy_list. Any case-sensitive
     * matching happens on the server, which receives exactly this string.
     */
    @POST("/members_card/canBuy_list")
    Observable<RequestParams<String>> canBuyVipList(@Body RequestBody body);

    @POST("/feedback/detail")
    Observable<RequestParams<String>> getFeedbackDetail(@Body RequestBody body);


    //检测新版本接口
    @POST("/version")
    Observable<RequestParams<String>> checkVersion(@Body RequestBody body);


    /**
     * /pre_order/confirm here and /pre_order/new/confirm at getGroupConfirm are different
     * endpoints.
     */
    @POST("/pre_order/confirm")
    Observable<RequestParams<String>> getReserveOrderData(@Body RequestBody body);

    //微信登陆绑定手机号接口
    @POST("/wechat/bind")
    Observable<RequestParams<String>> doWxBindLogin(@Body RequestBody body);

    /**
     * Order confirmation is split into several independent posts: data, logistics, the recommended
     * coupon, the coupon list and gift products. The caller combines their results.
     */
    @POST("/order/new/confirm")
    Observable<RequestParams<String>> getConfirmOrderData(@Body RequestBody body);

    @POST("/order/new_logistics")
    Observable<RequestParams<String>> getConfirmOrderLogistics(@Body RequestBody body);

    @POST("/order/coupon/recommend")
    Observable<RequestParams<String>> getConfirmOrderCoupon(@Body RequestBody body);

    @POST("/order/coupon/list")
    Observable<RequestParams<String>> getOrderCoupons(@Body RequestBody body);

    @POST("/personal/coupon/list")
    Observable<RequestParams<String>> getCouponList(@Body RequestBody body);

    @POST("/personal/coupon/product/list")
    Observable<RequestParams<String>> getCouponProductList(@Body RequestBody body);

    @POST("/order/gift/product/list")
    Observable<RequestParams<String>> getConfirmOrderProductGiftData(@Body RequestBody body);

    /**
     * /pre_order/add is a string prefix of both /pre_order/add/full and /pre_order/add/tail, but
     * Retrofit sends each path literally, so each method reaches only its own endpoint.
     */
    @POST("/pre_order/add/full")
    Observable<RequestParams<String>> submitBookingPreOrder(@Body RequestBody body);

    @POST("/pre_order/add/tail")
    Observable<RequestParams<String>> submitTailOrder(@Body RequestBody body);

    @POST("/pre_order/add")
    Observable<RequestParams<String>> submitEarnestOrder(@Body RequestBody body);

    @POST("/order/new/submit")
    Observable<RequestParams<String>> submitNormalOrder(@Body RequestBody body);

    /**
     * /personal/pre_order/confirm_tail_detail, its /custom variant below, and
     * /personal/pre_order/tail_detail near the end are three distinct paths.
     */
    @POST("/personal/pre_order/confirm_tail_detail")
    Observable<RequestParams<String>> getConfirmPreOrderTailListDetail(@Body RequestBody body);

    @POST("/personal/pre_order/custom/confirm_tail_detail")
    Observable<RequestParams<String>> getPreOrderCustomTail(@Body RequestBody body);

    /**
     * The /pay calls are separate requests for account, verify check, check, pay id, gateway and
     * code fetch. Nothing here enforces the order in which a payment flow calls them.
     */
    @POST("/pay/account")
    Observable<RequestParams<String>> payAccount(@Body RequestBody body);

    @POST("/pay/check/verify")
    Observable<RequestParams<String>> payCheckVerify(@Body RequestBody body);

    @POST("/pay/check")
    Observable<RequestParams<String>> payCheck(@Body RequestBody body);


    @POST("/pre_order/new/confirm")
    Observable<RequestParams<String>> getGroupConfirm(@Body RequestBody body);

    @POST
    Observable<RequestParams<String>> post(@Url String url, @Body RequestBody body);

    @POST("/pay/get/payid")
    Observable<RequestParams<String>> getPayId(@Body RequestBody body);

    @POST("/order/invoice/check")
    Observable<RequestParams<String>> checkInvoice(@Body RequestBody body);

    /**
     * This payment-state check posts under /order, while getPosPayState posts to
     * /personal/order/pay_state. The two are distinct endpoints.
     */
    @POST("/order/payment_state")
    Observable<RequestParams<String>> checkNormalOrderPay(@Body RequestBody body);

    @POST("/personal/pre_order/list")
    Observable<RequestParams<String>> getPreOrderList(@Body RequestBody body);

    /**
     * This pre-order count is separate from /personal/order/count at getOrderCount and from
     * /return_refunds/count.
     */
    @POST("/personal/pre_order/count")
    Observable<RequestParams<String>> getPreOrderCount(@Body RequestBody body);

    /**
     * /check/verify, /pay/check/verify and /capital_manage/get/verify are unrelated paths. Each
     * verify step must use the method whose annotation matches its flow.
     */
    @POST("/check/verify")
    Observable<RequestParams<String>> checkVerify(@Body RequestBody body);

    @POST("/order/batch_logistics")
    Observable<RequestParams<String>> postOrderBatchLogistics(@Body RequestBody body);

    /**
     * getExpressCompany posts to /order/logistics, and the name does not reflect that. Batch
     * logistics goes to /order/batch_logistics and delivery tracking to /order/express.
     */
    @POST("/order/logistics")
    Observable<RequestParams<String>> getExpressCompany(@Body RequestBody body);

    /**
     * cancelOrder posts to /order/remove, whereas pre-orders are cancelled through
     * /personal/pre_order/cancel at cancelPreOrder.
     */
    @POST("/order/remove")
    Observable<RequestParams<String>> cancelOrder(@Body RequestBody body);

    @POST("/personal/order/seller/message")
    Observable<RequestParams<String>> getOrderSellerMessageList(@Body RequestBody body);

    /**
     * arrival_reminding here and activity_reminding at getActivityRemind are two separate reminder
     * endpoints under /product_detail.
     */
    @POST("/product_detail/arrival_reminding")
    Observable<RequestParams<String>> postArrivalRemindingState(@Body RequestBody body);

    /**
     * /personal/order/order/page_list is a different path from /personal/order/list at
     * getOrderList, despite the similar purpose suggested by the names.
     */
    @POST("/personal/order/order/page_list")
    Observable<RequestParams<String>> getMergeOrderList(@Body RequestBody body);

    @POST("/order/product/schedule")
    Observable<RequestParams<String>> getOrderProductSchedule(@Body RequestBody body);



    //支付相关
    @POST("/pay/gateway")
    Observable<RequestParams<String>> gateway(@Body RequestBody body);

    @POST("/pay/get/verify")
    Observable<RequestParams<String>> getPayVerify(@Body RequestBody body);

    /**
     * This path has no leading slash, so Retrofit appends it to the base URL's path. The slashed
     * paths replace that path, so the two forms reach the same place only when the base URL has no
     * path segment.
     */
    @POST("user_info/bind/wechat")
    Observable<RequestParams<String>> bindWechat(@Body RequestBody body);

    /**
     * Unlike the bind call above, this path starts with a slash and is always resolved from the
     * root of the base URL's host.
     */
    @POST("/user_info/unbind/wechat")
    Observable<RequestParams<String>> unBindWechat(@Body RequestBody body);



    //首页
    @POST("/live/special/live_list")
    Observable<RequestParams<String>> getLiveDataList(@Body RequestBody body);

    //充值选项
    @POST("/personal/charge/init")
    Observable<RequestParams<String>> getChargeInit(@Body RequestBody body);

    //固定金额充值
    @POST("/personal/charge/check")
    Observable<RequestParams<String>> getPersonalChargeCheck(@Body RequestBody body);


    //个人中心选项相关
    @POST("/personal/advertisement")
    Observable<RequestParams<String>> getPersonalBanner(@Body RequestBody body);

    /**
     * /menu is a single root segment, unlike the prefixed personal-centre paths around it.
     */
    @POST("/menu")
    Observable<RequestParams<String>> getPersonalToolMenu(@Body RequestBody body);

    @POST("/personal_product/list_collected_product")
    Observable<RequestParams<String>> list_collected_product(@Body RequestBody body);

    /**
     * Collected products are listed and deleted under /personal_product, while adding and removing
     * a collect from a product page use /product_detail/add_collect and remove_collect.
     */
    @POST("/personal_product/del_collected_product")
    Observable<RequestParams<String>> cancelCollected(@Body RequestBody body);

    //个人中心
    @POST("/personal/center/data")
    Observable<RequestParams<String>> gePersonalCenterData(@Body RequestBody body);













    //获取用户弹框判断接口
    @POST("/user_info/state_info")
    Observable<RequestParams<String>> getUserCheckState(@Body RequestBody body);

    /**
     * This checks the code sent by getChangeMobileVerifyCode. Both requests carry only what the
     * caller puts in the body, so any link between them, such as a shared phone number, must be
     * supplied by the caller.
     */
    @POST("/user_info/user_phone/check_verify_code")
    Observable<RequestParams<String>> checkChangeMobileVerifyCode(@Body RequestBody body);

    //用户资料更新
    @POST("/user_info/update_data")
    Observable<RequestParams<String>> updateUserData(@Body RequestBody body);

    //用户个人中心信息查询
    @POST("/user_info/total_data")
    Observable<RequestParams<String>> getUserInfoTotalData(@Body RequestBody body);

    //检查登录密码修改验证码
    @POST("/user_info/login_pwd/check_verify_code")
    Observable<RequestParams<String>> CheckLoginPwdVerifyCode(@Body RequestBody body);

    //检查支付密码验证码
    @POST("/user_info/pay_pwd/check_verify_code")
    Observable<RequestParams<String>> checkPayPwdVeriftyCode(@Body RequestBody body);

    //密码相关
    //忘记密码步骤
    @POST("/user_info/forget_pwd/get_verify_code")
    Observable<RequestParams<String>> forgetPwdSendCode(@Body RequestBody body);

    /**
     * The forgot-password steps of get_verify_code, check_verify_code and reset are three
     * independent posts. Any order between them is enforced by the server, not by this interface.
     */
    @POST("/user_info/forget_pwd/reset")
    Observable<RequestParams<String>> forgetResetPwd(@Body RequestBody body);

    @POST("/user_info/forget_pwd/check_verify_code")
    Observable<RequestParams<String>> verifyForgetSMSCode(@Body RequestBody body);

    //修改登录密码
    @POST("/user_info/update_login_pwd")
    Observable<RequestParams<String>> updateUserDataV2(@Body RequestBody body);

    /**
     * /user_info/login_pwd/edit and /user_info/update_login_pwd at updateUserDataV2 are distinct
     * endpoints that both appear to change the login password.
     */
    @POST("/user_info/login_pwd/edit")
    Observable<RequestParams<String>> changeLoginPwd(@Body RequestBody body);

    //修改登录名
    @POST("/user_info/update_login_name")
    Observable<RequestParams<String>> updateLoginName(@Body RequestBody body);

    //修改手机号
    @POST("/user_info/user_phone/get_verify_code")
    Observable<RequestParams<String>> getChangeMobileVerifyCode(@Body RequestBody body);

    @POST("/user_info/user_phone/edit")
    Observable<RequestParams<String>> changeUserPhoneEdit(@Body RequestBody body);

    //修改昵称
    @POST("/user_info/edit_nick")
    Observable<RequestParams<String>> updateUserNikeName(@Body RequestBody body);

    //修改头像
    @POST("/user_info/update_user_head")
    Observable<RequestParams<String>> updateUserHead(@Body RequestBody body);

    /**
     * The list of selectable heads and the head update are separate calls, and nothing here ties a
     * chosen list entry to the update body.
     */
    @POST("/user_info/user_head_list")
    Observable<RequestParams<String>> getUserHeadList(@Body RequestBody body);

    //获取账户金额信息
    @POST("/capital_manage/account_amount")
    Observable<RequestParams<String>> getAccountAmount(@Body RequestBody body);




    //购物车相关接口
    @POST("/user_cart/list")
    Observable<RequestParams<String>> getCartCommonList(@Body RequestBody body);

    /**
     * Each reserve cart call posts to a pre_ sibling of the plain cart path: list and pre_list,
     * edit and pre_edit, remove and pre_remove, add and pre_add. Mixing the pairs sends a reserve
     * change to the common cart or the reverse.
     */
    @POST("/user_cart/pre_list")
    Observable<RequestParams<String>> getCartReserveList(@Body RequestBody body);

    @POST("/user_cart/edit")
    Observable<RequestParams<String>> getUpdateCommonCount(@Body RequestBody body);

    @POST("/user_cart/pre_edit")
    Observable<RequestParams<String>> getUpdateReserveCount(@Body RequestBody body);

    @POST("/user_cart/remove")
    Observable<RequestParams<String>> getRemoveCommon(@Body RequestBody body);

    @POST("/user_cart/pre_remove")
    Observable<RequestParams<String>> getRemoveReserve(@Body RequestBody body);

    @POST("/user_cart/count")
    Observable<RequestParams<String>> getUserCartCount(@Body RequestBody body);

    /**
     * The top_menu path here has no /home segment, unlike getPlatformHomeTopMenu's path.
     */
    @POST("/platform_decorate/top_menu")
    Observable<RequestParams<String>> getChannelGroupInfo(@Body RequestBody body);

    /**
     * /product/group_list differs from /product/group/list at getGroupList only by an underscore
     * versus a slash, yet the two are different endpoints.
     */
    @POST("/product/group_list")
    Observable<RequestParams<String>> getProductCategoryGroupList(@Body RequestBody body);

    /**
     * The new_ product_detail paths, such as new_ladder_price, new_color, new_specs, new_warehouse
     * and new_sku, sit beside older siblings like ladder_price, color, specs, warehouse and sku.
     * Each method targets exactly one of the pair.
     */
    @POST("/product_detail/sku/basic_info")
    Observable<RequestParams<String>> getSkuProductBasicInfo(@Body RequestBody body);

    @POST("/product_detail/new_ladder_price")
    Observable<RequestParams<String>> getSkuProductNewLadderPrice(@Body RequestBody body);

    @POST("/product_detail/new_color")
    Observable<RequestParams<String>> getSkuProductNewColor(@Body RequestBody body);

    /**
     * getSkuProductSpace posts to /product_detail/new_specs, so the path, not the name, identifies
     * what this call fetches.
     */
    @POST("/product_detail/new_specs")
    Observable<RequestParams<String>> getSkuProductSpace(@Body RequestBody body);

    @POST("/product_detail/new_warehouse")
    Observable<RequestParams<String>> getSkuProductWarehouse(@Body RequestBody body);

    @POST("/product_detail/new_sku")
    Observable<RequestParams<String>> getSkuProductNewSku(@Body RequestBody body);

    @POST("/product_detail/sku")
    Observable<RequestParams<String>> getProductSKUInfo(@Body RequestBody body);


    @POST("/product_detail/ladder_price")
    Observable<RequestParams<String>> getLadderPrice(@Body RequestBody body);//阶梯价格列表

    @POST("/product_detail/new_basicInfo")
    Observable<RequestParams<String>> getProductBaseInfo(@Body RequestBody body);  //商品详情-基本信息

    @POST("/product_detail/describe")
    Observable<RequestParams<String>> getProductH5Info(@Body RequestBody body);//商品详情H5页面详情

    @POST("/product_detail/specs")
    Observable<RequestParams<String>> getProductStandard(@Body RequestBody body);//商品详情-规格参数 (二级标题)

    @POST("/product/params")
    Observable<RequestParams<String>> getProductParams(@Body RequestBody body);//商品详情-规格参数值

    /**
     * parameter, inner_length and with_code_detail are three more independent /product_detail
     * calls that reuse the same body-only signature.
     */
    @POST("/product_detail/parameter")
    Observable<RequestParams<String>> getProductParameterInfo(@Body RequestBody body);

    @POST("/product_detail/inner_length")
    Observable<RequestParams<String>> getProductInnerLength(@Body RequestBody body);

    @POST("/product_detail/with_code_detail")
    Observable<RequestParams<String>> getProductWithCode(@Body RequestBody body);

    @POST("/product_detail/recommend_product")
    Observable<RequestParams<String>> getProductRecommend(@Body RequestBody body);//热卖推荐 猜你喜欢

    @POST("/product_detail/activity_info")
    Observable<RequestParams<String>> getProductActivityInfo(@Body RequestBody body); //活动信息获取(倒计时 等)

    @POST("/product_detail/color")
    Observable<RequestParams<String>> getProductColorListInfo(@Body RequestBody body); //获取商品详情 -颜色列表内容


    @POST("/product_detail/warehouse")
    Observable<RequestParams<String>> getWareHouseListInfo(@Body RequestBody body); //获取商品详情 -仓库列表内容

    @POST("/product_detail/images")
    Observable<RequestParams<String>> getProductImages(@Body RequestBody body); //获取商品详情 -商品详情-商品图片

    /**
     * This count query, the check by ID and the lookup by code share the /product prefix but are
     * separate requests.
     */
    @POST("/product/count")
    Observable<RequestParams<String>> getProductPageCount(@Body RequestBody body); //获取商品详情 -商品详情-按条件查询商品总数

    @POST("/product/check")
    Observable<RequestParams<String>> getInfoProductCheck(@Body RequestBody body); //获取商品详情 -商品详情-根据ID查询商品信息

    @POST("/product/info/code")
    Observable<RequestParams<String>> getInfoProductCode(@Body RequestBody body); //获取商品详情 -商品编码查询

    @Deprecated
    @POST("/product/check/exists")
    Observable<RequestParams<String>> checkProductExists(@Body RequestBody body); //获取商品详情 -商品检测接口

    @POST("/order/buyout/confirm")
    Observable<RequestParams<String>> getAllBuyoutProduct(@Body RequestBody body); //获取商品集合（用户传需要买的商品，返回具体什么能买，什么不能买）

    @POST("/order/express")
    Observable<RequestParams<String>> getOrderExpress(@Body RequestBody body); //订单物流信息

    @POST("/product_detail/purchase_check")
    Observable<RequestParams<String>> skuProductCheck(@Body RequestBody body); //获取购买前确认商品

    @POST("/user_info/query_user_info")
    Observable<RequestParams<String>> query_user_info(@Body RequestBody body); //查询用户信息

    @POST("/custom/product/code")
    Observable<RequestParams<String>> getCustomProductCode(@Body RequestBody body); //定制成功后获取商品Code

    /**
     * This is /product/group/list with a slash, distinct from /product/group_list at
     * getProductCategoryGroupList.
     */
    @POST("/product/group/list")
    Observable<RequestParams<String>> getGroupList(@Body RequestBody body); //获取拼团列表

    @POST("/order/confirm_receipt")
    Observable<RequestParams<String>> confirmReceipt(@Body RequestBody body); //确认收货

    @POST("/personal/order/detail")
    Observable<RequestParams<String>> getOrderDetail(@Body RequestBody body); //获取订单详情数据

    /**
     * Repurchase posts under /personal/order and takes only the body, so the caller supplies the
     * order it refers to.
     */
    @POST("/personal/order/repurchase")
    Observable<RequestParams<String>> repurchaseOrder(@Body RequestBody body); //订单再次购买

    @POST("/personal/order/box_list")
    Observable<RequestParams<String>> getOrderBoxList(@Body RequestBody body); //获取包裹信息

    @POST("/personal/order/pay_state")
    Observable<RequestParams<String>> getPosPayState(@Body RequestBody body); //线下POS充值，获取充值状态

    //商品交易记录列表
    @POST("/product_detail/trading_recodes")
    Observable<RequestParams<String>> getRecordTransacionInfo(@Body RequestBody body);

    /**
     * The colour-and-size and spec-list calls differ from the new_color and new_specs product
     * calls above, even though the data they name overlaps.
     */
    @POST("/product_detail/color_and_size")
    Observable<RequestParams<String>> getShareProductColorSize(@Body RequestBody body);

    @POST("/product_detail/spec_list")
    Observable<RequestParams<String>> getShareProductSpec(@Body RequestBody body);

    //获取地址列表
    @POST("/personal_user_address/list")
    Observable<RequestParams<String>> getAddressList(@Body RequestBody body);

    //退货退款相关
    @POST("/return_refunds/add_logistics")
    Observable<RequestParams<String>> add_logistics(@Body RequestBody body);

    /**
     * Return-and-refund calls live under /return_refunds, and refund-only calls under
     * /only_refunds further down. Both groups have their own revoke_apply, detail and list paths,
     * so a method from the wrong group reaches the wrong flow.
     */
    @POST("/return_refunds/apply")
    Observable<RequestParams<String>> returnRefundsApply(@Body RequestBody body);

    @POST("/return_refunds/detail")
    Observable<RequestParams<String>> returnRefundsDetail(@Body RequestBody body);

    @POST("/return_refunds/list")
    Observable<RequestParams<String>> get_return_refunds(@Body RequestBody body);

    @POST("/return_refunds/reason")
    Observable<RequestParams<String>> getReturnReason(@Body RequestBody body);

    @POST("/return_refunds/revoke_apply")
    Observable<RequestParams<String>> revoke_return_apply(@Body RequestBody body);

    @POST("/return_refunds/apply_product")
    Observable<RequestParams<String>> return_apply_product(@Body RequestBody body);

    //仅退款其他费用
    @POST("/only_refunds/other_cost")
    Observable<RequestParams<String>> other_cost(@Body RequestBody body);

    @POST("/only_refunds/apply_product")
    Observable<RequestParams<String>> apply_product(@Body RequestBody body);

    @POST("/only_refunds/detail")
    Observable<RequestParams<String>> only_refunds_detail(@Body RequestBody body);

    @POST("/only_refunds/list")
    Observable<RequestParams<String>> only_refunds_list(@Body RequestBody body);

    @POST("/only_refunds/refund_apply")
    Observable<RequestParams<String>> refund_apply(@Body RequestBody body);

    @POST("/only_refunds/revoke_apply")
    Observable<RequestParams<String>> revoke_refunds_apply(@Body RequestBody body);

    /**
     * apply_product_sku is a deeper sibling of /return_refunds/apply_product at
     * return_apply_product.
     */
    @POST("/return_refunds/apply_product_sku")
    Observable<RequestParams<String>> return_apply_product_sku(@Body RequestBody body);

    //我的店铺信息
    @POST("/shop/summary")
    Observable<RequestParams<String>> shopCountInfo(@Body RequestBody body);

    //获取商铺信息
    @POST("/product_detail/mall")
    Observable<RequestParams<String>> shopInfo(@Body RequestBody body);

    //加入购物车
    @POST("/user_cart/add")
    Observable<RequestParams<String>> addCommonGoods(@Body RequestBody body);

    @POST("/user_cart/pre_add")
    Observable<RequestParams<String>> addReservationGoods(@Body RequestBody body);

    //获取推荐搭配
    @POST("/product_detail/collocation_purchase/list")
    Observable<RequestParams<String>> getCollocationPurchase(@Body RequestBody body);

    //会员信息
    @POST("/user_info/vip_info")
    Observable<RequestParams<String>> getOrderVip(@Body RequestBody body);

    //新增收货地址
    @POST("/personal_user_address/add")
    Observable<RequestParams<String>> addNewAddress(@Body RequestBody body);

    //删除收货地址
    @POST("/personal_user_address/del")
    Observable<RequestParams<String>> delAddress(@Body RequestBody body);

    //获取默认地址
    @POST("/personal_user_address/default")
    Observable<RequestParams<String>> getDefaultAddress(@Body RequestBody body);

    //设置默认地址
    @POST("/personal_user_address/edit_default")
    Observable<RequestParams<String>> editDefaultAddress(@Body RequestBody body);

    //修改地址相关
    @POST("/personal_user_address/find")
    Observable<RequestParams<String>> getAddressFind(@Body RequestBody body);

    /**
     * The address edit here, the default-address edit and the add and delete calls are each a
     * single post. Nothing here refreshes the address list, so callers re-query it themselves.
     */
    @POST("/personal_user_address/edit")
    Observable<RequestParams<String>> updataAddress(@Body RequestBody body);

    /**
     * This call returns a Flowable rather than an Observable and leaves the RequestParams type
     * argument out. Callers therefore use Flowable operators and receive the raw RequestParams
     * type.
     */
    @POST("/personal_user_address/region")
    Flowable<RequestParams> getAddressRegion(@Body RequestBody body);

    /**
     * This path is distinct from /personal_user_address/region above, which is the only Flowable
     * in the interface.
     */
    @POST("/personal_user_address/analysis")
    Observable<RequestParams<String>> analysisAddressString(@Body RequestBody body);


    //装修导航列表
    @POST("/decorate/nav_list")
    Observable<RequestParams<String>> getDecorateNavList(@Body RequestBody body);

    //首页头部分类
    @POST("/decorate/page")
    Observable<RequestParams<String>> getDecoratePage(@Body RequestBody body);

    //装修配置接口
    @POST("/decorate/all_icon")
    Observable<RequestParams<String>> getSysDecorateAllConfig(@Body RequestBody body);

    //银行卡区域
    @POST("/bank/card/area")
    Observable<RequestParams<String>> getBankArea(@Body RequestBody body);

    //社区店铺信息
    @POST("/shopping_mall/info")
    Observable<RequestParams<String>> getShopMallInfo(@Body RequestBody body);

    //社区店铺推荐产品数据
    @POST("/shopping_mall/recommend/product")
    Observable<RequestParams<String>> getShopCommendProductData(@Body RequestBody body);

    //社区店铺产品数据
    @POST("/shopping_mall/product")
    Observable<RequestParams<String>> getShopProductData(@Body RequestBody body);

    //解绑银行卡接口
    @POST("/bank/card/unbind")
    Observable<RequestParams<Object>> unbindBankCard(@Body RequestBody body);

    //手机登录短信验证码
    @POST("/get_verify_code")
    Observable<RequestParams<String>> getPhoneLoginVerifyCode(@Body RequestBody body);

    //资金记录列表
    @POST("/capital_manage/record_list")
    Observable<RequestParams<String>> getRecordList(@Body RequestBody body);

    //获取提现记录列表
    @POST("/capital_manage/withdraw/record_list")
    Observable<RequestParams<String>> getWithdrawList(@Body RequestBody body);

    //获取转账分类
    @POST("/capital_manage/record/trans_classify")
    Observable<RequestParams<String>> getTransClassify(@Body RequestBody body);

    //系统日期与时间
    @POST("/common/sysdate")
    Observable<RequestParams<String>> getSysDate(@Body RequestBody body);

    //添加收藏
    @POST("/product_detail/add_collect")
    Observable<RequestParams<String>> getAddCollect(@Body RequestBody body);

    //支付订单列表
    @POST("/pay/get/order_list")
    Observable<RequestParams<String>> payOrderList(@Body RequestBody body);

    //获取底部菜单栏
    @POST("/platform_decorate/home/bottom_menu")
    Observable<RequestParams<String>> getSysBottomConfig(@Body RequestBody body);

    /**
     * Removing a collect here and adding one through getAddCollect use sibling /product_detail
     * paths.
     */
    @POST("/product_detail/remove_collect")
    Observable<RequestParams<String>> getRemoveCollect(@Body RequestBody body);

    @POST("/bank/card/bind")
    Observable<RequestParams<String>> bankCardBind(@Body RequestBody body);

    /**
     * The card list, the dot_bank_list and the bank_list calls are three separate lookups under
     * /bank/card.
     */
    @POST("/bank/card/list")
    Observable<RequestParams<String>> getBankCardList(@Body RequestBody body);

    @POST("/bank/card/dot_bank_list")
    Observable<RequestParams<String>> getDotBankData(@Body RequestBody body);

    @POST("/bank/card/bank_list")
    Observable<RequestParams<String>> getBankList(@Body RequestBody body);

    /**
     * This path has no leading slash, so it is appended to the base URL's path instead of
     * replacing it, exactly as with bindWechat.
     */
    @POST("message/read/all")
    Observable<RequestParams<String>> signMessageRead(@Body RequestBody body);

    /**
     * Withdrawal and its record list share /capital_manage, while the code for it is fetched from
     * /capital_manage/get/verify at getCapitalVerify.
     */
    @POST("/capital_manage/withdraw")
    Observable<RequestParams<String>> withdrawCash(@Body RequestBody body);

    //用户信息
    @POST("/user_info/user_data")
    Observable<RequestParams<String>> getUserRegisterInfo(@Body RequestBody body);

    /**
     * The identify resend, check and submit calls are three independent posts under
     * /user/identify. Any order between them is up to the caller and the server.
     */
    @POST("/user/identify/resend/verify")
    Observable<RequestParams<String>> getIdentifyVerifyCode(@Body RequestBody body);

    @POST("/user/identify/check/verify")
    Observable<RequestParams<String>> checkIdentifyVerifyCode(@Body RequestBody body);

    @POST("/user/identify")
    Observable<RequestParams<String>> submitIdentifyMessage(@Body RequestBody body);

    //认证信息
    @POST("/identify/base/info")
    Observable<RequestParams<String>> getIdentifyBaseInfo(@Body RequestBody body);

    @POST("/user/register/verify")
    Observable<RequestParams<String>> getRegisterSMS(@Body RequestBody body);

    @POST("/user/register/check/verify")
    Observable<RequestParams<String>> getVerifyRegisterSMS(@Body RequestBody body);

    /**
     * getUserWorkingGroup posts to /user/company/type, and the path is what identifies the
     * endpoint.
     */
    @POST("/user/company/type")
    Observable<RequestParams<String>> getUserWorkingGroup(@Body RequestBody body);

    //获取最后一个物流信息
    @POST("/personal/order/last_express")
    Observable<RequestParams<String>> getLastExpress(@Body RequestBody body);

    //获取用户账户信息
    @POST("/user_info/query_account_credit")
    Observable<RequestParams<String>> query_account_credit(@Body RequestBody body);

    @POST("/capital_manage/get/verify")
    Observable<RequestParams<String>> getCapitalVerify(@Body RequestBody body);

    //日志上报接口
    @POST("/batch/logs")
    Observable<RequestParams<String>> updateLog(@Body RequestBody body);

    /**
     * The pay-password and login-password code fetches are twin paths under /user_info that differ
     * only in the pay_pwd and login_pwd segments.
     */
    @POST("/user_info/pay_pwd/get_verify_code")
    Observable<RequestParams<String>> getPayPwdVerifyCode(@Body RequestBody body);

    @POST("/order/update_delivery_mode")
    Observable<RequestParams<String>> updateDeliveryMode(@Body RequestBody body);

    @POST("/user_info/login_pwd/get_verify_code")
    Observable<RequestParams<String>> getLoginPwdVerifyCode(@Body RequestBody body);

    /**
     * info, account, edit and check all sit under /authentication, and each is a separate request
     * with no shared state in this interface.
     */
    @POST("/authentication/info")
    Observable<RequestParams<String>> getAuthInfo(@Body RequestBody body);

    @POST("/authentication/account")
    Observable<RequestParams<String>> getAuthAccount(@Body RequestBody body);

    @POST("/authentication/edit")
    Observable<RequestParams<String>> upDataAuthEdit(@Body RequestBody body);

    @POST("/authentication/check")
    Observable<RequestParams<String>> checkAuthAccount(@Body RequestBody body);
    /**
     * getSkuCartListInfo posts to /product/purchase_order/detail, a /product path rather than one
     * under /user_cart.
     */
    @POST("/product/purchase_order/detail")
    Observable<RequestParams<String>> getSkuCartListInfo(@Body RequestBody body);


    //密码
    @POST("/user_info/pay_pwd/edit")
    Observable<RequestParams<String>> changePayPwd(@Body RequestBody body);

    @POST("/return_refunds/logistics_info")
    Observable<RequestParams<String>> getLogisticsInfo(@Body RequestBody body);

    /**
     * /personal/order/list is separate from /personal/order/order/page_list at getMergeOrderList.
     */
    @POST("/personal/order/list")
    Observable<RequestParams<String>> getOrderList(@Body RequestBody body);

    /**
     * The detail path for pre-orders differs from tail_detail and from confirm_tail_detail.
     */
    @POST("/personal/pre_order/detail")
    Observable<RequestParams<String>> getPreOrderDetail(@Body RequestBody body);

    @POST("/return_refunds/count")
    Observable<RequestParams<String>> getReturnRefundsCount(@Body RequestBody body);

    @POST("/personal/pre_order/tail_detail")
    Observable<RequestParams<String>> getPreOrderTailDetail(@Body RequestBody body);

    @POST("/personal/pre_order/cancel")
    Observable<RequestParams<String>> cancelPreOrder(@Body RequestBody body);

    /**
     * Order counts come from this path, pre-order counts from /personal/pre_order/count, and
     * refund counts from /return_refunds/count.
     */
    @POST("/personal/order/count")
    Observable<RequestParams<String>> getOrderCount(@Body RequestBody body);

    /**
     * Word lists are served under /product and the search entry under /search. They are two
     * distinct requests.
     */
    @POST("/product/words_list")
    Observable<RequestParams<String>> get_words_list(@Body RequestBody body);

    @POST("/search/entry")
    Observable<RequestParams<String>> searchEntry(@Body RequestBody body);

    /**
     * A live subscription is sent on every subscribe to the returned Observable, so resubscribing
     * repeats the request.
     */
    @POST("/live/subscribe")
    Observable<RequestParams<String>> liveSubscribe(@Body RequestBody body);

    /**
     * This completes the /custom/template group begun by getTemplateList, and it shares that
     * group's body-only signature.
     */
    @POST("/custom/template/detail")
    Observable<RequestParams<String>> getTemplateDetail(@Body RequestBody body);

}
