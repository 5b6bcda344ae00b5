/*
 * Process-wide entry point for API calls. init sets up SessionManager, WebApi and the singleton,
 * and get() throws until it has run. Each request method turns a path, params and headers into a
 * RequestInfo through the factory and runs it on the shared DataRepo. The resulting LiveData is
 * then mapped, which logs every emission and offers each Error to the registered handlers. If any
 * handler returns true, the error is wrapped in IgnoreException.
 */
package com.vallevel.platform.repository

import android.content.Context
import android.provider.Settings
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

import com.google.gson.reflect.TypeToken
import com.dorletec.encode.json.JsonUtil
import com.dorletec.repo.DataRepo
import com.dorletec.repo.RequestInfo
import com.dorletec.repo.Resource
import com.dorletec.repo.source.remote.ResponseException
import com.dorletec.repo.source.remote.SessionManager

import java.util.concurrent.atomic.AtomicBoolean

import okhttp3.OkHttpClient

class AppDataRepository private constructor(val factory: RequestInfoFactory) {

    /**
     * Deserializes a single object of resultType; requestListResult below deserializes a list of
     * it.
     */
    @JvmOverloads
    fun <T> requestObjectResult(
        path: String,
        params: Map<String, Any>,
        resultType: Class<T>,
        headers: Map<String, String> = emptyMap()
    ): LiveData<Resource<T>> {
        val requestInfo: RequestInfo = factory.buildRequestInfo(path, params, headers)
        return handleRequestResult(requestInfo, repo.request(requestInfo, resultType))
    }

    @JvmOverloads
    fun <T> requestListResult(
        path: String,
        params: Map<String, Any>,
        resultType: Class<T>,
        headers: Map<String, String> = emptyMap()
    ): LiveData<Resource<List<T>>> {
        val requestInfo: RequestInfo = factory.buildRequestInfo(path, params, headers)
        return handleRequestResult(requestInfo, repo.requestList(requestInfo, resultType))
    }

    /**
     * The TypeToken form can carry generic result types that a plain Class cannot express.
     */
    @JvmOverloads
    fun <T> request(
        path: String,
        params: Map<String, Any>,
        resultType: TypeToken<T>,
        headers: Map<String, String> = emptyMap()
    ): LiveData<Resource<T>> {
        val requestInfo: RequestInfo = factory.buildRequestInfo(path, params, headers)
        return handleRequestResult(requestInfo, repo.request(requestInfo, resultType))
    }

    /**
     * Takes a prebuilt RequestInfo and skips the factory, so other RequestInfo subclasses can be
     * sent.
     */
    fun <T> request(requestInfo: RequestInfo, resultType: TypeToken<T>): LiveData<Resource<T>> {
        return handleRequestResult(requestInfo, repo.request(requestInfo, resultType))
    }

    private fun <T> handleRequestResult(requestInfo: RequestInfo, liveData: LiveData<Resource<T>>): LiveData<Resource<T>> {
        // The map runs on every emission, including Loading, so each state change is logged and
        // Error checks happen per emission.
        return Transformations.map(liveData) { result ->
            val params = requestInfo.let {
                // For ApiRequestInfo only the params are logged, because the path already appears
                // as the url. Other RequestInfo types log requestKey().
                if (it is ApiRequestInfo) JsonUtil.encode(it.params) else it.requestKey()
            }
            val resultType = when (result) {
                is Resource.Loading<*> -> {
                    "Loading"
                }
                is Resource.Success<*> -> {
                    "Success"
                }
                is Resource.Error<*> -> {
                    "Error"
                }
            }
            Log.d(
                TAG, "\n[Repo-Request-url]: ${requestInfo.url()}" +
                        "\n[Repo-Request-params]: $params" +
                        "\n[Repo-Result-type]: $resultType" +
                        "\n[Repo-Result-data]: ${JsonUtil.encode(result)}"
            )
            var sourceResult: Resource<T> = result
            if (result is Resource.Error) {
                val reason = result.reason
                // Every handler is notified; any one handling it turns the error into an ignored one
                for (handler in exceptionHandlers) {
                    // A reason that is not a ResponseException is passed with the code -1.
                    val ignore =
                        handler.handleException((reason as? ResponseException)?.getCode() ?: -1, reason)
                    if (ignore) {
                        // The error's data is kept and the original reason is wrapped, so
                        // observers can tell a handled error from an unhandled one.
                        sourceResult = Resource.error(IgnoreException(result.reason, "exception handler has handled"), result.data)
                    }
                }
            }
            sourceResult
        }
    }

    /**
     * Handlers are notified in registration order; registerExceptionHandler refuses duplicates.
     */
    private val exceptionHandlers = ArrayList<ResourceExceptionHandler>()

    fun registerExceptionHandler(handler: ResourceExceptionHandler) {
        if (!exceptionHandlers.contains(handler)) {
            exceptionHandlers.add(handler)
        }
    }

    fun unregisterExceptionHandler(handler: ResourceExceptionHandler) {
        exceptionHandlers.remove(handler)
    }

    /** An error of the Retrofit path (MySubscriber) offered to the same handlers; true when one handled it. */
    fun handleException(code: Int, reason: Throwable): Boolean =
        exceptionHandlers.map { it.handleException(code, reason) }.contains(true)

    fun clean() {
        repo.clean()
    }

    companion object {
        private val TAG = AppDataRepository::class.java.simpleName

        /**
         * Lazy, so the DataRepo is built on first use rather than when the class loads; it is
         * shared by the whole process.
         */
        private val repo: DataRepo by lazy {
            DataRepo.getInstance(NetworkExecutor.get(), LocalCache.get())
        }

        /**
         * Set by compareAndSet in init, so only the first call initialises; later calls are
         * ignored even when their arguments differ.
         */
        private val sInitializer = AtomicBoolean(false)
        private lateinit var sInstance: AppDataRepository

        fun get(): AppDataRepository {
            if (!sInitializer.get()) {
                throw IllegalStateException("Not initialized, call AppDataRepository#init(Context) before use it")
            }
            return sInstance
        }

        fun init(
            context: Context,
            baseUrl: String,
            client: OkHttpClient? = null,
            factory: RequestInfoFactory? = null
        ) {
            if (sInitializer.compareAndSet(false, true)) {
                val newFactory = factory ?: run {
                    // A null ANDROID_ID also maps to an empty device id.
                    val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                    // "9774d56d682e549c" is a known shared id reported by some devices, treated as unknown
                    val deviceId = if ("9774d56d682e549c" == androidId || androidId == null) "" else androidId
                    // A failure to read the package info, or a null versionName, falls back to a
                    // fixed string.
                    val versionName = try {
                        context.packageManager.getPackageInfo(context.packageName, 0).versionName
                    } catch (ig: Exception) {
                        null
                    } ?: "WTF"
                    DefaultFactory(deviceId, versionName)
                }
                SessionManager.init(context)
                WebApi.init(baseUrl, client)
                sInstance = AppDataRepository(newFactory)
            }
        }
    }

    /**
     * Used when init receives no factory; every request gets the same device id and version.
     */
    private class DefaultFactory(private val deviceId: String, private val appVersion: String) : RequestInfoFactory {
        override fun buildRequestInfo(path: String, params: Map<String, Any>, headers: Map<String, String>): RequestInfo {
            return ApiRequestInfo(path, params, headers, deviceId, appVersion)
        }
    }
}
