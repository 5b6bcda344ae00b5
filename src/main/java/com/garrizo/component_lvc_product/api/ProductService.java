/*
 * Declares the product module's Retrofit API. Each method binds one ProductServerConstant endpoint
 * and returns a Flowable that emits the server's BaseResponse wrapper around the payload, which is
 * typed or left as Object. GET methods put their arguments in the query string through @Query or
 * @QueryMap. @FormUrlEncoded POST methods send theirs as a form body through @Field or @FieldMap.
 * Parameter maps are TreeMaps, so entries are sent in sorted key order. ProductConfig registers
 * the interface with the repository manager, and the MVP models are built with that manager.
 */
package com.garrizo.component_lvc_product.api;

import com.zentetro.common.base.BaseResponse;
import com.garrizo.common_service.bean.CommonDataList;
import com.garrizo.common_service.bean.Gift;
import com.garrizo.component_lvc_product.bean.Brand;
import com.garrizo.component_lvc_product.bean.ClassifyProductList;
import com.garrizo.component_lvc_product.bean.ProductCategory;
import com.garrizo.component_lvc_product.bean.ProductDetail;
import com.garrizo.component_lvc_product.bean.RecordListBean;

import io.reactivex.Flowable;

import java.util.List;
import java.util.TreeMap;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * With Retrofit's RxJava support a returned Flowable is cold: no request is made until it is
 * subscribed, and each subscription sends a new request.
 */
public interface ProductService {

    /**
     * 商品分类列表
     *
     * @return
     */
    @GET(ProductServerConstant.CATEGORY_LIST)
    Flowable<BaseResponse<List<ProductCategory>>> getProductCategoryList();

    /**
     * 商品详情
     *
     * @param productID
     * @return
     */
    @GET(ProductServerConstant.GET_PRODUCT_DETAIL)
    Flowable<BaseResponse<ProductDetail>> getProductDetail(@Query("id") int productID);

    /**
     * 获取精选推荐品牌商品列表
     *
     * @param mapParams
     * @return
     */
    @GET(ProductServerConstant.GET_RECOMMEND_PRODUCT_LIST)
    Flowable<BaseResponse<ClassifyProductList>> getRecommendProductList(@QueryMap TreeMap<String, Object> mapParams);

    /**
     * 获取商家信息（包含商家推荐礼品，商品列表）
     *
     * @param sellerid 商家id
     * @return
     */
    @FormUrlEncoded
    @POST(ProductServerConstant.GET_BRAND_INFO)
    Flowable<BaseResponse<Brand>> getBrandInfo(@Field("id") int sellerid);

    /**
     * 获取合买商品列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST(ProductServerConstant.COLLAGE_LIST)
    Flowable<BaseResponse<ClassifyProductList>> getCollageList(@FieldMap TreeMap<String, Object> mapParams);

    /**
     * 关注或取消关注品牌
     *
     * @param sellerId 商家id
     * @param type     关注类型 1=关注 2=取消关注
     * @return
     */
    @FormUrlEncoded
    @POST(ProductServerConstant.SET_BRAND_COLLECTION)
    Flowable<BaseResponse<Object>> setBrandCollection(@Field("sellerId") int sellerId
            , @Field("type") int type);

    /**
     * 根据一级分类id获取全部品牌列表
     *
     * @param mapParams
     * @return
     */
    @GET(ProductServerConstant.GET_BRAND_LIST)
    Flowable<BaseResponse<CommonDataList<Brand>>> getBrandList(@QueryMap TreeMap<String, Object> mapParams);

    /**
     * 根据一级分类id获取推荐商品列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST(ProductServerConstant.GET_WEIHUO_PRODUCT_LIST)
    Flowable<BaseResponse<ClassifyProductList>> getWeihuoProductList(@FieldMap TreeMap<String, Object> mapParams);

    /**
     * 根据一级分类id获取分类商品列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST(ProductServerConstant.GET_CLASSIFY_PRODUCT_LIST)
    Flowable<BaseResponse<ClassifyProductList>> getClassifyProductList(@FieldMap TreeMap<String, Object> mapParams);

    /**
     * 根据二级分类id获取商家商品列表
     *
     * @param mapParams
     * @return
     */
    @FormUrlEncoded
    @POST(ProductServerConstant.GET_BRAND_PRODUCT_LIST)
    Flowable<BaseResponse<ClassifyProductList>> getBrandProductList(@FieldMap TreeMap<String, Object> mapParams);


    /**
     * 获取商家礼品列表
     *
     * @param sellerId
     * @return
     */
    @GET(ProductServerConstant.GET_SELLER_GIFT_LIST)
    Flowable<BaseResponse<List<Gift>>> getSellerGiftList(@Query("sellerId") int sellerId);


    /**
     * 获取商家直发信息
     *
     * @return
     */
    @POST(ProductServerConstant.GET_CLOUD_SEND_INFO)
    Flowable<BaseResponse<Brand>> getCloudSendInfo();

    /**
     * 获取商家直发商品列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST(ProductServerConstant.GET_CLOUD_SEND_PRODUCT_LIST)
    Flowable<BaseResponse<ClassifyProductList>> getCloudSendProductList(@FieldMap TreeMap<String, Object> mapParams);


    /**
     * 获取拼团详情
     *
     * @param id
     * @return
     */
    @GET(ProductServerConstant.GET_COLLAGE_DETAIL)
    Flowable<BaseResponse<ProductDetail>> getCollageDetail(@Query("id") int id);

    /**
     * Uses an absolute URL, so this call goes to the host in ProductServerConstant.Url regardless
     * of the base URL. The payload is typed Object, which leaves its parsing to the caller.
     */
    @GET(ProductServerConstant.PRODUCT_SELECTS)
    Flowable<BaseResponse<Object>> productSelects(@QueryMap TreeMap<String, Object> mapParams);

    @GET(ProductServerConstant.SELECT_SELL_RECOMMEND)
    Flowable<BaseResponse<Object>> selectSellRecommend();

    /**
     * Same path as getRecommendProductList, but in absolute form and with an untyped Object
     * payload.
     */
    @GET(ProductServerConstant.RECOMMEND)
    Flowable<BaseResponse<Object>> recommend(@QueryMap TreeMap<String, Object> mapParams);

    /**
     * Retrofit throws when the request is built if the map is null or holds a null key or value.
     * Callers must therefore leave absent parameters out rather than put null.
     */
    @GET(ProductServerConstant.NOTICE_LIST)
    Flowable<BaseResponse<Object>> noticeList(@QueryMap TreeMap<String, Object> mapParams);




    /**
     * 获取轮播图
     * @param zoneKey
     * @return
     */
    @FormUrlEncoded
    @POST(ProductServerConstant.GET_ADVERTISEMENT_BY_ZONE_KEY)
    Flowable<BaseResponse<Object>> getAdvertisementByZoneKey(@Field("zoneKey") int zoneKey);

    @FormUrlEncoded
    @POST(ProductServerConstant.LIVE_SELECT_INDEX)
    Flowable<BaseResponse<Object>> liveSelectIndex(@FieldMap TreeMap<String, Object> mapParams);

    /**
     * Unlike its neighbours, this method uses a relative path and a typed payload, a list of
     * RecordListBean.
     */
    @FormUrlEncoded
    @POST(ProductServerConstant.COLLAGE_RECORD_LIST)
    Flowable<BaseResponse<List<RecordListBean>>> getRecordList(@FieldMap TreeMap<String, Object> mapParams);
}
