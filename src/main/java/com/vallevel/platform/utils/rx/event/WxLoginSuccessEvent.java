package com.vallevel.platform.utils.rx.event;

import com.vallevel.platform.bean.login.UserBean;

/**
 * The answer to a WeChat sign-in (WXEntryActivity, /wechat/login): 200 signed in with the user,
 * 801 this WeChat user is bound to no account yet (with its unionid), else refused with a message.
 */
public class WxLoginSuccessEvent {
    private final int code;
    private final String message;
    private final String unionid;
    private final UserBean userBean;

    public WxLoginSuccessEvent(int code, String message) {
        this(code, message, null, null);
    }

    public WxLoginSuccessEvent(int code, String message, String unionid) {
        this(code, message, unionid, null);
    }

    public WxLoginSuccessEvent(int code, UserBean userBean) {
        this(code, null, null, userBean);
    }

    private WxLoginSuccessEvent(int code, String message, String unionid, UserBean userBean) {
        this.code = code;
        this.message = message;
        this.unionid = unionid;
        this.userBean = userBean;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getUnionid() {
        return unionid;
    }

    public UserBean getUserBean() {
        return userBean;
    }
}
