package com.dorletec.repo.source.remote;

/**
 * A server answer that is not a success: the envelope's code and message, and its payload (obj),
 * which some codes carry (for example the user of a first login).
 */
public class ResponseException extends Exception {
    private final int code;
    private final Object dataObj;

    public ResponseException(int code, String message) {
        this(code, message, null);
    }

    public ResponseException(int code, String message, Object dataObj) {
        super(message);
        this.code = code;
        this.dataObj = dataObj;
    }

    public int getCode() {
        return code;
    }

    public Object getDataObj() {
        return dataObj;
    }

    @Override
    public String toString() {
        return "ResponseException{code=" + code + ", message=" + getMessage() + "}";
    }
}
