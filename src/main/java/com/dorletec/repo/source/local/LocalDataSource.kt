package com.dorletec.repo.source.local

/**
 * Keeps the last successful payload (as JSON text) of each request key.
 */
interface LocalDataSource {
    fun get(key: String): String?

    fun put(key: String, value: String)

    fun clear()
}
