/*
 * Declares the Retrofit calls for shared endpoints: sending a code to a mobile number, fetching
 * addresses, user info and the cart count, buying now, adding to the cart, and uploading images.
 * Each method POSTs to its CommonServerConstant path and returns a Flowable of BaseResponse that
 * wraps the typed payload. The models below pass that Flowable through RxUtils.handleResult.
 */
package com.garrizo.common_service.api;

import com.zentetro.common.appcommon.entity.UploadFile;
import com.zentetro.common.base.BaseResponse;
import com.zentetro.common.bean.UserInfo;
import com.garrizo.common_service.bean.Address;
import com.garrizo.common_service.bean.CartSubmit;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface CommonService {
    @FormUrlEncoded
    @POST(CommonServerConstant.SEND_CODE)
    Flowable<BaseResponse<Object>> sendCode(@Field("mobile") String mobile);
    @POST(CommonServerConstant.GET_ADDRESS_LIST)
    Flowable<BaseResponse<List<Address>>> getAddrList();
    @POST(CommonServerConstant.GET_USER_INFO)
    Flowable<BaseResponse<UserInfo>> getUserInfo();
    @POST(CommonServerConstant.COUNT_CART_NUM)
    Flowable<BaseResponse<Integer>> countCartNum();
    /**
     * speId and num go as form fields; buyNow yields a CartSubmit, while addCart yields an
     * Integer.
     */
    @FormUrlEncoded
    @POST(CommonServerConstant.BUY_NOW)
    Flowable<BaseResponse<CartSubmit>> buyNow(@Field("speId") int speId, @Field("num") int number);
    @FormUrlEncoded
    @POST(CommonServerConstant.ADD_CART)
    Flowable<BaseResponse<Integer>> addCart(@Field("speId") int speId, @Field("num") int number);
    /**
     * The quoted part name makes Retrofit write the header as form-data; name="file";
     * filename="file", so the server receives a file upload rather than a plain field.
     */
    @Multipart
    @POST(CommonServerConstant.UPLOAD_SINGLE_IMG)
    Flowable<BaseResponse<UploadFile>> upLoadSingleImage(@Part("file\"; filename=\"file") RequestBody file);
    @Multipart
    @POST(CommonServerConstant.UPLOAD_MULTI_IMGS)
    Flowable<BaseResponse<List<UploadFile>>> upLoadMultiImage(@Part("files") RequestBody file);
}
