package com.zhy.http.okhttp;

/**
 * The envelope every OkHttp reply shares: {"code": int, "message": String, ...}. HttpArrayCallback
 * reads it first; replies that carry no data use it as their type as well.
 */
public class BaseBean {

    private int code;

    private String message;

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
}
