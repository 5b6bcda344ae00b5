/*
 * Presenter for the video detail screen: it sends favorite, unfavorite and view-count requests to
 * the model, loads paged video lists into the view, and downloads video files. Each model request
 * is composed with the view's bindToLife transformer and answered through MySubscriber callbacks.
 * Every page that arrives also goes to preLoadVideoFile. That method downloads the page's videos
 * in the background and writes localFilePath back onto the same VideoBean objects the view
 * received.
 */
package com.vallevel.platform.module.main.video.presenter

import com.apkfuns.logutils.LogUtils
import com.vallevel.library.base.presenter.BasePresenter
import com.vallevel.platform.bean.DownloadInfo
import com.vallevel.platform.bean.main.video.VideoBean
import com.vallevel.platform.module.main.video.HomeVideoDetailContract
import com.vallevel.platform.module.main.video.model.HomeVideoDetailModelImpl
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.HttpResult
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.utils.http.download.DownLoadObserver
import com.vallevel.platform.utils.http.download.DownloadManager
import io.reactivex.Observable

class HomeVideoDetailPresenterImpl(mView: HomeVideoDetailContract.View) : BasePresenter<HomeVideoDetailContract.View>(mView), HomeVideoDetailContract.Presenter {
    private val model: HomeVideoDetailContract.Model = HomeVideoDetailModelImpl()
    /**
     * Next page to request. getData resets it to 1, and each successful page load raises it by
     * one, so it is 2 after the first page. A failed load leaves it unchanged, so the next
     * getMoreData asks for the same page again.
     */
    private var index: Int = 1
    override fun collectionProduct(sale_product_id: String) {
        model.collectionProduct(sale_product_id)
                .compose(view!!.bindToLife())
                .subscribe(object : MySubscriber<HttpResult<String>>() {
                    // The success result is ignored; only a failure reaches the user, as a
                    // message.
                    override fun _onNext(tObjet: HttpResult<String>) {

                    }

                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        view?.showMessage("收藏失败")
                    }

                })
    }

    override fun unCollectionProduct(sale_product_id: String) {
        model.unCollectionProduct(sale_product_id)
                .compose(view!!.bindToLife())
                .subscribe(object : MySubscriber<HttpResult<String>>() {
                    override fun _onNext(tObjet: HttpResult<String>) {

                    }

                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        view?.showMessage("取消收藏失败")
                    }

                })
    }

    /**
     * Always asks for page 1, whatever paging came before, and replaces the view's list rather
     * than appending to it.
     */
    override fun getData(item_number: String, category_id: String) {
        index = 1
        model.getProductVideo(1, item_number, category_id)
                .compose(view!!.bindToLife())
                .subscribe(object : MySubscriber<List<VideoBean>>() {
                    override fun _onNext(tObjet: List<VideoBean>) {
                        view!!.loadDataList(tObjet)
                        // Starts background downloads for this page; these beans are the same
                        // instances just handed to the view.
                        preLoadVideoFile(tObjet)
                        index++
                    }

                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        // A failed first page leaves the counter at 1.
                        view!!.loadListDataError()

                    }
                })
    }

    override fun getMoreData(item_number: String, category_id: String) {
        // Uses the counter left by the last successful load, so it should follow a successful
        // getData. Results are appended through loadMoreDataList.
        model.getProductVideo(index, item_number, category_id)
                .compose(view!!.bindToLife())
                .subscribe(object : MySubscriber<List<VideoBean>>() {
                    override fun _onNext(tObjet: List<VideoBean>) {
                        view!!.loadMoreDataList(tObjet)
                        preLoadVideoFile(tObjet)
                        index++
                    }

                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        view!!.loadMoreDataError()
                    }
                })
    }

    /**
     * Downloads one file on demand and reports its progress as a percent. downloadEnd is sent on
     * both completion and error, so the view can leave its downloading state either way.
     */
    override fun downloadFile(fileUrl: String) {
        DownloadManager.getInstance().download(fileUrl, object : DownLoadObserver() {
            override fun _onComplete(downloadInfo: DownloadInfo?) {
                view?.downloadEnd()
                if (downloadInfo != null) {
                    // The saved file's path is the manager's shared directory plus the reported
                    // file name, and that path is passed to updateImageLocal.
                    val path = DownloadManager.filePath + downloadInfo.fileName
                    view?.showMessage("视频下载成功")
                    DownloadManager.getInstance().updateImageLocal(path)
                    LogUtils.d(Thread.currentThread().name + "  _onComplete: ${(downloadInfo.progress.toDouble()) / downloadInfo.total} ")

                }
            }

            override fun onNext(downloadInfo: DownloadInfo) {
                super.onNext(downloadInfo)
                // Progress is multiplied by 100 before the division, so 512 of 2048 bytes gives
                // 51200 / 2048 = 25.0, shown as 25. toInt truncates, so 99.9 shows as 99.
                val progress = (downloadInfo.progress * 100).toDouble() / downloadInfo.total
                view?.loadDownloadProgress(progress.toInt())
                LogUtils.d(Thread.currentThread().name + "  onNext: ${(downloadInfo.progress.toDouble()) / downloadInfo.total} ")
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                view?.showMessage("视频下载失败")
                view?.downloadEnd()

            }
        })
    }

    /**
     * Fire-and-forget: both success and failure are ignored.
     */
    override fun addUpdateVideoCount(sale_product_id: String) {
        model.addUpdateVideoCount(sale_product_id)
                .compose(view!!.bindToLife())
                .subscribe(object : MySubscriber<HttpResult<String>>() {
                    override fun _onNext(tObjet: HttpResult<String>) {

                    }

                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {

                    }
                })
    }

    /**
     * Each bean's URL becomes a download observable, and flatMap merges them, so several downloads
     * may run and report interleaved.
     */
    private fun preLoadVideoFile(fileList: List<VideoBean>) {

        // 预先下载列表中的视频文件，下载完成后记录本地路径
        Observable.fromIterable(fileList)
                .flatMap { Observable.just(it.product_vedio_url) }
                .flatMap { DownloadManager.getInstance().getDownloadObservable(it) }
                .subscribe(object : DownLoadObserver() {
                    override fun onNext(downloadInfo: DownloadInfo) {
                        super.onNext(downloadInfo)
                        // Only a download whose progress has reached its total counts as finished.
                        if (downloadInfo.progress == downloadInfo.total) {
                            // Matches the URL against the whole page, so every bean sharing that
                            // URL gets the same local path.
                            fileList.forEach {
                                if (it.product_vedio_url == downloadInfo.url) {
                                    it.localFilePath = DownloadManager.filePath + downloadInfo.fileName
                                }
                            }
                        }
                    }

                    override fun _onComplete(downloadInfo: DownloadInfo?) {
                        if (downloadInfo != null) {
                            LogUtils.d(DownloadManager.filePath + downloadInfo.fileName)
                        }
                    }
                })
    }
}
