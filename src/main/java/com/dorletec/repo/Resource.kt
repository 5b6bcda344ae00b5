package com.dorletec.repo

/**
 * State of one request as the repository delivers it: loading (possibly with cached data),
 * success with the decoded data, or error with its reason (and any cached data).
 */
sealed class Resource<out T>(val data: T?) {

    class Loading<out T>(data: T? = null) : Resource<T>(data)

    class Success<out T>(data: T?) : Resource<T>(data)

    class Error<out T>(val reason: Throwable, data: T? = null) : Resource<T>(data)

    /**
     * Same state, data converted; the reason of an error is kept.
     */
    fun <R> map(transform: (T?) -> R?): Resource<R> {
        return when (this) {
            is Loading -> Loading(transform(data))
            is Success -> Success(transform(data))
            is Error -> Error(reason, transform(data))
        }
    }

    override fun toString(): String {
        return when (this) {
            is Loading -> "Loading[data=$data]"
            is Success -> "Success[data=$data]"
            is Error -> "Error[reason=$reason, data=$data]"
        }
    }

    companion object {
        @JvmStatic
        fun <T> loading(data: T?): Resource<T> = Loading(data)

        @JvmStatic
        fun <T> success(data: T?): Resource<T> = Success(data)

        @JvmStatic
        fun <T> error(reason: Throwable, data: T?): Resource<T> = Error(reason, data)
    }
}
