/*
 * Builds GET requests whose params become query parameters through GetRequest.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.GetRequest;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

/**
 * GET: the params go into the query string.
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    /**
     * Replaces any earlier params map rather than merging with it.
     */
    public GetBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    @Override
    public RequestCall build() {
        return new GetRequest(url, tag, params, headers, id).build();
    }
}
