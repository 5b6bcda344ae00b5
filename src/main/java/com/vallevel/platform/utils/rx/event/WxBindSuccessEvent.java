package com.vallevel.platform.utils.rx.event;

/**
 * WeChat authorized binding it to the signed-in account (WXEntryActivity, transaction "wxBind"):
 * the authorization code to send to user_info/bind/wechat.
 */
public class WxBindSuccessEvent {
    private final String code;

    public WxBindSuccessEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
