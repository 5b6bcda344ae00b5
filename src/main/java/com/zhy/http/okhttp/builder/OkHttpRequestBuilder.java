package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

/**
 * Common part of the request builders: the url and what goes with it. Setters return the
 * concrete builder so calls chain.
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String, String> params;
    protected int id;

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public abstract RequestCall build();
}
