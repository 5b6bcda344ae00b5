package com.vallevel.platform.module.main.video

import com.vallevel.library.base.presenter.IBasePresenter
import com.vallevel.library.base.view.IBaseListView
import com.vallevel.platform.bean.main.video.VideoBean
import com.vallevel.platform.utils.http.HttpResult

import io.reactivex.Observable

/**
 * The product video page: videos of a product (item number) or category a page at a time,
 * collecting the shown product, counting plays and saving a video to the phone.
 */
interface HomeVideoDetailContract {

    interface View : IBaseListView<VideoBean> {
        /** A video download ended (saved or failed). */
        fun downloadEnd()

        /** Download progress in percent. */
        fun loadDownloadProgress(progress: Int)
    }

    interface Presenter : IBasePresenter<View> {
        fun collectionProduct(sale_product_id: String)
        fun unCollectionProduct(sale_product_id: String)

        /** The first page of videos (page numbers restart). */
        fun getData(item_number: String, category_id: String)
        fun getMoreData(item_number: String, category_id: String)
        fun downloadFile(fileUrl: String)

        /** Counts one play of the product's video. */
        fun addUpdateVideoCount(sale_product_id: String)
    }

    interface Model {
        fun collectionProduct(sale_product_id: String): Observable<HttpResult<String>>
        fun unCollectionProduct(sale_product_id: String): Observable<HttpResult<String>>
        fun getProductVideo(index: Int, item_number: String, category_id: String): Observable<List<VideoBean>>
        fun addUpdateVideoCount(sale_product_id: String): Observable<HttpResult<String>>
    }
}
