/*
 * Holds the single OkHttpClient and a main-thread Handler behind a lazily created singleton.
 * get()/post() hand out fresh builders, and build() wraps the request in a RequestCall.
 * RequestCall.execute creates the okhttp Call and passes it to execute here, which enqueues it.
 * The reply is checked and parsed on the okhttp thread, then exactly one of onError/onResponse is
 * posted to the main thread. Every request shares the in-memory cookie jar, so a session cookie
 * set by one reply is sent with later requests.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import backend.BackendRedirect;

/**
 * Entry point of the absolute-url http calls: OkHttpUtils.post()/get().url(..).params(..).build()
 * .execute(callback). All of them go through the one OkHttpClient built in buildClient; results
 * reach the callback on the main thread.
 */
public class OkHttpUtils {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile OkHttpUtils mInstance;

    private final OkHttpClient mOkHttpClient;
    private final Handler mMainHandler;

    private OkHttpUtils() {
        mOkHttpClient = buildClient();
        // Bound to the main looper so callbacks can be posted to the UI thread from okhttp's
        // worker threads.
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * The unsynchronized first check avoids taking the lock once the instance exists; the second
     * check stops two racing threads from each building a client.
     */
    public static OkHttpUtils getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * The only place the client is built. Cookies the servers set (the session) are kept in
     * memory and sent back with later requests to the same host.
     */
    private static OkHttpClient buildClient() {
        // Connect, read and write each time out after 10 seconds; every request also passes
        // through the BackendRedirect interceptor.
        return new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .cookieJar(new MemoryCookieJar())
                .addInterceptor(new BackendRedirect())
                .build();
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /**
     * Each call returns a new builder, so concurrent requests never share builder state.
     */
    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /**
     * Runs the call asynchronously. The body is parsed on the http thread; onResponse or onError
     * then runs on the main thread. A non-2xx status counts as an error.
     */
    public void execute(final RequestCall requestCall, final Callback callback) {
        // The caller's id is captured once and passed back with whichever callback fires.
        final int id = requestCall.getOkHttpRequest().getId();
        // Precondition: requestCall.buildCall must already have run, otherwise getCall returns
        // null; RequestCall.execute keeps that order.
        requestCall.getCall().enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailResultCallback(call, e, callback, id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A call cancelled while its reply was arriving is reported as an error, not
                    // parsed.
                    if (call.isCanceled()) {
                        sendFailResultCallback(call, new IOException("Canceled!"), callback, id);
                        return;
                    }
                    // isSuccessful covers codes 200 to 299; a 404 becomes an IOException whose
                    // message carries 404.
                    if (!response.isSuccessful()) {
                        sendFailResultCallback(call,
                                new IOException("request failed , response's code is : " + response.code()),
                                callback, id);
                        return;
                    }
                    // Parsing runs here on the okhttp thread, so the main thread receives only the
                    // finished object.
                    Object o = callback.parseNetworkResponse(response, id);
                    sendSuccessResultCallback(o, callback, id);
                } catch (Exception e) {
                    sendFailResultCallback(call, e, callback, id);
                } finally {
                    // The body is closed on every path once parsing ends, so the parsed result
                    // must not keep reading from the stream.
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private void sendFailResultCallback(final Call call, final Exception e, final Callback callback, final int id) {
        // A null callback still lets the request run; its result is simply dropped.
        if (callback == null) return;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
            }
        });
    }

    private void sendSuccessResultCallback(final Object object, final Callback callback, final int id) {
        if (callback == null) return;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(object, id);
            }
        });
    }

    /**
     * Cookies per host, kept for the life of the process; expired ones are dropped when read.
     */
    private static class MemoryCookieJar implements CookieJar {
        /**
         * Shared by all requests; both methods are synchronized because okhttp calls them from
         * several threads.
         */
        private final List<Cookie> cookies = new ArrayList<>();

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> newCookies) {
            // A new cookie replaces any stored one with the same name, domain and path, so a
            // server re-setting "sid" leaves a single entry.
            for (Cookie cookie : newCookies) {
                Iterator<Cookie> it = cookies.iterator();
                while (it.hasNext()) {
                    Cookie old = it.next();
                    if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                            && old.path().equals(cookie.path())) {
                        it.remove();
                    }
                }
                cookies.add(cookie);
            }
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> result = new ArrayList<>();
            long now = System.currentTimeMillis();
            Iterator<Cookie> it = cookies.iterator();
            while (it.hasNext()) {
                Cookie cookie = it.next();
                // Expired cookies are removed only here, when read; a server that deletes a cookie
                // by sending a past expiry first replaces the old entry, and that entry is dropped
                // at the next load.
                if (cookie.expiresAt() < now) {
                    it.remove();
                } else if (cookie.matches(url)) {
                    result.add(cookie);
                }
            }
            return result;
        }
    }
}
