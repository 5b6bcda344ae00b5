package com.dorletec.repo.source.remote

import com.dorletec.repo.RequestInfo
import com.google.gson.JsonElement

/**
 * Executes a request against the server and gives the payload of a successful answer.
 * A refused answer is thrown as [ResponseException]; transport failures as IOException.
 */
interface RemoteDataSource {
    @Throws(Exception::class)
    fun execute(requestInfo: RequestInfo): JsonElement?
}
