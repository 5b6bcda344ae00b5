/*
 * Wraps the "product/imagesearch" endpoint for two kinds of request: uploading a picture file, or
 * searching again by a cache key plus a region. Each public method builds an ApiRequestInfo
 * subclass and passes it to the AppDataRepository singleton's request with a PictureSearchResult
 * type token. It then re-wraps each Resource state of the returned LiveData. Both request classes
 * override body() to send a multipart form. It holds the non-null bodyParams() entries, with
 * Strings sent as they are and other values JSON-encoded by JsonUtil, followed by the class's own
 * fields. The cache variant reuses the device id and version name from the repository factory's
 * request, so that factory must produce an ApiRequestInfo.
 */
package com.vallevel.imagesearch.model

import android.content.Context
import android.provider.Settings
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.google.gson.reflect.TypeToken
import com.vallevel.platform.repository.ApiRequestInfo
import com.vallevel.platform.repository.AppDataRepository
import com.dorletec.encode.json.JsonUtil
import com.dorletec.repo.RequestInfo
import com.dorletec.repo.Resource
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * 主要做接口联系和封装
 */
class SearchApi {

    fun pictureSearch(context: Context, picture:File): LiveData<Resource<PictureSearchResult>> {

        // The type token tells the repository to parse the response body as a PictureSearchResult.
        val remote = AppDataRepository.get()
            .request(buildRequestInfo(context, picture), TypeToken.get(PictureSearchResult::class.java))
        return Transformations.map(remote) {
            // Maps Loading, Success and Error one to one, keeping the data and, for errors, the
            // reason; the when covers exactly these three Resource cases.
            when (it) {
                is Resource.Loading -> Resource.loading(it.data)
                is Resource.Success -> Resource.success(it.data)
                is Resource.Error -> Resource.error(it.reason, it.data)
            }
        }
    }

    private fun buildRequestInfo(context: Context, picture:File): RequestInfo {
        val requestFactory = AppDataRepository.get().factory.buildRequestInfo(PATH, emptyMap(), emptyMap())
        val deviceId =
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).let {
                // A null or empty ID, or this one fixed value, is sent as an empty device id.
                if ("9774d56d682e549c".equals(it) || it.isNullOrEmpty()) {
                    ""
                } else {
                    it
                }
            }
        val versionName = try {
            // A null versionName or any exception during the package lookup falls back to the
            // literal "WTF".
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "WTF"
        } catch (e: Exception) {
            "WTF"
        }
        return SearchRequestInfo(picture, deviceId, versionName)
    }

    private class SearchRequestInfo(val picture: File,  deviceId: String, appVersion:String)
        : ApiRequestInfo(PATH, emptyMap(), deviceId = deviceId, versionName = appVersion) {
        override fun body(): RequestBody {
            val bodyParamsMap = bodyParams()
            super.body()
            val body = picture.asRequestBody("image/*".toMediaType())

            val multiBodyBuilder = MultipartBody.Builder()
            bodyParamsMap.forEach { (key, value) ->
                value?.let {
                    // A null value adds no part. For example, a String "1" goes in as "1", while a
                    // map or number goes through JsonUtil.encode.
                    multiBodyBuilder.addFormDataPart(key, if (it is String) it else JsonUtil.encode(it))
                }
            }
            multiBodyBuilder.addFormDataPart("img", picture.name, body)
            multiBodyBuilder.setType(MultipartBody.FORM)
            return multiBodyBuilder.build()
        }
    }

    fun pictureSearchCache(cacheKey:String, region: String): LiveData<Resource<PictureSearchResult>> {
        val remote = AppDataRepository.get()
            .request(buildRequestInfoCache(cacheKey, region), TypeToken.get(PictureSearchResult::class.java))
        return Transformations.map(remote) {
            when (it) {
                is Resource.Loading -> Resource.loading(it.data)
                is Resource.Success -> Resource.success(it.data)
                is Resource.Error -> Resource.error(it.reason, it.data)
            }
        }
    }

    private fun buildRequestInfoCache(cacheKey:String, region: String): RequestInfo {
        val requestFactory = kotlin.run {
            val factory = AppDataRepository.get().factory.buildRequestInfo(PATH, emptyMap(), emptyMap())
            // The guard is needed because deviceId and versionName below are read as
            // ApiRequestInfo properties; any other factory type throws IllegalArgumentException.
            if (factory !is ApiRequestInfo) {
                throw IllegalArgumentException("Invalid request factory found: ${AppDataRepository.get().factory}")
            }
            factory
        }

        return SearchRequestCacheInfo(cacheKey, region, requestFactory.deviceId, requestFactory.versionName)
    }

    private class SearchRequestCacheInfo(val cacheKey: String, val region: String, deviceId: String, appVersion: String)
        : ApiRequestInfo(PATH, mapOf("img_cache_key" to cacheKey, "region" to region), deviceId = deviceId, versionName = appVersion) {
        override fun body(): RequestBody {
            val bodyParamsMap = bodyParams()
            super.body()
            val multiBodyBuilder = MultipartBody.Builder()
            bodyParamsMap.forEach { (key, value) ->
                value?.let {
                    multiBodyBuilder.addFormDataPart(key, if (it is String) it else JsonUtil.encode(it))
                }
            }
            // These two parts are appended after every bodyParams() entry, so they always come
            // last in the form.
            multiBodyBuilder.addFormDataPart("img_cache_key", cacheKey)
            multiBodyBuilder.addFormDataPart("region", region)
            multiBodyBuilder.setType(MultipartBody.FORM)
            return multiBodyBuilder.build()
        }
    }
    companion object {
        private const val PATH = "product/imagesearch"
    }
}
