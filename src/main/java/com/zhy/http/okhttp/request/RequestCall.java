/*
 * Pairs an OkHttpRequest with the okhttp Call made for it. execute first creates the Call through
 * OkHttpUtils' shared client, then hands this object to OkHttpUtils.execute, which reads the Call
 * back through getCall.
 */
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Request;

/**
 * A built request, ready to run; execute sends it through OkHttpUtils' client.
 */
public class RequestCall {
    private final OkHttpRequest okHttpRequest;
    /**
     * null until buildCall runs.
     */
    private Call call;

    public RequestCall(OkHttpRequest request) {
        this.okHttpRequest = request;
    }

    /**
     * Each call generates a new Request and Call, overwriting the previous Call.
     */
    public Call buildCall() {
        Request request = okHttpRequest.generateRequest();
        call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        return call;
    }

    public void execute(Callback callback) {
        // Must run before OkHttpUtils.execute, which enqueues the stored Call.
        buildCall();
        OkHttpUtils.getInstance().execute(this, callback);
    }

    public Call getCall() {
        return call;
    }

    public OkHttpRequest getOkHttpRequest() {
        return okHttpRequest;
    }
}
