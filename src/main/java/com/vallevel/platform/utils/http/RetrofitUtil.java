/*
 * Holds one shared OkHttpClient and builds Retrofit services on it that return RxJava 2 types and
 * parse JSON with Gson. init(Context) must run first and only once; createService and getDefault
 * throw IllegalStateException before it. Each request passes headerInterceptor, which copies a
 * log_token from the JSON body into the URL, and then backend.BackendRedirect. executeResult runs
 * an Observable on the io scheduler and delivers results on the Android main thread.
 */
package com.vallevel.platform.utils.http;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.vallevel.platform.api.ApiService;
import com.vallevel.platform.bean.RequestParams;
import com.vallevel.platform.utils.LogUtil;
import com.vallevel.platform.utils.gson.GsonUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtil {

    /**
     * Created lazily by getDefault and reused afterwards.
     */
    private static ApiService SERVICE;
    /**
     * Set once by init; a second init call throws instead of replacing it.
     */
    public static OkHttpClient sHttpClient;
    /**
     * In seconds: 10 for connect and write, 20 for read.
     */
    private static final int DEFAULT_TIMEOUT = 10;
    private static final int DEFAULT_READ_TIMEOUT = 20;

    private RetrofitUtil() {

    }


    /**
     * OkHttpClient拦截器LoggingInterceptor 输出日志
     *
     * @return
     */
    public static HttpLoggingInterceptor getLoggerInterceptor() {
        // Logs full headers and bodies. init attaches neither this interceptor nor logInterceptor,
        // so they act only where a caller adds them.
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtils.e("httpResult", message, "result");
            }
        });//打印retrofit日志
        loggingInterceptor.setLevel(level);
        return loggingInterceptor;
    }


    public static synchronized void init(Context context) throws IllegalStateException {
        if (sHttpClient != null) {
            throw new IllegalStateException("Has initialized");
        }
        //缓存
        File cacheFile = new File(context.getCacheDir(), "HttpCache");
        // 100 MB, that is 1024 * 1024 * 100 = 104,857,600 bytes, under the app's cache directory.
        Cache cache = new Cache(cacheFile, 1024 * 1024 * 100); //100Mb


        // Interceptors run in the order added, so headerInterceptor rewrites the URL before
        // BackendRedirect sees the request.
        sHttpClient = new OkHttpClient.Builder()
                .cache(cache)
                .retryOnConnectionFailure(true)
                .addInterceptor(headerInterceptor)
                .addInterceptor(new backend.BackendRedirect())
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS)
                .build();


    }


    /**
     * synchronized so concurrent first calls create a single ApiService.
     */
    public static synchronized ApiService getDefault() {
        if (SERVICE == null) {
            SERVICE = createService(ApiService.class);
        }

        return SERVICE;
    }

    /**
     * Builds a new Retrofit instance on each call; only getDefault caches its result.
     */
    public static <T> T createService(Class<T> tClass) throws IllegalStateException {
        if (sHttpClient == null) {
            throw new IllegalStateException("Not initialized, call init(Context) first");
        }
        String baseUrl = "https://appserver.example";
        return new Retrofit.Builder()
                .client(sHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build()
                .create(tClass);
    }

    public static <T> T createCustomService(Class<T> tClass) {
        return createService(tClass);
    }


    /**
     * 拦截器：把请求体中的log_token追加到url参数
     */
    private static final Interceptor headerInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {


            Request request = chain.request();
            //log_token
            RequestParams requestParams = null;
            // A null body fails this instanceof test, so requests without a body skip parsing but
            // still get the query parameter.
            if (request.body() instanceof RequestBody) { // 这里判断body体是否为okhttp的
                final Buffer buffer = new Buffer();
                request.body().writeTo(buffer);
                Charset charset = StandardCharsets.UTF_8;
                MediaType contentType = request.body().contentType();
                if (contentType != null) {
                    // Uses the charset from Content-Type when it names one, else UTF-8.
                    charset = contentType.charset(charset);
                }
                String bodyString = null;
                if (charset != null) {
                    bodyString = buffer.readString(charset);
                }
                if (bodyString != null) {
                    // Bodies that are not JSON or do not fit RequestParams are ignored, leaving
                    // requestParams null.
                    try {
                        requestParams = GsonUtil.getInstance().fromJson(bodyString, RequestParams.class);
                    } catch (Exception e) {
                    }
                }
            }


            String log_tokenstr = "";
            if (requestParams != null) {
                if (!StringUtils.isEmpty(requestParams.getLog_token())) {
                    log_tokenstr = requestParams.getLog_token();
                }
            }
            // The parameter is always added, with an empty value when no token was found: a body
            // with log_token abc turns /path into /path?log_token=abc, while a GET request gets
            // log_token= with nothing after it.
            HttpUrl build = request.url().newBuilder().addQueryParameter("log_token", log_tokenstr).build();
            request = request.newBuilder().url(build).build();


            return chain.proceed(request);
        }
    };
    /**
     * 拦截器：打印请求url和请求参数
     * <p>
     */
    public static final Interceptor logInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            // The request is logged only when it has a body whose content type LogUtil can parse,
            // and the response only when its body qualifies the same way.
            if (request.body() != null) {
                if (LogUtil.isParseable(request.body().contentType())) {
                    LogUtil.printJson("httprequest",
                            LogUtil.parseParams(request),
                            request.url().toString());
                }
            }
            Response response;
            try {
                response = chain.proceed(request);
            } catch (Exception e) {
                throw e;
            }
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                if (LogUtil.isParseable(responseBody.contentType())) {
                    LogUtil.printJson("httpresponse",
                            LogUtil.printResult(response),
                            response.request().url().toString());
                }
            }
            return response;
        }
    };


    /**
     * Work runs on the io scheduler and subscriber callbacks run on the main thread, so they can
     * touch views.
     */
    public static <T> void executeResult(Observable<T> observable, MySubscriber<T> subscriber) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


}
