/*
 * Declares the MVP contract for the SKU picker that works on the map of SkuNewBean lists. The
 * fragment's View calls the Presenter, the Presenter calls the Model, and the Presenter reports
 * back through the View callbacks. Every Model call returns an RxJava Observable. Most Presenter
 * actions take the current selection as a String-keyed map of SkuNewBean lists called cacheData.
 * The Model often wants that selection in another shape, such as separate strings or lists of
 * AddCommonBean or BackLogBean.
 */
package com.vallevel.platform.module.sku

import com.vallevel.library.base.presenter.IBasePresenter
import com.vallevel.library.base.view.IBaseView
import com.vallevel.platform.bean.confirmorder.ConfirmGroupInfoBean
import com.vallevel.platform.bean.confirmorder.ConfirmOrderBean
import com.vallevel.platform.bean.main.shoppingcart.ConfirmPreOrderBean
import com.vallevel.platform.bean.purchase.AddCommonBean
import com.vallevel.platform.bean.purchase.BackLogBean
import com.vallevel.platform.bean.purchase.BaseProductSkuBean
import com.vallevel.platform.bean.purchase.LadderPriceBean
import com.vallevel.platform.bean.purchase.SkuWareHouseBean
import com.vallevel.platform.module.sku.bean.SkuCodeBean
import com.vallevel.platform.module.sku.bean.SkuColorBean
import com.vallevel.platform.module.sku.bean.SkuGarrizoSpecsBean
import com.vallevel.platform.module.sku.bean.SkuNewBean
import com.vallevel.platform.module.sku.bean.SkuProductBasicBean
import com.vallevel.platform.module.sku.bean.SkuSpecsBean

import io.reactivex.Observable

import java.util.ArrayList

interface SkuFragmentContract {
    /**
     * The type argument is the nested View interface below, not Android's View, so results come
     * back through callbacks such as loadCustomDataList and addCartSuccess.
     */
    interface Presenter : IBasePresenter<View> {
        /**
         * isCustom is the same Int flag the Model takes as is_custom or is_coustom; cacheData is
         * the same map shape the confirm and cart methods receive.
         */
        fun getCustomData(skuProductBasicBean: SkuProductBasicBean, cacheData: Map<String, List<SkuNewBean>>, isCustom: Int)
        /**
         * Cart methods below also take liveId per call, so this stored value and those arguments
         * are separate inputs.
         */
        fun setLiveId(liveId: String)

        /**
         * Belongs to the normal confirm path; the View callback that takes the ConfirmOrderBean
         * list is loadConfirmNormalData.
         */
        fun getConfirmSkuNormal(
            saleProductId: String,
            cacheData: Map<String, List<SkuNewBean>>
        )

        /**
         * Model.getGroupConfirm takes the selection as separate order_skus, order_counts and
         * product_money strings rather than this map.
         */
        fun getConfirmSkuGroup(activity_id: String, cacheData: Map<String, List<SkuNewBean>>)

        /**
         * 加入预售商品到购物车
         */
        fun addPreCart(activity_id: String, cacheData: Map<String, List<SkuNewBean>>, liveId: String)

        //加入购物车
        fun addNormalCart(cacheData: Map<String, List<SkuNewBean>>, liveId: String)

        /**
         * warehouse_id is a String here, but Model.setArrivalReminding takes it as Long, so it
         * must be converted before reaching the Model.
         */
        fun postProductSpecsArrivalReminding(saleProductId: String, warehouse_id: String, product_color: String, product_specs: String)
    }

    interface Model {
        //获取商品基础信息
        fun getSkuProductBasicInfo(sale_product_id: String, is_coustom: Int): Observable<SkuProductBasicBean>

        //获取商品仓库信息
        fun getSkuWarehouseData(sale_product_id: String, is_custom: Int): Observable<List<SkuWareHouseBean>>

        /**
         * 获取普通商品颜色分类信息
         */
        fun getSkuColorData(sale_product_id: String, is_custom: Int): Observable<List<SkuColorBean>>

        /**
         * 获取普通商品规格分类信息
         */
        fun getSkuSpecsData(sale_product_id: String, is_custom: Int, warehouse_id: String, color_id: String): Observable<List<SkuSpecsBean>>

        /**
         * Colour, warehouse and specs ids travel as Strings. order_quantity_type also drives
         * SkuNewSkuAdapter, which blocks typing into the count field when it is 1.
         */
        fun getSkuNewSkuData(
                sale_product_id: String,
                is_custom: Int,
                warehouse_id: String,
                color_id: String,
                specs_id: String,
                color_name: String,
                productActivityState: Int,
                order_quantity_type: Int
        ): Observable<List<SkuNewBean>>

        /**
         * Emits a map whose String keys group the LadderPriceBean lists for the requested
         * product_specs.
         */
        fun getSkuLadderPriceData(sale_product_id: String, product_specs: List<String>): Observable<Map<String, List<LadderPriceBean>>>

        /**
         * Emits Any, so a caller can act only on the fact of an emission or an error, not on a
         * typed result.
         */
        fun skuProductPurchaseCheck(saleProductId: String, cacheData: Map<String, List<SkuNewBean>>,
                                    is_custom: Int): Observable<Any>

        fun getGroupConfirm(activity_id: String, order_skus: String, order_counts: String, product_money: String, live_id: String): Observable<ConfirmGroupInfoBean>

        fun addProductToNormalCart(dataList: List<AddCommonBean>, live_id: String): Observable<String>
        /**
         * 商品预售
         */
        fun addProductToPreCart(activity_id: String, backLogList: List<BackLogBean>, liveId: String): Observable<String>

        /**
         * warehouse_id is Long here, unlike the String the Presenter receives.
         */
        fun setArrivalReminding(sale_product_id: String, warehouse_id: Long, product_color: String, product_specs: String): Observable<String>

        fun getProductWithCode(sale_product_id: String): Observable<Map<String, List<SkuCodeBean>>>
        fun getGarriZoSkuNewSkuData(sale_product_id: String, color_id: String, specs_id: String, color_name: String, productActivityState: Int, order_quantity_type: Int): Observable<List<SkuGarrizoSpecsBean>>
    }

    interface View : IBaseView {
        fun loadCustomDataList(data: ArrayList<BaseProductSkuBean>)
        fun loadConfirmNormalData(confirmList: List<ConfirmOrderBean>)
        /**
         * One callback serves both cart paths; the Boolean tells addNormalCart apart from
         * addPreCart results.
         */
        fun addCartSuccess(isNormalCart: Boolean)
        fun submitOrderSuccess(payId: String)
        fun bookingGroupSuccess(confirmOrderBean: ConfirmPreOrderBean)
    }
}
