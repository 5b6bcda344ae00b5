package com.vallevel.platform.utils.http;

/**
 * A refused answer (code and message of the envelope, the request's log token, the envelope's
 * link) or a local rule that stops a request (message only, code {@link #LOCAL_ERROR}).
 */
public class BaseException extends RuntimeException {
    private final int errorCode;
    private final String log_token;
    private final String linkUrl;

    /** Code of a failure found by the app itself; its message is shown as it is. */
    public static final int LOCAL_ERROR = 0;

    public BaseException(String message) {
        this(LOCAL_ERROR, message, null, null);
    }

    public BaseException(int errorCode, String message, String log_token, String linkUrl) {
        super(message);
        this.errorCode = errorCode;
        this.log_token = log_token;
        this.linkUrl = linkUrl;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getLog_token() {
        return log_token;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
