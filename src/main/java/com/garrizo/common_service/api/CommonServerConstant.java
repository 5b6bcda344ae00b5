/*
 * Holds the endpoint paths that CommonService's Retrofit annotations use, which is why they must
 * stay compile-time constants.
 */
package com.garrizo.common_service.api;

public class CommonServerConstant {
    /**
     * Each path starts with a slash, so Retrofit resolves it from the host root and drops any path
     * in the base URL.
     */
    public static final String SEND_CODE = "/br/front/code/send";
    public static final String GET_ADDRESS_LIST = "/br/site/address/addressList";
    public static final String GET_USER_INFO = "/br/site/member/selectInfo";
    public static final String UPLOAD_SINGLE_IMG = "/br/front/upload/uploadSingle";
    public static final String UPLOAD_MULTI_IMGS = "/br/front/upload/uploadMulti";
    public static final String ADD_CART = "/br/site/cart/addCart";
    public static final String BUY_NOW = "/br/site/cart/buyNow";
    public static final String COUNT_CART_NUM = "/br/site/cart/countCartNum";
}
