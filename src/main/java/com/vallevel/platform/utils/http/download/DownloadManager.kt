package com.vallevel.platform.utils.http.download

import android.content.Intent
import android.net.Uri
import android.os.Environment

import com.blankj.utilcode.util.Utils
import com.vallevel.platform.bean.DownloadInfo

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.OkHttpClient
import okhttp3.Request

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Downloads a file (a product video) into the pictures folder (filePath), reporting its progress,
 * and tells the gallery about it.
 */
class DownloadManager private constructor() {

    private val client = OkHttpClient.Builder().addInterceptor(backend.BackendRedirect()).build()

    /** Fetches the url into filePath + its file name; progress on the main thread (no url: an error). */
    fun download(url: String?, observer: DownLoadObserver) {
        getDownloadObservable(url).subscribe(observer)
    }

    /**
     * The download of url as a stream of its progress (the same DownloadInfo, more bytes each
     * time), saved into filePath + its file name; runs when subscribed, reports on the main thread.
     */
    fun getDownloadObservable(url: String?): Observable<DownloadInfo> {
        // read on the caller's (main) thread: the app is looked up with a main-thread handler
        val folder = filePath
        return Observable.create<DownloadInfo> { emitter ->
            if (url.isNullOrEmpty()) {
                throw IOException("下载地址为空")
            }
            val info = DownloadInfo(url)
            info.fileName = Uri.parse(url).lastPathSegment ?: "download_${System.currentTimeMillis()}"
            val response = client.newCall(Request.Builder().url(url).build()).execute()
            val body = response.body
            if (!response.isSuccessful || body == null) {
                response.close()
                throw IOException("下载失败: " + response.code)
            }
            info.total = body.contentLength()
            val dir = File(folder)
            dir.mkdirs()
            body.byteStream().use { input ->
                FileOutputStream(File(dir, info.fileName!!)).use { output ->
                    val buffer = ByteArray(8192)
                    var read = input.read(buffer)
                    while (read >= 0 && !emitter.isDisposed) {
                        output.write(buffer, 0, read)
                        info.progress += read
                        emitter.onNext(info)
                        read = input.read(buffer)
                    }
                }
            }
            emitter.onComplete()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /** Lets the gallery see a saved file. */
    fun updateImageLocal(path: String) {
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(File(path)))
        Utils.getApp().sendBroadcast(intent)
    }

    companion object {
        private val INSTANCE by lazy { DownloadManager() }

        /** The folder downloads are saved in (ends with a separator). */
        @JvmStatic
        val filePath: String
            get() = (Utils.getApp().getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath
                ?: Utils.getApp().filesDir.absolutePath) + File.separator

        @JvmStatic
        fun getInstance(): DownloadManager = INSTANCE
    }
}
