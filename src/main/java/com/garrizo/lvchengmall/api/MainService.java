package com.garrizo.lvchengmall.api;

import com.zentetro.common.base.BaseResponse;
import com.zentetro.common.bean.UserInfo;
import com.garrizo.lvchengmall.entity.Msg;

import io.reactivex.Flowable;

import java.util.List;
import java.util.TreeMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import static com.garrizo.lvchengmall.api.ServerConstant.DEL_MSG;
import static com.garrizo.lvchengmall.api.ServerConstant.FIND_PWD;
import static com.garrizo.lvchengmall.api.ServerConstant.LOGIN_IN;
import static com.garrizo.lvchengmall.api.ServerConstant.MSG_LIST;
import static com.garrizo.lvchengmall.api.ServerConstant.REGISTER;
import static com.garrizo.lvchengmall.api.ServerConstant.UPDATE_MSG_STATUS;

/**
 * MainService
 *
 */
public interface MainService {

    /**
     * 用户登录
     *
     * @param params params
     * @return Flowables
     */
    @FormUrlEncoded
    @POST(LOGIN_IN)
    Flowable<BaseResponse<UserInfo>> getLogin(@FieldMap TreeMap<String, Object> params);

    /**
     * 注册
     *
     * @param params params
     * @return Flowables
     */
    @FormUrlEncoded
    @POST(REGISTER)
    Flowable<BaseResponse<Object>> getRegister(@FieldMap TreeMap<String, Object> params);

    /**
     * 找回登录密码 FIND_PWD
     *
     * @param params params
     * @return Flowables
     */
    @FormUrlEncoded
    @POST(FIND_PWD)
    Flowable<BaseResponse<String>> updatePwd(@FieldMap TreeMap<String, Object> params);

    /**
     * 删除消息
     *
     * @param params params
     * @return Flowables
     */
    @FormUrlEncoded
    @POST(DEL_MSG)
    Flowable<BaseResponse<Object>> delMsg(@FieldMap TreeMap<String, Object> params);

    /**
     * MSG_LIST
     *
     * @param params params
     * @return Flowables
     */
    @FormUrlEncoded
    @POST(MSG_LIST)
    Flowable<BaseResponse<List<Msg>>> getMsg(@FieldMap TreeMap<String, Object> params);

    /**
     * 更新消息状态
     *
     * @param params params
     * @return Flowables
     */
    @FormUrlEncoded
    @POST(UPDATE_MSG_STATUS)
    Flowable<BaseResponse<Object>> updateMsgStatus(@FieldMap TreeMap<String, Object> params);

}
