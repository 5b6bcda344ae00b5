/*
 * Builds three network requests for one mall: a paged product search, the mall's details and its
 * recommended products. Each request wraps its parameter map with ParamsUtil.getMapRequest and
 * this instance's token, calls the matching RetrofitUtil service method, and unwraps the base
 * result into the expected bean through RxResultCompat.handleBaseResult. It then applies
 * RxSchedulerHepler.io_main(). The two list requests finish by mapping the bean to its list field.
 */
package com.vallevel.platform.module.main.shop

import com.vallevel.platform.bean.ShopCommendProductBean
import com.vallevel.platform.bean.main.shop.ShopCommendProductListInfo
import com.vallevel.platform.bean.main.shop.ShopInfo
import com.vallevel.platform.bean.main.shop.ShopListInfo
import com.vallevel.platform.home.data.bean.HomeProductInfo
import com.vallevel.platform.utils.ParamsUtil
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.utils.http.RxResultCompat
import com.vallevel.platform.utils.http.RxSchedulerHepler
import io.reactivex.Observable
import java.util.UUID

class ShopPageResponse {

    /**
     * Created once per instance, so every request made through the same ShopPageResponse sends the
     * same token, and a new instance gets a new one.
     */
    private val token = UUID.randomUUID().toString()

    fun getProductData(mallId: Long, pageIndex: Int, sortType: Int, searchKey: String): Observable<List<HomeProductInfo>> {
        // Page size is fixed at 10. The caller supplies pageIndex and keeps track of which page
        // comes next.
        val map: Map<String, Any?> = mapOf("mall_id" to mallId, "pageIndex" to pageIndex, "pageSize" to 10, "keyword" to searchKey, "sort_type" to sortType)
        return RetrofitUtil
                .getDefault()
                .getShopProductData(ParamsUtil.getMapRequest(map, token))
                .compose(RxResultCompat.handleBaseResult(ShopListInfo::class.java))
                .compose(RxSchedulerHepler.io_main())
                .map { it.list }
    }

    fun getMallInfo(mallId: Long): Observable<ShopInfo> {
        val map: Map<String, Any?> = mapOf("mall_id" to mallId)
        return RetrofitUtil
                .getDefault()
                .getShopMallInfo(ParamsUtil.getMapRequest(map, token))
                .compose(RxResultCompat.handleBaseResult(ShopInfo::class.java))
                .compose(RxSchedulerHepler.io_main())
    }

    /**
     * The mall id is the only parameter. The result is unwrapped from ShopCommendProductListInfo
     * to its list.
     */
    fun getCommendProductData(mallId: Long): Observable<List<ShopCommendProductBean>> {
        val map: Map<String, Any?> = mapOf("mall_id" to mallId)
        return RetrofitUtil
                .getDefault()
                .getShopCommendProductData(ParamsUtil.getMapRequest(map, token))
                .compose(RxResultCompat.handleBaseResult(ShopCommendProductListInfo::class.java))
                .compose(RxSchedulerHepler.io_main())
                .map { it.list }
    }

}
