/*
 * Assembles the JSON body sent with each API call. The caller's params are JSON-encoded and
 * encrypted into a single field, placed next to a timestamp, a sign, device and system fields, a
 * random log token, and anything the caller sets. The sign is recomputed whenever the encrypted
 * data or the timestamp changes, so it always matches both. build() and bodyParams fail until the
 * device id, app version and session are all set.
 */
package com.vallevel.platform.repository

import android.os.Build

import com.vallevel.platform.repository.util.Encrypt
import com.dorletec.encode.json.JsonUtil

import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class RequestBodyBuilder(params: Map<String, Any> = emptyMap()) {
    /**
     * ConcurrentHashMap accepts no null values, and the non-null setter parameters keep it that
     * way.
     */
    private val bodyParamsMap = ConcurrentHashMap<String, Any>()
    /**
     * A new random value per builder, so each ApiRequestInfo carries its own log token.
     */
    private val token = UUID.randomUUID().toString()

    init {
        // The timestamp is not set yet, so this first sign is computed with a missing timestamp.
        // setTimestamp on the next line recomputes it.
        setEncryptedData(Encrypt.encrypt(JsonUtil.encode(params)))
        setTimestamp(System.currentTimeMillis() / 1000)
        setSystem("android")
        setLogToken(token)
        setDeviceManufacturer(Build.MANUFACTURER)
        // Trims leading and trailing space or control characters, then removes all whitespace,
        // e.g. "Pixel 7 Pro" becomes "Pixel7Pro". A null model gives an empty string.
        val model = Build.MODEL?.trim { it <= ' ' }?.replace("\\s*".toRegex(), "") ?: ""
        setModel(model)
        setSystemVersion(Build.VERSION.RELEASE)
    }

    /**
     * The sign is the MD5 of the encrypted data, then the timestamp, then the constant secret,
     * lowercased. A missing field is appended as the text "null".
     */
    private fun calculateSign() {
        val signCode = StringBuilder()
            .append(bodyParamsMap[KEY_ENCRYPTED_DATA])
            .append(bodyParamsMap[KEY_TIMESTAMPS])
            .append(MD5_SIGN)
            .toString()
        val sign: String = Encrypt.encrypt2Md5String(signCode)
        setSign(sign.lowercase(Locale.getDefault()))
    }

    fun setEncryptedData(data: String): RequestBodyBuilder {
        bodyParamsMap[KEY_ENCRYPTED_DATA] = data
        calculateSign()
        return this
    }

    fun setDeviceId(deviceId: String): RequestBodyBuilder {
        bodyParamsMap[KEY_DEVICE_ID] = deviceId
        return this
    }

    /**
     * init passes seconds, not milliseconds, e.g. 1700000000123 ms becomes 1700000000.
     */
    fun setTimestamp(ts: Long): RequestBodyBuilder {
        bodyParamsMap[KEY_TIMESTAMPS] = ts
        calculateSign()
        return this
    }

    fun setSession(session: String): RequestBodyBuilder {
        bodyParamsMap[KEY_SESSION] = session
        return this
    }

    fun setAppVersionName(versionName: String): RequestBodyBuilder {
        bodyParamsMap[KEY_VERSION_NAME] = versionName
        return this
    }

    fun setSystem(system: String): RequestBodyBuilder {
        bodyParamsMap[KEY_SYSTEM] = system
        return this
    }

    /**
     * A sign set here is overwritten by the next setEncryptedData or setTimestamp call.
     */
    fun setSign(sign: String): RequestBodyBuilder {
        bodyParamsMap[KEY_SIGN] = sign
        return this
    }

    fun setLogToken(token: String): RequestBodyBuilder {
        bodyParamsMap[KEY_LOG_TOKEN] = token
        return this
    }

    fun setDeviceManufacturer(manufacturer: String): RequestBodyBuilder {
        bodyParamsMap[KEY_DEVICE] = manufacturer
        return this
    }

    fun setSystemVersion(version: String): RequestBodyBuilder {
        bodyParamsMap[KEY_SYSTEM_VERSION] = version
        return this
    }

    fun setModel(model: String): RequestBodyBuilder {
        bodyParamsMap[KEY_MODEL] = model
        return this
    }

    fun setAliyunDeviceId(deviceId: String): RequestBodyBuilder {
        bodyParamsMap[KEY_ALIYUN_DEVICE_ID] = deviceId
        return this
    }

    fun setUserState(state: String): RequestBodyBuilder {
        bodyParamsMap[KEY_USER_STATE] = state
        return this
    }

    /**
     * Can overwrite any key, including fixed ones such as the sign, without triggering a
     * recomputation.
     */
    fun addParam(key: String, value: String): RequestBodyBuilder {
        bodyParamsMap[key] = value
        return this
    }

    /**
     * The current map is encoded on every call, so changes made after an earlier build() appear in
     * the next body.
     */
    fun build(): RequestBody {
        checkBodyParams()
        val bodyString = JsonUtil.encode(bodyParamsMap)
        return bodyString.toRequestBody(BODY_MEDIA_TYPE.toMediaType())
    }

    override fun toString(): String {
        return "Params: " + JsonUtil.encode(bodyParamsMap)
    }

    private fun checkBodyParams() {
        require(bodyParamsMap.containsKey(KEY_DEVICE_ID)) { "Device id not set" }
        require(bodyParamsMap.containsKey(KEY_VERSION_NAME)) { "App version not set" }
        require(bodyParamsMap.containsKey(KEY_SESSION)) { "Session not set" }
    }

    /**
     * Returns the backing map itself, not a snapshot, so later setter calls show through it.
     */
    val bodyParams: Map<String, Any>
        get() {
            checkBodyParams()
            return bodyParamsMap
        }

    companion object {
        private const val BODY_MEDIA_TYPE = "application/json"
        private const val KEY_ENCRYPTED_DATA = "ciphertext"
        private const val KEY_DEVICE_ID = "deviceId"
        private const val KEY_TIMESTAMPS = "timestamp"
        private const val KEY_SESSION = "session"
        private const val KEY_SYSTEM = "system"
        private const val KEY_VERSION_NAME = "verson"
        private const val KEY_SIGN = "sign"
        private const val KEY_LOG_TOKEN = "log_token"
        private const val KEY_DEVICE = "source_device"
        private const val KEY_MODEL = "source_device_version"
        private const val KEY_SYSTEM_VERSION = "system_version"
        private const val KEY_ALIYUN_DEVICE_ID = "aliyun_deviceId"
        private const val KEY_USER_STATE = "security_user_state"

        /**
         * Appended last to the sign input and never sent in the body.
         */
        private const val MD5_SIGN = "YOUR_SIGN_SECRET"
    }
}
