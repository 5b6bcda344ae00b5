/*
 * Builds the request for one page of gift products, fifty items per page, and returns an
 * Observable of the unwrapped product list.
 */
package com.vallevel.platform.module.confirmorder.v2.model

import com.vallevel.platform.bean.confirmorder.ConfrimOrderProductGiftBean
import com.vallevel.platform.utils.ParamsUtil
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.utils.http.RxResultCompat
import com.vallevel.platform.utils.http.RxSchedulerHepler
import io.reactivex.Observable
import java.util.UUID

class ConfrimOrderProductGiftPageResponse {
    /**
     * Created once per instance, so every page requested through the same instance sends the same
     * random token to ParamsUtil.getMapRequest.
     */
    private val token = UUID.randomUUID().toString()

    fun getProductGiftData(pageIndex: Int): Observable<List<ConfrimOrderProductGiftBean>> {
        // pageIndex is sent unchanged. The page size is fixed, so callers can only choose which
        // page they want.
        val map = mapOf(
                "index" to pageIndex,
                "pageSize" to 50
        )
        return RetrofitUtil.getDefault()
                .getConfirmOrderProductGiftData(ParamsUtil.getMapRequest(map, token))
                .compose(RxResultCompat.handleBaseListResult(ConfrimOrderProductGiftBean::class.java))
                .compose(RxSchedulerHepler.io_main())

    }
}
