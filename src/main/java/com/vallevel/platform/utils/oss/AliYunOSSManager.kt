/*
 * Uploads a local file to Alibaba Cloud OSS and reports the outcome through LiveData.
 * uploadFileToOss requests an STS token from the repository and feeds it into a MediatorLiveData
 * that starts at Progress. When the token arrives, ossUploadFile builds an OSS client on a one-off
 * background thread and starts an asynchronous put, whose callbacks post Success with the object
 * URL or Failed. The caller's LifecycleOwner is watched so the running put is cancelled when the
 * owner is destroyed, and the companion holds one lazily created shared instance.
 */
package com.vallevel.platform.utils.oss

import android.content.Context
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.vallevel.platform.repository.AppDataRepository
import com.dorletec.repo.Resource
import java.util.concurrent.Executors

class AliYunOSSManager {

    fun uploadFileToOss(context: Context, filePath: String, owner: LifecycleOwner): LiveData<OssResult> {

        Log.d(TAG, filePath)

        // Observers see Progress as soon as they subscribe, before any token result arrives.
        val uploadLiveData = MediatorLiveData<OssResult>().apply {
            value = OssResult.Progress()
        }

        val data = AppDataRepository.get().requestObjectResult("/oss/token/vital", mapOf(), AliYunOSSToken::class.java)

        val tokenObserver: Observer<Resource<AliYunOSSToken>> = object : Observer<Resource<AliYunOSSToken>> {
            override fun onChanged(resource: Resource<AliYunOSSToken>?) {
                // Dropping the source once the token is no longer Loading keeps a later
                // re-emission of the same LiveData from starting a second upload.
                if (resource !is Resource.Loading) {
                    uploadLiveData.removeSource(data)
                }
                when (resource) {
                    is Resource.Success -> {
                        // If Success carries null data, nothing more is emitted and the result
                        // stays at Progress.
                        resource.data?.run {
                            ossUploadFile(context, filePath, this, owner, uploadLiveData)
                        }
                    }
                    is Resource.Error -> {
                        // setValue is used here because source observers run on the main thread,
                        // whereas the OSS callbacks below use postValue.
                        uploadLiveData.value = OssResult.Failed(resource.reason.toString())
                    }
                    else -> {
                    }
                }
            }
        }

        // MediatorLiveData only observes its sources while it has active observers, so the token
        // result is not acted on until the returned LiveData is observed.
        uploadLiveData.addSource(data, tokenObserver)

        return uploadLiveData
    }

    private fun ossUploadFile(context: Context, filePath: String, ossToken: AliYunOSSToken, owner: LifecycleOwner, uploadLiveData: MediatorLiveData<OssResult>) {
        // Each upload has its own task, so its owner cancels only that one.
        var task: OSSAsyncTask<PutObjectResult>? = null
        val executor = Executors.newSingleThreadExecutor()
        // This fires on every lifecycle event but only acts once the owner reaches DESTROYED. If
        // that happens before asyncPutObject has returned, task is still null and nothing is
        // cancelled.
        owner.lifecycle.addObserver(LifecycleEventObserver { source, event ->
            if (source.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                task?.cancel()
                task = null
            }
        })
        executor.execute(object : Runnable {
            override fun run() {
                var credentialProvider: OSSCredentialProvider
                credentialProvider = OSSStsTokenCredentialProvider(ossToken.AccessKeyId, ossToken.AccessKeySecret, ossToken.SecurityToken)
                val conf = ClientConfiguration()
                // 连接超时15秒。
                conf.connectionTimeout = 15 * 1000
                // socket超时15秒。
                conf.socketTimeout = 15 * 1000
                // 最大并发请求数8个。
                conf.maxConcurrentRequest = 8
                // 失败后最大重试2次。
                conf.maxErrorRetry = 2
                // A new client is created for each upload, built from this token's credentials and
                // host.
                val oss = OSSClient(context, ossToken.host, credentialProvider, conf)

                val s = createOssFileKey(ossToken.key, filePathUrl = filePath)

                val put = PutObjectRequest(ossToken.bucketName, s, filePath)


                // task is written here on the executor thread and read by the lifecycle observer
                // and the callbacks.
                task =
                    oss.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                        override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                            // Plain concatenation with no separator added, so endpoint must end
                            // where key can follow. For example, "…/" plus
                            // "logs/photo_1700000000000.jpg".
                            val url = ossToken.endpoint + s
                            uploadLiveData.postValue(OssResult.Success(url))
                            // Clearing the task means a later destruction of the owner does not
                            // cancel a finished upload.
                            task = null
                        }

                        override fun onFailure(
                            request: PutObjectRequest,
                            clientException: ClientException?,
                            serviceException: ServiceException?
                        ) { // 请求异常。
                            // Both exceptions can be non-null together, in which case Failed is
                            // posted twice and the service one wins.
                            if (clientException != null) { // 本地异常，如网络异常等。
                                clientException.printStackTrace()
                                uploadLiveData.postValue(OssResult.Failed(clientException.toString()))
                            }
                            if (serviceException != null) { // 服务异常。
                                uploadLiveData.postValue(OssResult.Failed(serviceException.toString()))
                                Log.e("ErrorCode", serviceException.errorCode)
                                Log.e("RequestId", serviceException.requestId)
                                Log.e("HostId", serviceException.hostId)
                                Log.e("RawMessage", serviceException.rawMessage)
                            }
                        }
                    })
            }
        })
        // The thread ends once this upload has been handed to the client.
        executor.shutdown()
    }

    /**
     * filePathUrl must contain "/", because substring(-1) throws otherwise. For
     * "/sdcard/img/photo.jpg" the file name is "photo.jpg" and the dot is at 5, so the key becomes
     * osskey + "photo_" + millis + ".jpg".
     */
    internal fun createOssFileKey(osskey: String, filePathUrl: String): String {
        val lastIndex = filePathUrl.lastIndexOf("/")
        val path = filePathUrl.substring(lastIndex)
        var fileName = path.replace("/", "")
        var key = ""
        val index = fileName.lastIndexOf(".")
        // With no dot, "photo" becomes "photo_<millis>". A leading dot, as in ".cfg", gives
        // "_<millis>.cfg".
        key = if (index == -1) {
            "" + fileName + "_" + System.currentTimeMillis().toString()
        } else {
            //文件后缀
            fileName.substring(0, index) + "_" + System.currentTimeMillis().toString() + fileName.substring(index)
        }
        // osskey is prepended as-is, so any folder separator must already be part of it.
        key = osskey + key
        return key
    }

    companion object {
        var TAG = AliYunOSSManager::class.java.name.toString()

        /**
         * Created once on first access, under lazy's default synchronized mode.
         */
        private val sInstance: AliYunOSSManager by lazy {
            AliYunOSSManager()
        }

        fun get(): AliYunOSSManager {
            return sInstance
        }

        /**
         * Shortcut that routes through the shared instance.
         */
        fun uploadFile(context: Context, filePath: String, owner: LifecycleOwner): LiveData<OssResult> {
            return sInstance.uploadFileToOss(context, filePath, owner)
        }
    }
}
