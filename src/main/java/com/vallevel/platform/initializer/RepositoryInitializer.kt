/*
 * Sets up the app's network repository when the process starts, using a content provider's
 * onCreate as the entry point, and keeps track of open activities so later responses can act on
 * them. Lifecycle callbacks fill a stack of created activities and a list of started ones. The
 * request factory stamps each request with the device id, the version name and the push device id.
 * The exception handler reads the top of the activity stack to decide whether to clear the session
 * and open login. Starting an activity while a MainActivity is first in the started list triggers
 * a cache-clear query that is observed once.
 */
package com.vallevel.platform.initializer

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.google.gson.annotations.SerializedName
import com.vallevel.library.base.LoginEvent
import com.vallevel.platform.module.login.v2.view.LoginActivityKt
import com.vallevel.platform.module.main.MainActivity
import com.vallevel.platform.module.main.h5.CustomBarWebActivity
import com.vallevel.platform.repository.ApiRequestInfo
import com.vallevel.platform.repository.AppDataRepository
import com.vallevel.platform.repository.RequestBodyBuilder
import com.vallevel.platform.repository.RequestInfoFactory
import com.vallevel.platform.repository.ResourceExceptionHandler
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.IntentUtil
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.utils.rx.RxBus
import com.dorletec.encode.json.JsonUtil
import com.dorletec.repo.RequestInfo
import com.dorletec.repo.Resource
import com.dorletec.repo.source.remote.SessionManager

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory

import java.util.LinkedList

import okhttp3.RequestBody

/**
 * The CRUD overrides below return null or 0, so this provider serves no data and exists only for
 * its onCreate.
 */
class RepositoryInitializer : ContentProvider() {
    override fun onCreate(): Boolean {
        val context = this.context ?: throw IllegalStateException("Init content provider, but got null context")

        // Tracking only happens when the context is an Application; otherwise the stack stays
        // empty and every peek below returns null.
        if (context is Application) {
            context.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
        }
        RetrofitUtil.init(context)

        AppDataRepository.init(context, "https://appserver.example", RetrofitUtil.sHttpClient, generateRequestFactory(context))
        // The handler is registered on the instance that init has just created.
        AppDataRepository.get().registerExceptionHandler(resourceExceptionHandler)

        return true
    }

    private val activityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityPaused(activity: Activity?) {

        }

        override fun onActivityStarted(activity: Activity?) {
            // The activity is appended, so index 0 is the oldest activity that is still started.
            startedActivitys.add(activity)
            acquireShouldCleanCache()
        }

        override fun onActivityDestroyed(activity: Activity?) {
            // Entries leave the stack only on destroy, not on stop, so it holds every activity
            // that is created and not yet destroyed.
            currentActivityStack.remove(activity)
        }

        override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {

        }

        override fun onActivityStopped(activity: Activity?) {
            startedActivitys.remove(activity)
        }

        override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
            // push adds at the head of the LinkedList, so peek returns the most recently created
            // activity.
            currentActivityStack.push(activity)
        }

        override fun onActivityResumed(activity: Activity?) {
        }

    }

    private val currentActivityStack = LinkedList<Activity?>()
    private val startedActivitys = ArrayList<Activity?>()

    private fun generateRequestFactory(context: Context): RequestInfoFactory {
        // The device id and version name are read once here and captured by the returned factory.
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        // "9774d56d682e549c" is a well-known ANDROID_ID shared by many devices, so it is not used as an id
        val defaultId = if (TextUtils.equals("9774d56d682e549c", androidId) || TextUtils.isEmpty(androidId)) {
            ""
        } else {
            androidId
        }
        // The fixed fallback string is used when versionName is null or the package lookup throws.
        val defaultVersionName = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "WTF"
        } catch (e: Exception) {
            "WTF"
        }

        return object : RequestInfoFactory {
            override fun buildRequestInfo(path: String, params: Map<String, Any>, headers: Map<String, String>): RequestInfo {
                // The push service is queried on every request, so a push device id that appears
                // later is picked up; a null id becomes "".
                val cloudPushService = PushServiceFactory.getCloudPushService()
                return AppRequestInfo(path, params, headers, defaultId, defaultVersionName, cloudPushService.deviceId?:"")
            }
        }
    }

    /**
     * If MainActivity then DetailActivity start, the list is [Main, Detail], and each of those
     * starts fires the request; if a login activity is started first, nothing is sent.
     */
    private fun acquireShouldCleanCache() {
        if (startedActivitys.isEmpty()) {
            return
        }

        if (startedActivitys[0] is MainActivity) {

            val data = AppDataRepository.get()
                    .requestObjectResult("common/clear_cache", emptyMap(), CacheResult::class.java)

            // observeForever needs no lifecycle owner, so the observer must detach itself, which
            // LiveDataBoundObserver does.
            data.observeForever(LiveDataBoundObserver(data))
        }
    }

    private val resourceExceptionHandler = object : ResourceExceptionHandler() {
        // Returning true marks the error as handled here; false leaves it unhandled.
        override fun handleException(code: Int, reason: Throwable): Boolean {
            when (code) {
                900 -> {
                    val topActivity = currentActivityStack.peek()
                    val isWebActivity = topActivity is CustomBarWebActivity
                    return false
                }
                403, 405 -> {
                    val stackTop = currentActivityStack.peek()
                    // The login screen is not relaunched when it is already on top; otherwise the
                    // session is cleared, login opens from the top activity, and a LoginEvent
                    // carrying the code and message is posted.
                    return if (stackTop !is LoginActivityKt) {
                        SessionManager.get().updateSession(null)
                        IntentUtil.lunchLogin(currentActivityStack.peek(), null)
                        RxBus.getIntanceBus().post(LoginEvent(code, reason.message))
                        true
                    } else {
                        false
                    }
                }
                504, 505, 506, 507, 508 -> {
                    val stackTop = currentActivityStack.peek()
                    // These codes get the same steps as 403 and 405.
                    return if (stackTop !is LoginActivityKt) {
                        SessionManager.get().updateSession(null)
                        IntentUtil.lunchLogin(currentActivityStack.peek(), null)
                        RxBus.getIntanceBus().post(LoginEvent(code, reason.message))
                        true
                    } else {
                        false
                    }
                }
                else -> return false
            }
        }
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        return null
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    /**
     * A request description whose cache key, URL and form body are built from the path, the params
     * and the device data passed in by the factory.
     */
    class AppRequestInfo(path: String, params: Map<String, Any>, headers: Map<String, String> = emptyMap(),
                         deviceId: String,
                         versionName: String,
                         val aliyunDeviceId: String
    )
        : ApiRequestInfo(path, params, headers, deviceId, versionName) {

        override fun requestKey(): String {
            // These two paths are keyed by path alone, so calls that differ only in params share
            // one key; any other path is keyed as the path, a dash and the JSON-encoded params.
            return if (path == "/social_homepage/top_product" || path == "product/imagesearch")
                path
            else
                "$path-${JsonUtil.encode(params)}"
        }

        override fun url(): String {
            return path
        }

        override fun body(): RequestBody {
            val session =
                    if (path == "login") "" else SessionManager.get().getCurrent() ?: ""
            // Whitespace is trimmed and then removed throughout, so " Pixel 7 " becomes "Pixel7".
            val model = Build.MODEL?.trim { it <= ' ' }?.replace("\\s*".toRegex(), "") ?: ""

            // 6 is used when tokens or user_state is null.
            val state = CommonUtil.getInstance().tokens?.user_state ?: 6
            return RequestBodyBuilder(this.params)
                    .setDeviceId(deviceId)
                    .setAppVersionName(versionName)
                    .addParam("version", versionName)
                    .setSession(if (session.startsWith("Invalid")) "" else session)
                    .setAliyunDeviceId(aliyunDeviceId)
                    .setSystem("android")
                    .setSystemVersion(Build.VERSION.RELEASE)
                    .setDeviceManufacturer(Build.MANUFACTURER)
                    .setModel(model)
                    .setUserState("$state")
                    .build()
        }
    }

    /**
     * clearType falls back to 0 when the field is absent.
     */
    private data class CacheResult(@SerializedName("clear_type") var clearType: Int? = 0)

    private class LiveDataBoundObserver(private val liveData: LiveData<Resource<CacheResult>>) : Observer<Resource<CacheResult>> {
        override fun onChanged(t: Resource<CacheResult>?) {
            if (t is Resource.Success) {
                if (t.data?.clearType == 1) {
                    AppDataRepository.get().clean()
                }
            }

            // The observer stays attached while the resource is Loading and detaches on the first
            // other state, so each request cleans at most once, and only on Success with clearType
            // 1.
            if (t !is Resource.Loading) {
                this.liveData.removeObserver(this)
            }
        }

    }
}
