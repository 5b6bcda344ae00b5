package com.vallevel.platform.repository

import com.dorletec.repo.RequestInfo

/**
 * Makes the [RequestInfo] (URL, signed body, cache key) of each repository request.
 */
interface RequestInfoFactory {
    fun buildRequestInfo(path: String, params: Map<String, Any>, headers: Map<String, String>): RequestInfo
}
