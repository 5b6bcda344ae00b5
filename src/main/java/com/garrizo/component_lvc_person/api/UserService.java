/*
 * Declares the Retrofit calls this component makes for the balance, region lists, account
 * security, addresses, bank cards and invoices. Each method posts to a bare path from
 * UserServerConstant and returns a Flowable of BaseResponse; with Retrofit's RxJava adapter the
 * request is sent only when the Flowable is subscribed. Methods with @Field or @FieldMap carry
 * @FormUrlEncoded, which Retrofit requires, so their arguments go out as a form body, while the
 * rest post an empty body. Province, city and district lookups all decode into List<Province>,
 * chaining a provinceId to its cities and a cityId to its districts.
 */
package com.garrizo.component_lvc_person.api;

import com.zentetro.common.base.BaseResponse;
import com.garrizo.common_service.bean.Province;
import com.garrizo.common_service.bean.Reciept;
import com.garrizo.component_lvc_person.bean.AccountBalance;

import io.reactivex.Flowable;

import java.util.List;
import java.util.TreeMap;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The TreeMap arguments go out with their keys in sorted order, since Retrofit writes a field map
 * in its iteration order; Retrofit rejects a null value in any of them with
 * IllegalArgumentException.
 */
public interface UserService {
    
    /**
     * 获取余额信息
     */
    @POST(UserServerConstant.GET_ACCOUNT_BALANCE)
    Flowable<BaseResponse<AccountBalance>> getAccountBalance();
    
    /**
     * 获取省份信息
     */
    @POST(UserServerConstant.GET_PROVINCE)
    Flowable<BaseResponse<List<Province>>> getProvinceList();
    /**
     * 获取城市信息
     */
    @FormUrlEncoded
    @POST(UserServerConstant.GET_CITY)
    Flowable<BaseResponse<List<Province>>> getCityList(@Field("provinceId") int provinceId);
    
    /**
     * 获取城镇信息
     */
    @FormUrlEncoded
    @POST(UserServerConstant.GET_DISTRICT)
    Flowable<BaseResponse<List<Province>>> getDistrictList(@Field("cityId") int cityId);
    
    /**
     * 修改手机
     */
    @FormUrlEncoded
    @POST(UserServerConstant.RESET_MOBILE)
    Flowable<BaseResponse<Object>> resetMobile(@Field("mobile") String mobile, @Field("validateCode") String validateCode);
    
    /**
     * 忘记登录密码
     */
    @FormUrlEncoded
    @POST(UserServerConstant.FORGET_LOGIN_PWD)
    Flowable<BaseResponse<Object>> forgetLoginPwd(@Field("mobile") String mobile, @Field("validateCode") String validateCode, @Field("password") String password);
    
    /**
     * 设置交易密码
     */
    @FormUrlEncoded
    @POST(UserServerConstant.SET_TRADE_PWD)
    Flowable<BaseResponse<Object>> setTradePwd(@Field("mobile") String mobile, @Field("validateCode") String validateCode, @Field("password") String password);
    
    
    /**
     * 修改登录密码
     */
    @FormUrlEncoded
    @POST(UserServerConstant.SET_LOGIN_PWD)
    Flowable<BaseResponse<Object>> setLoginPwd(@Field("oldPwd") String oldPwd, @Field("password") String password);
    
    /**
     * 修改基础资料
     */
    @FormUrlEncoded
    @POST(UserServerConstant.UPDATE_USER_INFO)
    Flowable<BaseResponse<Object>> updateUserInfo(@FieldMap TreeMap<String, Object> map);
    
    /**
     * 添加地址
     */
    @FormUrlEncoded
    @POST(UserServerConstant.ADD_ADDRESS)
    Flowable<BaseResponse<Object>> addAddr(@FieldMap TreeMap<String, Object> map);
    /**
     * 添加银行卡
     */
    @FormUrlEncoded
    @POST(UserServerConstant.ADD_BANK_CARD)
    Flowable<BaseResponse<Object>> addBankCard(@FieldMap TreeMap<String, Object> map);
    
    /**
     * 删除地址
     */
    @FormUrlEncoded
    @POST(UserServerConstant.DEL_ADDRESS)
    Flowable<BaseResponse<Object>> delAddr(@Field("id") int id);
    
    /**
     * 发票列表
     */
    @POST(UserServerConstant.GET_RECIEPT_LIST)
    Flowable<BaseResponse<List<Reciept>>> getRecieptList();
    
    /**
     * 添加发票
     */
    @FormUrlEncoded
    @POST(UserServerConstant.ADD_RECIEPT)
    Flowable<BaseResponse<Object>> addReciept(@FieldMap TreeMap<String, Object> map);
    
    
    /**
     * 删除发票
     */
    @FormUrlEncoded
    @POST(UserServerConstant.DEL_RECIEPT)
    Flowable<BaseResponse<Object>> delReciept(@Field("id") int id);

}
