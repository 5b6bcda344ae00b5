package com.vallevel.platform.utils.http.download

import com.vallevel.platform.bean.DownloadInfo

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Watches a download: onNext with each step of progress, _onComplete with the last one when the
 * file is saved; a failure ends it (dispose stops it).
 */
abstract class DownLoadObserver : Observer<DownloadInfo> {
    private var disposable: Disposable? = null
    private var last: DownloadInfo? = null

    override fun onSubscribe(d: Disposable) {
        disposable = d
    }

    override fun onNext(t: DownloadInfo) {
        last = t
    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
        _onError(e)
    }

    override fun onComplete() {
        _onComplete(last)
    }

    fun dispose() {
        disposable?.dispose()
    }

    abstract fun _onComplete(t: DownloadInfo?)

    open fun _onError(e: Throwable) {
    }
}
