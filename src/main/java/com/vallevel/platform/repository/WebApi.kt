package com.vallevel.platform.repository

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.io.IOException

/**
 * The HTTP side of the repository: POSTs a request body to a path of the base URL and gives the
 * answer's text.
 */
object WebApi {
    @Volatile
    private var baseUrl: HttpUrl? = null
    @Volatile
    private var client: OkHttpClient? = null

    @JvmStatic
    fun init(baseUrl: String, client: OkHttpClient?) {
        this.baseUrl = baseUrl.trim().toHttpUrl()
        this.client = client ?: OkHttpClient.Builder().addInterceptor(backend.BackendRedirect()).build()
    }

    /** "login", "/login" and full URLs all resolve against the base URL. */
    @JvmStatic
    fun resolve(path: String): HttpUrl {
        val base = baseUrl ?: throw IllegalStateException("Not initialized, call WebApi#init first")
        return base.resolve(path) ?: throw IllegalArgumentException("Bad request path: $path")
    }

    @JvmStatic
    @Throws(IOException::class)
    fun post(path: String, body: RequestBody): String {
        val httpClient = client ?: throw IllegalStateException("Not initialized, call WebApi#init first")
        val request = Request.Builder().url(resolve(path)).post(body).build()
        httpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                throw IOException("HTTP " + response.code + " " + response.message + " for " + request.url)
            }
            return response.body?.string() ?: ""
        }
    }
}
