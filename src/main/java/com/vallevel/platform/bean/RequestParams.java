package com.vallevel.platform.bean;

/**
 * The body both ways of the Retrofit stack: the request as RequestBodyBuilder writes it
 * ({ciphertext, timestamp, sign, session, log_token, ...}) and the server's answer
 * ({ciphertext, session, log_token}), whose ciphertext holds the encrypted envelope.
 */
public class RequestParams<T> {
    private String ciphertext;
    private String session;
    private String log_token;
    private long timestamp;
    private String sign;
    private T data;

    public String getCiphertext() {
        return ciphertext;
    }

    public void setCiphertext(String ciphertext) {
        this.ciphertext = ciphertext;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getLog_token() {
        return log_token;
    }

    public void setLog_token(String log_token) {
        this.log_token = log_token;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
