/*
 * Describes one API call: the URL is the path, the request key joins the path with the JSON of
 * params, and the JSON body comes from one RequestBodyBuilder that is created on first use and
 * then shared by body() and bodyParams().
 */
package com.vallevel.platform.repository

import com.dorletec.encode.json.JsonUtil
import com.dorletec.repo.RequestInfo
import com.dorletec.repo.source.remote.SessionManager

import okhttp3.RequestBody

open class ApiRequestInfo(
    val path: String,
    val params: Map<String, Any>,
    val headers: Map<String, String> = emptyMap(),
    val deviceId: String,
    val versionName: String
) : RequestInfo() {
    override fun url(): String = path

    private var builder: RequestBodyBuilder? = null

    override fun body(): RequestBody {
        return createBodyBuilder().build()
    }

    /**
     * The key is built from the raw params only, so device, session and timestamp fields play no
     * part in it.
     */
    override fun requestKey(): String = path + "-" + JsonUtil.encode(params)

    fun bodyParams(): Map<String, Any> {
        return createBodyBuilder().bodyParams
    }

    /**
     * Synchronized so that concurrent first calls create a single builder. The session is read
     * only once, so a later session change does not reach an already built instance. For the path
     * "login" the session is always empty.
     */
    @Synchronized
    private fun createBodyBuilder(): RequestBodyBuilder {
        if (builder == null) {
            val builder = RequestBodyBuilder(params)
                .setDeviceId(deviceId)
                .setAppVersionName(versionName)
                .addParam("version", versionName)
            /*登录接口需要单独处理session*/
            val session: String = if (path == "login") "" else (SessionManager.get().current ?: "")
            // A session marked as invalid is sent as empty
            builder.setSession(if (session.startsWith("Invalid")) "" else session)
            this.builder = builder
        }
        return builder!!
    }
}
