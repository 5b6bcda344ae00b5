/*
 * Sets up the request layer when the provider is created: onCreate reads the Android ID and app
 * version once, captures them in a RequestInfoFactory and passes it with the API host to
 * AppDataRepository.init. Every request the factory builds is an AppRequestInfo, whose body adds
 * device, version, session and build fields to the caller's params.
 */
package com.vallevel.live.initializer

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.Settings

import com.vallevel.platform.repository.AppDataRepository
import com.vallevel.platform.repository.RequestBodyBuilder
import com.vallevel.platform.repository.RequestInfoFactory
import com.dorletec.encode.json.JsonUtil
import com.dorletec.repo.RequestInfo
import com.dorletec.repo.source.remote.SessionManager

import okhttp3.RequestBody

class RepositoryInitializer : ContentProvider() {

    override fun onCreate(): Boolean {
        val context = context ?: throw IllegalStateException("Init content provider, but got null context")
        val apiHost = "https://api.example"
        val requestFactory: RequestInfoFactory = generateRequestFactory(context)
        AppDataRepository.init(context, apiHost, factory = requestFactory)
        return true
    }

    /**
     * No data is served: query, getType and insert return null, and delete and update report zero
     * rows changed.
     */
    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    private fun generateRequestFactory(context: Context): RequestInfoFactory {
        // Computed once here and captured by the factory below, so every request reuses the same
        // values without reading Settings again.
        val deviceId: String

        val aliyunDeviceId: String? = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        var appVersion = "WTF"
        // "9774d56d682e549c" is an ANDROID_ID shared by many devices, so it is not usable as an id
        deviceId = if ("9774d56d682e549c" == aliyunDeviceId || aliyunDeviceId == null) "" else aliyunDeviceId
        // If the package lookup throws or versionName is null, appVersion keeps its initial value
        // and requests still go out.
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            if (packageInfo.versionName != null) {
                appVersion = packageInfo.versionName
            }
        } catch (e: Exception) {
        }

        // Copied into a val so the anonymous factory captures a fixed value, not the mutable var.
        val version = appVersion
        return object : RequestInfoFactory {
            override fun buildRequestInfo(path: String, params: Map<String, Any>, headers: Map<String, String>): RequestInfo {
                return AppRequestInfo(path, params, headers, deviceId = deviceId, versionName = version,
                    aliyunDeviceId = "")
            }
        }
    }

    internal class AppRequestInfo constructor(
        val path: String, val params: Map<String, Any>,
        val headers: Map<String, String> = emptyMap(),
        val deviceId: String, val versionName: String, val aliyunDeviceId: String
    ) : RequestInfo() {
        override fun requestKey(): String {
            // Requests with equal path and params get equal keys: the key is the path, a hyphen,
            // then JsonUtil's encoding of params.
            return "$path-${JsonUtil.encode(params)}"
        }

        override fun body(): RequestBody {
            val session: String
            // The login request carries no session; other requests use SessionManager's current
            // session, or an empty string when there is none.
            if (path == "login") {
                session = ""
            } else {
                val current = SessionManager.get().current
                session = current ?: "";
            }
            // A session beginning with "Invalid" is sent as empty; the model is trimmed and
            // stripped of all whitespace, so " AB 12 " becomes "AB12".
            return RequestBodyBuilder(params)
                .setDeviceId(deviceId)
                .setAppVersionName(versionName)
                .addParam("version", versionName)
                .setSession(if (session.startsWith("Invalid")) "" else session)
                .setAliyunDeviceId(aliyunDeviceId)
                .setSystem("android").setSystemVersion(Build.VERSION.RELEASE)
                .setDeviceManufacturer(Build.MANUFACTURER)
                .setModel(Build.MODEL?.trim { it <= ' ' }?.replace("\\s*".toRegex(), "") ?: "")
                .setUserState("6")
                .build()
        }

        override fun url(): String {
            return path
        }


    }
}
