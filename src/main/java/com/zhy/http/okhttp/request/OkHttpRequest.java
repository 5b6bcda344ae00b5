/*
 * Holds one request's url, tag, params, headers and id. generateRequest sets up the shared parts
 * of the Request.Builder, then asks the subclass for a body and the final method. build only wraps
 * the object in a RequestCall; the okhttp Request is produced later, when RequestCall.buildCall
 * calls generateRequest.
 */
package com.zhy.http.okhttp.request;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * One request as the builders describe it; generateRequest turns it into an okhttp Request.
 */
public abstract class OkHttpRequest {
    protected String url;
    protected Object tag;
    protected Map<String, String> params;
    protected Map<String, String> headers;
    protected int id;

    protected OkHttpRequest(String url, Object tag, Map<String, String> params,
                            Map<String, String> headers, int id) {
        // A null url fails at construction, before any call exists.
        if (url == null) {
            throw new IllegalArgumentException("url can not be null.");
        }
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.id = id;
    }

    protected abstract RequestBody buildRequestBody();

    protected abstract Request buildRequest(Request.Builder builder, RequestBody requestBody);

    public RequestCall build() {
        return new RequestCall(this);
    }

    public Request generateRequest() {
        // Subclasses may set a different url in buildRequest; GetRequest does so to add the query.
        Request.Builder builder = new Request.Builder().url(url);
        if (tag != null) {
            builder.tag(tag);
        }
        // Each header is added, not set, so header names are not collapsed into one value.
        Headers.Builder headerBuilder = new Headers.Builder();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                headerBuilder.add(header.getKey(), header.getValue());
            }
        }
        // Replaces all headers on the builder with exactly the given map.
        builder.headers(headerBuilder.build());
        // The body is built first and handed to the subclass, which chooses the method and
        // attaches it.
        return buildRequest(builder, buildRequestBody());
    }

    public int getId() {
        return id;
    }
}
