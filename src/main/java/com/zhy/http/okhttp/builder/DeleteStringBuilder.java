/*
 * Collects a URL, tag, params, headers, a string body and its media type through chained setters,
 * then passes them with the id to a DeleteStringRequest and returns what its build produces.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.DeleteStringRequest;
import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.MediaType;

public class DeleteStringBuilder extends OkHttpRequestBuilder<DeleteStringBuilder> {

    private String content;
    private MediaType mediaType;

    public DeleteStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public DeleteStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        // Each call makes a new request from the current fields, and fields that were never set
        // are passed on as null.
        return new DeleteStringRequest(url, tag, params, headers, content, mediaType, id).build();
    }
}
