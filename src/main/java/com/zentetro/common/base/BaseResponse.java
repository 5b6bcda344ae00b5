package com.zentetro.common.base;

import java.io.Serializable;

/**
 * The server's envelope: {"code": 0, "message": "...", "result": ...}. Code 0 means success and
 * result then holds the payload.
 */
public class BaseResponse<T> implements Serializable {

    public static final int SUCCESS = 0;

    private int code;
    private String message;
    private T result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }

    public boolean isSuccess() {
        return code == SUCCESS;
    }
}
