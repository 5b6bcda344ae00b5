package com.zentetro.common.base;

/**
 * A reply whose BaseResponse code is not 0; it keeps the server's code and message.
 */
public class ApiException extends RuntimeException {

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
