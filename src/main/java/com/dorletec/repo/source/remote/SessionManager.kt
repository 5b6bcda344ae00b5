package com.dorletec.repo.source.remote

import android.content.Context
import android.content.SharedPreferences

/**
 * Holds the session the server issued at sign-in; it is sent with every request and kept across
 * restarts. Updating with null or "" forgets it.
 */
class SessionManager private constructor(private val preferences: SharedPreferences) {

    @Volatile
    private var session: String? = preferences.getString(KEY_SESSION, null)

    /** The session in use, null when there is none. */
    @get:JvmName("currentSession")
    val current: String?
        get() = session

    fun getCurrent(): String? = session

    @Synchronized
    fun updateSession(newSession: String?) {
        session = if (newSession.isNullOrEmpty()) null else newSession
        preferences.edit().apply {
            if (session == null) remove(KEY_SESSION) else putString(KEY_SESSION, session)
        }.apply()
    }

    companion object {
        private const val PREFERENCES_NAME = "dorletec_repo_session"
        private const val KEY_SESSION = "session"

        @Volatile
        private var sInstance: SessionManager? = null

        /** Later calls keep the first instance. */
        fun init(context: Context) {
            if (sInstance == null) {
                synchronized(this) {
                    if (sInstance == null) {
                        sInstance = SessionManager(
                            (context.applicationContext ?: context).getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
                        )
                    }
                }
            }
        }

        fun get(): SessionManager {
            return sInstance ?: throw IllegalStateException("Not initialized, call SessionManager#init(Context) before use it")
        }
    }
}
