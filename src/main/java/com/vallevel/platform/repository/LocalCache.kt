package com.vallevel.platform.repository

import com.dorletec.repo.source.local.LocalDataSource

/**
 * In-memory cache of the last payload of each request key (the most recent [MAX_ENTRIES] keys).
 * The server can ask for it to be emptied ("common/clear_cache").
 */
class LocalCache private constructor() : LocalDataSource {

    private val entries = object : LinkedHashMap<String, String>(16, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, String>?): Boolean {
            return size > MAX_ENTRIES
        }
    }

    @Synchronized
    override fun get(key: String): String? = entries[key]

    @Synchronized
    override fun put(key: String, value: String) {
        entries[key] = value
    }

    @Synchronized
    override fun clear() {
        entries.clear()
    }

    companion object {
        private const val MAX_ENTRIES = 200

        private val sInstance by lazy { LocalCache() }

        @JvmStatic
        fun get(): LocalCache = sInstance
    }
}
