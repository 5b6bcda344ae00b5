/*
 * Turns a Throwable from a request pipeline into a ResponseThrowable carrying a numeric code and a
 * user-facing message. handleException tests the throwable's type in a fixed order, taking the
 * code from ERROR and the text from the matching branch. A BaseException goes to a
 * ResponseThrowable constructor that derives the message from the server's error code, and an
 * existing ResponseThrowable is returned unchanged. The branches that build a new object set
 * message and responseMessage to the same text.
 */
package com.vallevel.platform.utils.http;

import android.util.Log;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonParseException;
import com.vallevel.platform.utils.LogUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.HttpException;

public class ExceptionHandle {

    //对应HTTP的状态码
    private static final int UNAUTHORIZED = 401;
    /**
     * HTTP statuses compared against HttpException.code(); the ERROR codes below are a separate
     * numbering that reuses some of the same values.
     */
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;

    /**
     * Returns at the first matching type check, so a class that matches two checks takes the
     * earlier branch. Each branch returns a non-null object, while a null input fails on
     * e.toString() in the log line.
     */
    public static ResponseThrowable handleException(Throwable e) {
        Log.i("tag", "e.toString = " + e.toString());

        ResponseThrowable ex;
        if (e instanceof HttpException) {
            // 对http协议层的状态码异常的处理
            HttpException httpException = (HttpException) e;
            // Every HTTP failure gets code HTTP_ERROR (1003) and the status only picks the
            // message: a 502 yields 1003 with the service-upgrade text, while an unlisted status
            // such as 418 uses the exception's own message.
            ex = new ResponseThrowable(e, ERROR.HTTP_ERROR);
            switch (httpException.code()) {
                case UNAUTHORIZED:
                    ex.message = "HTTP 401 错误";
                    ex.responseMessage = "HTTP 401 错误";
                    break;
                case REQUEST_TIMEOUT:
                    ex.message = "HTTP 408 错误 – 请求超时";
                    ex.responseMessage = "HTTP 408 错误 – 请求超时";
                    break;
                case INTERNAL_SERVER_ERROR:
                    ex.message = "系统升级维护中，请稍后再试！";
                    ex.responseMessage = "系统升级维护中，请稍后再试！";
                    break;
                case FORBIDDEN:
                    ex.message = "HTTP 403 Forbidden - 拒绝访问";
                    ex.responseMessage = "HTTP 403 Forbidden - 拒绝访问";
                    break;
                case NOT_FOUND:
                    ex.message = "HTTP 404 - 无法找到文件";
                    ex.responseMessage = "HTTP 404 - 无法找到文件";
                    break;
                case BAD_GATEWAY:
                    ex.message = "服务升级中，请稍后再试！";
                    ex.responseMessage = "服务升级中，请稍后再试！";
                    break;
                case SERVICE_UNAVAILABLE:
                    ex.message = "HTTP 503 – 服务不可用";
                    ex.responseMessage = "HTTP 503 – 服务不可用";

                    break;
                case GATEWAY_TIMEOUT:
                    ex.message = "HTTP 504 – 网关超时";
                    ex.responseMessage = "HTTP 504 – 网关超时";
                    break;

                default:
                    ex.message = e.getMessage();
                    ex.responseMessage = e.getMessage();
                    System.out.println(e.getMessage());
                    break;
            }
            return ex;
        } else if (e instanceof ServerException) {
            // 对 response返回值中的异常码和失败信息的异常处理
            ServerException resultException = (ServerException) e;
            // Keeps the server's own code and message, so the code can be any value, including
            // ones equal to ERROR constants.
            ex = new ResponseThrowable(e, resultException.code);
            ex.message = resultException.message;
            ex.responseMessage = resultException.message;
            return ex;
        } else if (e instanceof JsonParseException || e instanceof JSONException) {
            // Gson and org.json parse failures share PARSE_ERROR.
            ex = new ResponseThrowable(e, ERROR.PARSE_ERROR);
            ex.message = "Json解析错误";
            ex.responseMessage = "Json解析错误";
            return ex;
        } else if (e instanceof ConnectException) {
            // 连接服务器失败
            ex = new ResponseThrowable(e, ERROR.NETWORD_ERROR);
            ex.message = "与服务器失去了联系\n请稍等一会哦";
            ex.responseMessage = "与服务器失去了联系\n请稍等一会哦";
            return ex;
        } else if (e instanceof SSLHandshakeException) {
            // 证书验证失败
            ex = new ResponseThrowable(e, ERROR.SSL_ERROR);
            ex.message = "证书验证失败";
            ex.responseMessage = "证书验证失败";
            return ex;

        } else if (e instanceof BaseException) {
            // This constructor sets both message and responseMessage from the BaseException.
            return new ResponseThrowable(e, ((BaseException) e));
        } else if (e instanceof SocketTimeoutException) {
            ex = new ResponseThrowable(e, ERROR.TIME_OUT);
            ex.message = "连接超时,请刷新一下哦";
            ex.responseMessage = "连接超时,请刷新一下哦";
            return ex;
        } else if (e instanceof ResponseThrowable) return (ResponseThrowable) e;
        else {
            // Fallback for any type not matched above; its code UNKNOWN is 503.
            ex = new ResponseThrowable(e, ERROR.UNKNOWN);
            ex.message = "未知错误，请联系业务或客服人员";
            ex.responseMessage = "未知错误，请联系业务或客服人员";
            return ex;
        }
    }

    /**
     * Application error codes. Several match HTTP statuses or one another: ACCOUNT_ERROR and
     * User_DISABLED_ERROR are both 504, so a check by value cannot tell them apart.
     */
    public class ERROR {
        /**
         * 未知错误
         */
        public static final int UNKNOWN = 503;
        /**
         * 未知Http错误
         */
        public static final int UNKNOWN_BASE = 404;
        /**
         * 解析错误
         */
        public static final int PARSE_ERROR = 1001;
        /**
         * 网络错误
         */
        public static final int NETWORD_ERROR = 1002;
        /**
         * 协议出错
         */
        public static final int HTTP_ERROR = 1003;
        /**
         * 证书出错
         */
        public static final int SSL_ERROR = 1005;
        /**
         * 连接超时
         */
        public static final int TIME_OUT = 1006;
        /**
         * 返回不显示错误码
         */
        public static final int NOT_SHOW_ERROR = 10086;
        /***第一次登陆*/
        public static final int FIRST_TIME_LOGIN = 500;
        public static final int TK_H5_ERROR = 900;
        /****以下业务引起的错误码***********************************************************************************/
        //微信登录验证相关错误
        /**
         * 缺失参数
         */
        public static final int MISS_PARAMETER = 401;
        /**
         * 版本号异常或该版本已不再支持
         */
        public static final int VERSION_ERROR = 402;
        /**
         * 用户未登录
         */
        public static final int NOT_LOGGED = 403;
        /**
         * 用户登录过期
         */
        public static final int LOGGED_EXPIRE = 405;
        /**
         * 绑定用户已被禁用，不允许登陆
         */
        public static final int ACCOUNT_ERROR = 504;

        public static final int User_DISABLED_ERROR = 504;
        /**
         * openid已被绑定
         */
        public static final int OCCUPY_ERROR = 505;

        /**
         * 验证码错误
         */
        public static final int CODE_ERROR = 501;
        /**
         * 该微信未绑定用户
         */
        public static final int UN_BIND_ERROR = 801;
        /**
         * 账户验证不符合 后置的返回结果是508账号临时，507账号正式
         */
        public static final int ACCOUNT_TEMP_CODE = 508;
        public static final int ACCOUNT_SUCCESS_CODE = 507;
        public static final int ANTECEDENT_ERROR = 506;


        //====商品收藏======
        /**
         * 收藏商品失败，商品已下架或不存在
         */
        public static final int PRODUCT_ERROR = 601;

        public static final int CONFIRM_PRODUCT_ERROR = 703;


    }//end ERROR


    /****接口返回的错误***********************************************************************************/

    /**
     * 约定异常
     */
    public static class ResponseThrowable extends Exception {
        /**
         * Public mutable fields read by callers. getMessage() still returns the text set by
         * super(throwable), which is the cause's toString(), not this message field.
         */
        public int code;
        public String message;
        public String responseMessage;

        /**
         * Leaves message and responseMessage null; handleException fills them in after
         * construction.
         */
        public ResponseThrowable(Throwable throwable, int code) {
            super(throwable);
            this.code = code;

        }

        /**
         * Code UNKNOWN (503) always gets the generic text, with the log token added on a new line
         * when present. Any other code uses the exception's message if it is non-empty, else a
         * fixed text per code. Example: code 801 with an empty message gives the unbound-WeChat
         * text; code 999 with log token T gives the generic text plus a Code line with T.
         */
        public ResponseThrowable(Throwable throwable, BaseException resultException) {
            super(throwable);
            this.code = resultException.getErrorCode();
            LogUtil.e("错误码" + this.code);

            if (this.code == ERROR.UNKNOWN) {
                if (!StringUtils.isEmpty(resultException.getLog_token())) {
                    this.message = "未知错误，请联系业务或客服人员" + "\nCode:" + resultException.getLog_token();
                } else {
                    this.message = "未知错误，请联系业务或客服人员";
                }
            } else {
                if (!StringUtils.isEmpty(resultException.getMessage())) {
                    this.message = resultException.getMessage();
                } else {
                    switch (this.code) {
                        case ERROR.CODE_ERROR:
                            this.message = "短信错误";
                            break;
                        case ERROR.ACCOUNT_ERROR:
                            this.message = "绑定用户已被禁用，不允许登陆";
                            break;
                        case ERROR.UN_BIND_ERROR:
                            this.message = "该微信未绑定用户";
                            break;
                        case ERROR.MISS_PARAMETER:
                            this.message = "请求失败，缺少参数";
                            break;
                        case ERROR.VERSION_ERROR:
                            this.message = "请求失败，版本号异常或该版本已不再支持";
                            break;
                        case ERROR.UNKNOWN_BASE:
                            this.message = "解析请求失败，未知异常";
                            break;
                        default:
                            if (!StringUtils.isEmpty(resultException.getLog_token())) {
                                this.message = "未知异常，请联系业务或客服人员" + "\nCode:" + resultException.getLog_token();
                            } else {
                                this.message = "未知异常，请联系业务或客服人员";
                            }
                            break;
                    }
                }
            }

            // Mirrors message, so both fields read the same on this path.
            this.responseMessage = this.message;
        }
    }

    /**
     * 服务器返回的错误异常。
     */
    class ServerException extends RuntimeException {
        /**
         * Package-private fields that handleException copies into the ResponseThrowable.
         */
        int code;
        String message;
    }
}
