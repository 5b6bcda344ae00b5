/*
 * Collects the server endpoints used by this component as string constants. Some are absolute URLs
 * built by prefixing a path with Url; the rest are bare paths, the form UserService puts in its
 * @POST annotations, where Retrofit resolves them against the base URL of its Retrofit instance.
 * Because all are static final strings built only from literals, they are compile-time constants,
 * which Java requires for annotation values. GET_ACCOUNT_BALANCE and ACCOUNT_BALANCE name the same
 * path, once bare and once absolute.
 */
package com.garrizo.component_lvc_person.api;

public class UserServerConstant {
    
    /**
     * Scheme, host and explicit port shared by every absolute constant below; changing it moves
     * all of them at once but leaves the bare paths untouched, since those take their host from
     * the Retrofit base URL instead. For example, NOTICE_LIST is this value followed directly by
     * /br/site/notice/noticeList, so the value must not end with a slash or the joined path would
     * contain two. Port 443 is the https default, so spelling it out does not change where
     * requests go.
     */
    public static final String Url = "https://api.shop.example:443";
    
    /**
     *获取余额信息
     */
    public static final String GET_ACCOUNT_BALANCE = "/br/site/wallet/select";
    
    /**
     *获取账户余额
     */
    public static final String ACCOUNT_BALANCE = Url + "/br/site/wallet/select";
    
    /**
     * 获取平台配置
     */
    public static final String POST_PLATFORM_GETCONFIG = Url + "/br/site/platform/getConfig";
    
    /**
     * 卖家列表
     */
    public static final String GET_SELLER_LIST = Url + "/br/site/member/getSellerList";
    
    /**
     * 卖家入驻
     */
    public static final String POST_SELLER_REGISTER = Url + "/br/site/member/sellerRegister";
    
    /**
     * 公告列表
     */
    public static final String NOTICE_LIST = Url + "/br/site/notice/noticeList";
    
    /**
     * 全部消息
     */
    public static final String SELECT_ALL = Url + "/br/site/message/selectAll";
    
    /**
     * 详情（获取）
     */
    public static final String SELECT_ONE = Url + "/br/site/message/selectOne";
    /**
     * 更新状态
     */
    public static final String UPDATE_STATUS = Url + "/br/site/message/updateStatus";
    
    /**
     * 模板信息
     */
    public static final String TEMPLATE_INFO = Url + "/br/site/template/templateInfo";
    
    /**
     * 银行卡记录
     */
    public static final String BANKCARD_CREATE_RECORD = Url + "/br/site/bankCard/createRecord";
    
    /**
     * 银行卡列表
     */
    public static final String BANK_CARD_LIST = Url + "/br/site/bankCard/getBankCard";
    
    /**
     * 银行卡详情
     */
    public static final String BANK_CARD_ONE = Url + "/br/site/bankCard/getBankCardOne";
    
    /**
     * 支付记录
     */
    public static final String PAY_CREATE_RECORD = Url + "/br/site/pay/createRecord";
    
    /**
     * 获取App支付
     */
    public static final String APP_PREPAY = Url + "/br/site/pay/appPrepay";
    
    /**
     * 全部详细
     */
    public static final String RECORD_LIST = Url + "/br/site/walletRecord/recordList";
    
    /**
     * 按时间查询钱包记录
     */
    public static final String SELECT_RECORD_BY_TIME = Url + "/br/site/walletRecord/selectRecordByTime";
    
    /**
     * 按注册者查询评价
     */
    public static final String SELECT_BY_REGISTER_ID = Url + "/br/site/evaluation/selectByRegisterId";
    
    /**
     * 按商品查询评价
     */
    public static final String SELECT_BY_PRODUCT_ID = Url + "/br/site/evaluation/selectByProductId";
    
    /**
     * 修改手机
     */
    public static final String RESET_MOBILE = "/br/site/member/updateMobile";
    
    /**
     * 忘记登录密码
     */
    public static final String FORGET_LOGIN_PWD = "/br/site/member/forgetPwd";
    
    /**
     * 设置交易密码
     */
    public static final String SET_TRADE_PWD = "/br/site/member/setPayPwd";
    /**
     * 修改登录密码
     */
    public static final String SET_LOGIN_PWD = "/br/site/member/updateLoginPwd";
    
    /**
     * 更新用户资料
     */
    public static final String UPDATE_USER_INFO = "/br/site/member/updateInfo";
    
    /**
     * 获取省份信息
     */
    public static final String GET_PROVINCE = "/br/site/area/getProvince";
    
    /**
     * 获取城市信息
     */
    public static final String GET_CITY = "/br/site/area/getCity";
    
    /**
     * 获取城镇信息
     */
    public static final String GET_DISTRICT = "/br/site/area/getDistrict";
    
    /**
     * 添加地址
     */
    public static final String ADD_ADDRESS = "/br/site/address/addAddress";
    
    /**
     * 添加银行卡
     */
    public static final String ADD_BANK_CARD = "/br/site/bankCard/addBankCard";
    
    /**
     * 删除地址
     */
    public static final String DEL_ADDRESS = "/br/site/address/delAddress";
    
    /**
     * 获取发票信息
     */
    public static final String GET_RECIEPT_LIST = "/br/site/invoice/invoiceList";
    /**
     * 添加发票
     */
    public static final String ADD_RECIEPT = "/br/site/invoice/addInvoice";
    /**
     * 删除发票
     */
    public static final String DEL_RECIEPT = "/br/site/invoice/deleteInvoice";
    
}
