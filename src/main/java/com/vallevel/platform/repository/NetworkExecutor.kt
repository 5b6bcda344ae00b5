package com.vallevel.platform.repository

import com.dorletec.encode.json.JsonUtil
import com.dorletec.repo.RequestInfo
import com.dorletec.repo.source.remote.RemoteDataSource
import com.dorletec.repo.source.remote.ResponseException
import com.dorletec.repo.source.remote.SessionManager
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.vallevel.platform.repository.util.Encrypt

/**
 * Sends repository requests through [WebApi] and opens the answer: `{ciphertext, session,
 * log_token}`, whose ciphertext holds the envelope `{state, code, message, obj}`. A session in
 * the answer replaces the stored one. Success (state true, code 200) gives `obj`; anything else
 * is thrown as [ResponseException] with code, message and `obj`.
 */
class NetworkExecutor private constructor() : RemoteDataSource {

    override fun execute(requestInfo: RequestInfo): JsonElement? {
        val text = WebApi.post(requestInfo.url(), requestInfo.body())
        val answer = JsonUtil.decode(text, JsonObject::class.java)
            ?: throw JsonParseException("Answer is not a JSON object: $text")
        val ciphertext = answer.stringOrNull("ciphertext")
            ?: throw JsonParseException("Answer without ciphertext: $text")
        val envelope = JsonUtil.decode(Encrypt.decrypt(ciphertext), JsonObject::class.java)
            ?: throw JsonParseException("Envelope is not a JSON object")

        val state = envelope.get("state")?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false
        val code = envelope.get("code")?.takeIf { it.isJsonPrimitive }?.asInt ?: -1
        val message = envelope.stringOrNull("message") ?: ""
        val obj = envelope.get("obj")?.takeIf { !it.isJsonNull }

        val session = answer.stringOrNull("session")
        if (!session.isNullOrEmpty() && code == SUCCESS) {
            SessionManager.get().updateSession(session)
        }
        if (!state || code != SUCCESS) {
            throw ResponseException(code, message, obj)
        }
        return obj
    }

    private fun JsonObject.stringOrNull(key: String): String? {
        val element = get(key) ?: return null
        return if (element.isJsonPrimitive) element.asString else null
    }

    companion object {
        const val SUCCESS = 200

        private val sInstance by lazy { NetworkExecutor() }

        @JvmStatic
        fun get(): NetworkExecutor = sInstance
    }
}
