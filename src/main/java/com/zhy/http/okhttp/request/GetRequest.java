/*
 * Builds a body-less GET, appending params to the url's query string.
 */
package com.zhy.http.okhttp.request;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

public class GetRequest extends OkHttpRequest {

    public GetRequest(String url, Object tag, Map<String, String> params,
                      Map<String, String> headers, int id) {
        super(url, tag, params, headers, id);
    }

    @Override
    protected RequestBody buildRequestBody() {
        return null;
    }

    @Override
    protected Request buildRequest(Request.Builder builder, RequestBody requestBody) {
        // HttpUrl.get throws IllegalArgumentException for a malformed url, at the time the call is
        // built.
        HttpUrl httpUrl = HttpUrl.get(url);
        if (params != null && !params.isEmpty()) {
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Values are percent-encoded and added after any query already in the url; e.g.
                // "a?x=1" with {y=2} becomes "a?x=1&y=2".
                urlBuilder.addQueryParameter(param.getKey(), param.getValue());
            }
            httpUrl = urlBuilder.build();
        }
        // Sets the url again because the url with query parameters must replace the plain one set
        // in generateRequest.
        return builder.url(httpUrl).get().build();
    }
}
