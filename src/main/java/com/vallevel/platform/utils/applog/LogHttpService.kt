/*
 * Builds Retrofit services for the log backend on an OkHttp client that retries on connection
 * failure, has 10-second connect, write and read timeouts, converts with Gson and returns RxJava2
 * types. Each request first goes through headerInterceptor, which reads log_token out of the JSON
 * body and adds it to the URL as a query parameter. It then goes through BackendRedirect, which
 * was added later and so sees the rewritten URL.
 */
package com.vallevel.platform.utils.applog

import com.blankj.utilcode.util.StringUtils
import com.vallevel.platform.bean.RequestParams
import com.vallevel.platform.utils.gson.GsonUtil
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class LogHttpService {
    companion object {
        private const val DEFAULT_TIMEOUT = 10
        private const val DEFAULT_READ_TIMEOUT = 10

        /**
         * Every call builds a new OkHttpClient and Retrofit instance, so services created by
         * separate calls share no connection pool.
         */
        @JvmStatic
        fun <T> createService(service: Class<T>): T =
            Retrofit.Builder()
                .client(OkHttpClient.Builder().
                retryOnConnectionFailure(true).
                addInterceptor(headerInterceptor).
                addInterceptor(backend.BackendRedirect()).
                connectTimeout(DEFAULT_TIMEOUT.toLong(), TimeUnit.SECONDS).
                writeTimeout(DEFAULT_TIMEOUT.toLong(), TimeUnit.SECONDS).
                readTimeout(DEFAULT_READ_TIMEOUT.toLong(), TimeUnit.SECONDS).
                build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl("https://logs.example")
                .build().create(service)

        // Appends the log_token from the JSON request body as a query parameter
        private val headerInterceptor: Interceptor = object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val request = chain.request()

                var logParams: RequestParams<*>? = null
                // A request with no body fails this check, so logParams stays null and an empty
                // log_token is sent.
                if (request.body is RequestBody) {
                    val buffer = Buffer()
                    request.body?.writeTo(buffer)
                    // Uses the charset from the body's content type, falling back to UTF-8 when
                    // there is no content type or it names no charset.
                    val charset = request.body?.contentType()?.charset(StandardCharsets.UTF_8 as Charset) ?: StandardCharsets.UTF_8
                    val requestBodyString = buffer.readString(charset)

                    logParams = GsonUtil.getInstance().fromJson(requestBodyString, RequestParams::class.java)
                }

                var log_token = ""
                if (!(logParams == null || StringUtils.isEmpty(logParams.log_token))) {
                    log_token = logParams.log_token
                }

                // addQueryParameter appends rather than replaces, so a URL that already has
                // log_token ends up with two. The parameter is added even when empty, giving
                // "log_token=" with no value.
                val httpUrl = request.url.newBuilder().addQueryParameter("log_token", log_token).build()
                val dictRequest = request.newBuilder().url(httpUrl).build()
                return chain.proceed(dictRequest)
            }
        }
    }
}
