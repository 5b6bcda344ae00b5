package com.vallevel.platform.api

import com.vallevel.platform.utils.http.ExceptionHandle

/**
 * The outcome of one request handed back to its caller (a view model): the result, or the failure
 * as ExceptionHandle made it. onResponseStart is called, when the caller wants it, as the request
 * goes out.
 */
interface ResultCallBack<T> {

    fun onResponseStart() {
    }

    fun onSuccess(result: T)

    fun onFailure(responseThrowable: ExceptionHandle.ResponseThrowable)
}
