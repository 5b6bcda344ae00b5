package com.dorletec.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dorletec.encode.json.JsonUtil
import com.dorletec.repo.source.local.LocalDataSource
import com.dorletec.repo.source.remote.RemoteDataSource
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Runs requests off the main thread. Each request first delivers Loading with the result cached
 * under its key (if any), then Success with the fresh data (which is cached) or Error with the
 * reason and the cached data.
 */
class DataRepo private constructor(
    private val remote: RemoteDataSource,
    private val local: LocalDataSource,
    private val executor: Executor
) {

    fun <T> request(requestInfo: RequestInfo, resultType: Class<T>): LiveData<Resource<T>> {
        return request(requestInfo, TypeToken.get(resultType))
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> requestList(requestInfo: RequestInfo, resultType: Class<T>): LiveData<Resource<List<T>>> {
        return request(requestInfo, TypeToken.getParameterized(List::class.java, resultType) as TypeToken<List<T>>)
    }

    fun <T> request(requestInfo: RequestInfo, resultType: TypeToken<T>): LiveData<Resource<T>> {
        val result = MutableLiveData<Resource<T>>()
        val key = requestInfo.requestKey()
        val cached: T? = local.get(key)?.let { runCatching { decode(JsonUtil.decode(it), resultType) }.getOrNull() }
        result.postValue(Resource.loading(cached))
        executor.execute {
            val resource: Resource<T> = try {
                val payload = remote.execute(requestInfo)
                val data = decode(payload, resultType)
                if (payload != null && !payload.isJsonNull) {
                    local.put(key, JsonUtil.encode(payload))
                }
                Resource.success(data)
            } catch (e: Throwable) {
                Resource.error(e, cached)
            }
            result.postValue(resource)
        }
        return result
    }

    /** Forgets every cached result. */
    fun clean() {
        local.clear()
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> decode(payload: JsonElement?, resultType: TypeToken<T>): T? {
        if (payload == null || payload.isJsonNull) return null
        // A String result takes the payload as text, whatever JSON it is.
        if (resultType.rawType == String::class.java) {
            return (if (payload.isJsonPrimitive) payload.asString else payload.toString()) as T
        }
        return JsonUtil.gson.fromJson<T>(payload, resultType.type)
    }

    companion object {
        @Volatile
        private var sInstance: DataRepo? = null

        /** The first call creates the repository; later calls get the same one. */
        @JvmStatic
        fun getInstance(remote: RemoteDataSource, local: LocalDataSource): DataRepo {
            return sInstance ?: synchronized(this) {
                sInstance ?: DataRepo(remote, local, Executors.newCachedThreadPool()).also { sInstance = it }
            }
        }
    }
}
