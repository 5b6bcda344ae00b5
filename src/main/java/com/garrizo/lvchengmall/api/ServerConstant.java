/*
 * Holds the relative endpoint paths for the mall server. MainService uses LOGIN_IN, REGISTER,
 * FIND_PWD, DEL_MSG, MSG_LIST and UPDATE_MSG_STATUS in its @POST annotations. Each path starts
 * with a slash, so Retrofit resolves it against the root of the base URL set in AppConfig.
 */
package com.garrizo.lvchengmall.api;

/**
 * ServerConstant
 *
 */
public class ServerConstant {
    /**
     * 发现页接口
     */
    public static final String GET_FIND_DATA = "/tool/discover";
    /**
     * 首页应用接口
     */
    public static final String GET_INDEX_APPS = "/index/index";
    /**
     * 获取用户资产
     */
    public static final String GET_TOTAL_ASSET = "/tool/getTotalMoney";
    /**
     * 首页滚动公告
     */
    public static final String INDEX_ADS = "/index/articleRollingNotice";
    /**
     * 文章详情
     */
    public static final String AD_DETAIL = "/index/getArticleInfo";
    /**
     * 资讯列表
     */
    public static final String GET_INFORMATION_LIST = "/index/informationList";

    /**
     * 获取用户信息
     */
    public static final String GET_USER_INFO = "/user_center/info";

    /**
     * 登录接口 ,注册接口 LOGIN_IN
     */
    public static final String LOGIN_IN = "/br/site/member/siteLogin";
    /**
     * Shares the member path prefix with LOGIN_IN; only the last segment differs.
     */
    public static final String REGISTER = "/br/site/member/siteRegister";
    /**
     * 找回密码 FIND_PWD
     */
    public static final String FIND_PWD = "/login/findPassword";

    /**
     * 删除消息 DEL_MSG
     */
    public static final String DEL_MSG = "/br/site/message/delMsg";
    /**
     * 消息列表, 更新消息状态
     */
    public static final String MSG_LIST = "/br/site/message/selectAll";
    /**
     * Sits under the same message prefix as DEL_MSG and MSG_LIST; MainService.updateMsgStatus
     * posts here.
     */
    public static final String UPDATE_MSG_STATUS = "/br/site/message/updateStatus";
}
