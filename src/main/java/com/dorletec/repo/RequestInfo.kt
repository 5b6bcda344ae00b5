package com.dorletec.repo

import okhttp3.RequestBody

/**
 * One request of the repository: where it goes, what it sends, and the key its result is cached
 * under.
 */
abstract class RequestInfo {
    /** Path (or full URL) of the request, resolved against the repository's base URL. */
    abstract fun url(): String

    abstract fun body(): RequestBody

    /** Requests with the same key share one cached result. */
    abstract fun requestKey(): String
}
