/*
 * Declares the trade HTTP API as a Retrofit interface, and Retrofit builds the implementation once
 * TradeConfig registers it with the repository manager. Every call is a POST whose path comes from
 * TradeServerConstant and whose result arrives as a Flowable wrapping BaseResponse of the expected
 * body type. Methods marked @FormUrlEncoded send their arguments as form fields, either named one
 * by one with @Field or taken from a TreeMap with @FieldMap.
 */
package com.garrizo.component_lvc_trade.api;

import com.zentetro.common.base.BaseResponse;
import com.garrizo.common_service.bean.CartItem;
import com.garrizo.common_service.bean.CartSubmit;
import com.garrizo.common_service.bean.PrePayInfo;
import com.garrizo.component_lvc_trade.bean.MultiOrderSubmit;
import com.garrizo.component_lvc_trade.bean.OrderItem;
import com.garrizo.component_lvc_trade.bean.OrderSubmit;
import com.garrizo.component_lvc_trade.bean.OrderTotal;
import com.garrizo.component_lvc_trade.bean.SellerFeeConfig;

import io.reactivex.Flowable;

import java.math.BigDecimal;
import java.util.List;
import java.util.TreeMap;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TradeService {
    /**
     * Sends a single form field named cartIds; the overload at the end of this interface posts to
     * the same path with an arbitrary field map instead.
     */
    @FormUrlEncoded
    @POST(TradeServerConstant.DELETE_CARTS)
    Flowable<BaseResponse<Object>> delCarts(@Field("cartIds")String cartIds);

    @POST(TradeServerConstant.GET_CART_LIST)
    Flowable<BaseResponse<List<CartItem>>> getCartList();

    /**
     * Each map entry becomes one form field, and a TreeMap yields them in ascending key order.
     * Retrofit fails the call if any value in the map is null.
     */
    @FormUrlEncoded
    @POST(TradeServerConstant.GET_ORDER_LIST)
    Flowable<BaseResponse<OrderTotal>> getOrderList(@FieldMap TreeMap<String, Object> params);

    @FormUrlEncoded
    @POST(TradeServerConstant.SUBMIT_CART)
    Flowable<BaseResponse<CartSubmit>> submitCart(@Field("cartIds")String cartIds);

    @FormUrlEncoded
    @POST(TradeServerConstant.GET_ORDER_DETAIL)
    Flowable<BaseResponse<OrderItem>> getOrderDetail(@Field("orderId")int orderId);

    @FormUrlEncoded
    @POST(TradeServerConstant.CANCEL_ORDER)
    Flowable<BaseResponse<Object>> cancelOrder(@Field("orderId")int orderId);

    @FormUrlEncoded
    @POST(TradeServerConstant.REMIND_SEND)
    Flowable<BaseResponse<Object>> remindSendProduct(@Field("orderId")int orderId);

    @FormUrlEncoded
    @POST(TradeServerConstant.CONFIRM_RECIEVE_ORDER)
    Flowable<BaseResponse<Object>> confirmRecieveOrder(@Field("orderId")int orderId);

    @FormUrlEncoded
    @POST(TradeServerConstant.APPLY_RETURN_GOODS)
    Flowable<BaseResponse<Object>> applyReturnGoods(@FieldMap TreeMap<String,Object> params);

    @FormUrlEncoded
    @POST(TradeServerConstant.CANCEL_RETURN_ORDER)
    Flowable<BaseResponse<Object>> cancelReturnOrder(@Field("orderId")int orderId);

    @FormUrlEncoded
    @POST(TradeServerConstant.APPLY_REFUND)
    Flowable<BaseResponse<Object>> applyRefund(@FieldMap TreeMap<String,Object> params);

    @FormUrlEncoded
    @POST(TradeServerConstant.CANCEL_BACK_ORDER)
    Flowable<BaseResponse<Object>> cancelBackOrder(@Field("orderId")int orderId);

    /**
     * The first argument is sent under the wire name outTradeNo, not orderIds.
     */
    @FormUrlEncoded
    @POST(TradeServerConstant.WALLET_PAY)
    Flowable<BaseResponse<Object>> walletPay(@Field("outTradeNo")String orderIds,@Field("payPassword")String payPassword);

    /**
     * payWay goes out as the form field type, while payType keeps its own name; both are sent as
     * ints.
     */
    @FormUrlEncoded
    @POST(TradeServerConstant.APP_PREPAY)
    Flowable<BaseResponse<PrePayInfo>> appPrePay(@Field("orderIds")String orderIds, @Field("type")int payWay,@Field("payType")int payType);

    /**
     * The fee comes back as a BigDecimal body, and addressId is sent as an int.
     */
    @FormUrlEncoded
    @POST(TradeServerConstant.GET_SEND_FEE)
    Flowable<BaseResponse<BigDecimal>> getSendFee(@Field("speIds")String speIds,@Field("nums")String nums,@Field("addressId")int addressId);

    @FormUrlEncoded
    @POST(TradeServerConstant.CREATE_ORDER)
    Flowable<BaseResponse<OrderSubmit>> createOrder(@FieldMap TreeMap<String,Object> params);

    @FormUrlEncoded
    @POST(TradeServerConstant.GET_SELLER_FEE_CONFIG)
    Flowable<BaseResponse<SellerFeeConfig>> getSellerFeeConfig(@Field("sellerId")int sellerId);

    @FormUrlEncoded
    @POST(TradeServerConstant.CREATE_COLLAGE_ORDER)
    Flowable<BaseResponse<OrderSubmit>> createCollageOrder(@FieldMap TreeMap<String,Object> params);

    @FormUrlEncoded
    @POST(TradeServerConstant.CREATE_MULTI_ORDER)
    Flowable<BaseResponse<MultiOrderSubmit>> createMultiOrder(@FieldMap TreeMap<String,Object> params);

    @FormUrlEncoded
    @POST(TradeServerConstant.GET_MULTI_SEND_FEE)
    Flowable<BaseResponse<BigDecimal>> getMultiSendFee(@Field("speIds")String speIds,@Field("nums")String nums,@Field("provinceIds")String provinceIds,@Field("cityIds")String cityIds);

    @FormUrlEncoded
    @POST(TradeServerConstant.DELETE_CARTS)
    Flowable<BaseResponse<Object>> delCarts(@FieldMap TreeMap<String,Object> params);
}
