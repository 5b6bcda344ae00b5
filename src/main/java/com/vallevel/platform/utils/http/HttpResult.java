package com.vallevel.platform.utils.http;

/**
 * The decrypted envelope of every answer: {state, code, message, obj, linkUrl}.
 * Success is state true with code 200; obj is the payload.
 */
public class HttpResult<T> {
    private boolean state;
    private int code;
    private String message;
    private T obj;
    private String linkUrl;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getObj() {
        return obj;
    }

    public void setObj(T obj) {
        this.obj = obj;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
