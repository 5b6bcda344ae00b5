/*
 * Builds POST requests whose params become form fields through PostFormRequest.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.PostFormRequest;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

/**
 * POST: the params go into an application/x-www-form-urlencoded body.
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

    /**
     * Replaces any earlier params map; nothing is merged.
     */
    public PostFormBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    @Override
    public RequestCall build() {
        // Only fields set on this builder (url, tag, params, headers, id) reach the request.
        return new PostFormRequest(url, tag, params, headers, id).build();
    }
}
