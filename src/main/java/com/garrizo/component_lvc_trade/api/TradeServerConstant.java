/*
 * Collects the trade API endpoints as compile-time String constants so they can be used inside the
 * @POST annotations of TradeService. Most are paths starting with "/", which Retrofit resolves
 * against the host of the base URL set in TradeConfig. The ones built as Url plus a path are
 * absolute addresses instead.
 */
package com.garrizo.component_lvc_trade.api;

public class TradeServerConstant {
    /**
     * Scheme, host and explicit port 443; a constant formed as Url + path is a full URL, which
     * Retrofit uses as given rather than joining it to the configured base URL.
     */
    public static final String Url = "https://api.trade-shop.example:443";

    //订单列表(我的订单)
    public static final String GET_ORDER_LIST = "/br/site/order/select";
    //查看订单详情
    public static final String GET_ORDER_DETAIL = "/br/site/order/findOne";
    //取消订单
    public static final String CANCEL_ORDER = "/br/site/order/cancel";
    //查看物流详情
    public static final String GET_EXPRESS = Url + "/br/site/order/getExpress";
    //催发货
    public static final String REMIND_SEND = "/br/site/order/cuifa";
    //确认收货
    public static final String CONFIRM_RECIEVE_ORDER = "/br/site/order/receive";
    //申请退货
    public static final String APPLY_RETURN_GOODS = "/br/site/order/returnOrder";
    //取消退货
    public static final String CANCEL_RETURN_ORDER = "/br/site/order/cancelReturnOrder";
    //申请退款
    public static final String APPLY_REFUND = "/br/site/order/backOrder";
    //取消退款
    public static final String CANCEL_BACK_ORDER = "/br/site/order/cancelBackOrder";
    //余额支付 (客户端)
    public static final String WALLET_PAY = "/br/site/pay/wallet/pay";
    //生成订单支付信息
    public static final String PAY_PREPAY = Url + "/br/site/pay/prepay";
    //APP支付
    public static final String APP_PREPAY = "/br/site/pay/appPrepay";
    //计算总运费
    public static final String GET_SEND_FEE = "/br/site/order/countExpressFee";
    //创建交易单
    public static final String CREATE_ORDER = "/br/site/order/create";
    //获得卖家运费说明配置
    public static final String GET_SELLER_FEE_CONFIG = "/br/site/fee/getSellerConfig";
    //评论接口
    public static final String RELEASE_INFO = Url + "/br/site/evaluation/releaseInfo";
    //购物车列表
    public static final String GET_CART_LIST = "/br/site/cart/selectCart";
    //购物车结算
    public static final String SUBMIT_CART = "/br/site/cart/getCart";
    //删除购物车
    public static final String DELETE_CARTS = "/br/site/cart/deleteCart";
    //账户余额
    public static final String ACCOUNT_BALANCE = Url + "/br/site/wallet/select";
    //sendReturnOrder
    public static final String SEND_RETURN_ORDER = Url + "/br/site/order/sendReturnOrder";


    //多人拼团
    public static final String CREATE_COLLAGE_ORDER = "/br/site/order/createCollageOrder";

    //多订单交易
    public static final String CREATE_MULTI_ORDER = "/br/site/order/createMutiOrder";
    /**
     * Shipping fee for a multi-order checkout; TradeService.getMultiSendFee posts speIds, nums,
     * provinceIds and cityIds to it and reads a BigDecimal back.
     */
    public static final String GET_MULTI_SEND_FEE = "/br/site/order/countExpressFeeMuti";
}
