/*
 * Sends the video page's server requests: adding a product to the collection, removing it,
 * fetching a page of product videos, and updating a play count. Each method clears the paramsMap
 * inherited from BaseModel and fills in that call's keys. It then passes getParams(paramsMap) to
 * the matching RetrofitUtil call and composes the reply with an RxResultCompat step and
 * RxSchedulerHepler.io_main(). The string replies use handleHttpResult and the video list uses
 * handleBaseListResult. Clearing first keeps the keys of an earlier call, such as index or
 * category_id, out of the next request.
 */
package com.vallevel.platform.module.main.video.model

import com.vallevel.platform.bean.main.video.VideoBean
import com.vallevel.platform.module.base.BaseModel
import com.vallevel.platform.module.main.video.HomeVideoDetailContract
import com.vallevel.platform.utils.http.HttpResult
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.utils.http.RxResultCompat
import com.vallevel.platform.utils.http.RxSchedulerHepler

import io.reactivex.Observable

/**
 * The video page's requests: the videos (/product/videos), collecting and uncollecting the shown
 * product, and the play count.
 */
class HomeVideoDetailModelImpl : BaseModel(), HomeVideoDetailContract.Model {

    override fun collectionProduct(sale_product_id: String): Observable<HttpResult<String>> {
        paramsMap.clear()
        paramsMap["sale_product_id"] = sale_product_id
        return RetrofitUtil.getDefault().getAddCollect(getParams(paramsMap))
            .compose(RxResultCompat.handleHttpResult(String::class.java))
            .compose(RxSchedulerHepler.io_main())
    }

    override fun unCollectionProduct(sale_product_id: String): Observable<HttpResult<String>> {
        paramsMap.clear()
        paramsMap["sale_product_id"] = sale_product_id
        return RetrofitUtil.getDefault().getRemoveCollect(getParams(paramsMap))
            .compose(RxResultCompat.handleHttpResult(String::class.java))
            .compose(RxSchedulerHepler.io_main())
    }

    override fun getProductVideo(index: Int, item_number: String, category_id: String): Observable<List<VideoBean>> {
        paramsMap.clear()
        // The caller picks the page through index; every request asks for PAGE_SIZE (10) videos
        // and also sends item_number and category_id.
        paramsMap["index"] = index
        paramsMap["pageSize"] = PAGE_SIZE
        paramsMap["item_number"] = item_number
        paramsMap["category_id"] = category_id
        return RetrofitUtil.getDefault().getProductVideo(getParams(paramsMap))
            .compose(RxResultCompat.handleBaseListResult(VideoBean::class.java))
            .compose(RxSchedulerHepler.io_main())
    }

    override fun addUpdateVideoCount(sale_product_id: String): Observable<HttpResult<String>> {
        paramsMap.clear()
        paramsMap["sale_product_id"] = sale_product_id
        return RetrofitUtil.getDefault().updateVideoCount(getParams(paramsMap))
            .compose(RxResultCompat.handleHttpResult(String::class.java))
            .compose(RxSchedulerHepler.io_main())
    }

    companion object {
        private const val PAGE_SIZE = 10
    }
}
