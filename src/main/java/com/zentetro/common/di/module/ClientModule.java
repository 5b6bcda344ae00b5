package com.zentetro.common.di.module;

import com.zentetro.common.http.GlobeHttpHandler;
import com.zhy.http.okhttp.OkHttpUtils;

import backend.BackendRedirect;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one OkHttpClient and Retrofit of the older generation. The services of every component are
 * created from this Retrofit by the RepositoryManager.
 */
@Module
public class ClientModule {
    private static final int TIME_OUT = 10;

    @Singleton
    @Provides
    Retrofit.Builder provideRetrofitBuilder() {
        return new Retrofit.Builder();
    }

    @Singleton
    @Provides
    OkHttpClient.Builder provideClientBuilder() {
        return new OkHttpClient.Builder();
    }

    /**
     * The interceptors of every request; the first hands request and response to the
     * GlobeHttpHandler.
     */
    @Singleton
    @Provides
    List<Interceptor> provideInterceptors(GlobeHttpHandler handler) {
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new RequestInterceptor(handler));
        interceptors.add(new BackendRedirect());
        return interceptors;
    }

    @Singleton
    @Provides
    OkHttpClient provideClient(OkHttpClient.Builder builder, List<Interceptor> interceptors) {
        builder.connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS);
        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
        // one session for both of the older generation's http stacks
        builder.cookieJar(OkHttpUtils.getInstance().getOkHttpClient().cookieJar());
        return builder.build();
    }

    /**
     * Retrofit on the base URL of the GlobeConfigModule, with RxJava2 calls and Gson bodies.
     */
    @Singleton
    @Provides
    Retrofit provideRetrofit(Retrofit.Builder builder, OkHttpClient client, HttpUrl httpUrl) {
        return builder.baseUrl(httpUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Lets the GlobeHttpHandler rewrite each request before it is sent and see each response
     * with its body read (the body is put back for Retrofit).
     */
    static final class RequestInterceptor implements Interceptor {
        private final GlobeHttpHandler mHandler;

        RequestInterceptor(GlobeHttpHandler handler) {
            this.mHandler = handler;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = mHandler.onHttpRequestBefore(chain, chain.request());
            Response response = chain.proceed(request);
            ResponseBody body = response.body();
            if (body == null) {
                return response;
            }
            MediaType contentType = body.contentType();
            byte[] bodyBytes = body.bytes();
            Charset utf8 = Charset.forName("UTF-8");
            Charset charset = contentType != null ? contentType.charset(utf8) : utf8;
            String bodyString = new String(bodyBytes, charset);
            Response readResponse = response.newBuilder()
                    .body(ResponseBody.create(contentType, bodyBytes))
                    .build();
            return mHandler.onHttpResultResponse(bodyString, chain, readResponse);
        }
    }
}
