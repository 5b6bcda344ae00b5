/*
 * Collects the endpoint strings of the product module's HTTP API. ProductService uses them as
 * Retrofit annotation values, so they must stay compile-time constants. A constant that is a bare
 * path starting with "/" is resolved by Retrofit against the host root of the configured base URL.
 * A constant prefixed with Url is a full URL, which Retrofit uses as it is, ignoring the base URL.
 * Several paths appear in both forms, so changing one path may need the same change in its twin.
 */
package com.garrizo.component_lvc_product.api;

public class ProductServerConstant {
    /**
     * Prefix for the absolute constants. Port 443 is the default HTTPS port, so for example
     * RECOMMEND names the same host and path that its relative form would reach against the
     * host-only base URL.
     */
    public static final String Url = "https://api.mall.example:443";
    // 商品分类
    public static final String CATEGORY_LIST = "/br/site/product/categoryList";
    // 商品详情
    public static final String GET_PRODUCT_DETAIL = "/br/site/product/findOne";
    // 推荐品牌
    public static final String GET_RECOMMEND_PRODUCT_LIST = "/br/site/product/recommend";

    // 精选
    public static final String RECOMMEND = Url + "/br/site/product/recommend";
    // 获取商家信息（包含收藏，礼品，商品列表）
    public static final String GET_BRAND_INFO = "/br/site/member/sellerInfo";
    // 拼团列表
    public static final String COLLAGE_LIST = "/br/site/collage/collageList";

    // 首页拼团列表
    public static final String HOME_COLLAGE_LIST = Url + "/br/site/collage/collageList";

    // 拼团详情
    public static final String GET_COLLAGE_DETAIL = "/br/site/collage/findOne";
    // 关注品牌
    public static final String SET_BRAND_COLLECTION = "/br/site/member/setCollection";
    // 根据一级分类id获取全部品牌列表
    public static final String GET_BRAND_LIST = "/br/site/product/selectSellInfo";
    // 主页获取拼团和微火商家推荐的商品详情接口
    public static final String GET_WEIHUO_PRODUCT_LIST = "/br/site/product/weiHuo";
    // 根据一级分类id获取推荐商品列表
    public static final String GET_CLASSIFY_PRODUCT_LIST = "/br/site/product/type";
    // 根据商家id获取商品列表
    public static final String GET_BRAND_PRODUCT_LIST = "/br/site/product/selectBySell";
    // 账户余额查询
    public static final String ACCOUNT_BALANCE = Url + "/br/site/wallet/select";
    // 获取商家礼品列表
    public static final String GET_SELLER_GIFT_LIST = "/br/site/gift/selectBySellerId";
    // 获取商家直发信息
    public static final String GET_CLOUD_SEND_INFO = "/br/site/member/sellerProprie";
    // 获取商家直发商品列表
    public static final String GET_CLOUD_SEND_PRODUCT_LIST = "/br/site/product/zhiFa";
    // ****************************直播接口***************************************
    // 商品搜索
    public static final String PRODUCT_SELECTS = Url + "/br/site/product/selects";
    /**
     * Absolute twin of GET_BRAND_PRODUCT_LIST. The path is the same, but this form always targets
     * the host in Url, whatever the base URL is.
     */
    public static final String POST_SELECT_BYSELL = Url + "/br/site/product/selectBySell";
    // 发起直播
    public static final String POST_LIVE_SAVE = Url + "/br/mobile/live/save";
    /**
     * The endpoints from here through POST_CREATE_RECORD sit under /br/mobile/live, while
     * POST_FEE_CONFIG sits under /br/site.
     */
    public static final String POST_LIVE_PREPAY = Url + "/br/mobile/live/prepay";
    public static final String POST_LIVE_SIGN = Url + "/br/mobile/live/sign";
    public static final String POST_LIVE_SELECT = Url + "/br/mobile/live/select";
    public static final String POST_CREATE_RECORD = Url + "/br/mobile/live/createRecord";
    public static final String POST_FEE_CONFIG = Url + "/br/site/fee/getConfig";
    // 商户申请
    public static final String POST_SELLER_APPLY = Url + "/br/mobile/seller/sellerApply";
    // 商户登录
    public static final String POST_SELLER_LOGIN = Url + "/br/mobile/seller/sellerLogin";
    // 直播列表
    public static final String GET_LIVE_LIST = Url + "/br/mobile/live/selectCategory";


    // 轮播图
    public static final String GET_ADVERTISEMENT_BY_ZONE_KEY = Url + "/br/front/advertisement/getAdvertisementByZoneKey";
    /**
     * Absolute like the rest of this group; NOTICE_LIST backs ProductService.noticeList.
     */
    public static final String NOTICE_LIST = Url + "/br/site/notice/noticeList";
    public static final String VIDEO_LISTS = Url + "/br/site/video/videoLists";
    // 商户列表+vip商户
    public static final String SELECT_SELL_RECOMMEND = Url + "/br/site/product/selectSellRecommend";

    // 查询直播首页
    public static final String LIVE_SELECT_INDEX = Url + "/br/mobile/live/selectIndex";
    // 直播购买支付
    public static final String PAY_PREPAY = Url + "/br/site/pay/prepay";

    // 钱包支付和签到
    public static final String WALLET_PAY = Url + "/br/site/pay/wallet/pay";

    // 商品下架
    public static final String LOG_SHELVES = Url + "/br/site/product/xiaJia";

    // 拼团记录
    public static final String COLLAGE_RECORD_LIST = "/br/site/collage/recordList";
    /**
     * Absolute twin of GET_CLASSIFY_PRODUCT_LIST with the same path, so both need updating if that
     * path changes.
     */
    public static final String GET_CLASSIFY_PRODUCT_LIST_TWO = Url + "/br/site/product/type";
}
