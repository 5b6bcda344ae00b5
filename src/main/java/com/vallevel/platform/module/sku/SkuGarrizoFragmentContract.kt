/*
 * Declares the MVP contract for the Garrizo SKU picker: a Presenter for cart, confirm and gift
 * actions, a Model, and a View that receives their results. The Model has the same method
 * signatures as SkuFragmentContract.Model, including those that still take the SkuNewBean map. The
 * Presenter has no pre-sale, group-confirm or arrival-reminder actions. Each of its actions takes
 * one chosen SkuGarrizoSpecsBean, and results come back through the three View callbacks.
 */
package com.vallevel.platform.module.sku

import com.vallevel.library.base.presenter.IBasePresenter
import com.vallevel.library.base.view.IBaseView
import com.vallevel.platform.bean.confirmorder.ConfirmGroupInfoBean
import com.vallevel.platform.bean.confirmorder.ConfirmOrderBean
import com.vallevel.platform.bean.confirmorder.ConfirmOrderSkuListBean
import com.vallevel.platform.bean.purchase.AddCommonBean
import com.vallevel.platform.bean.purchase.BackLogBean
import com.vallevel.platform.bean.purchase.LadderPriceBean
import com.vallevel.platform.bean.purchase.SkuWareHouseBean
import com.vallevel.platform.module.sku.bean.SkuCodeBean
import com.vallevel.platform.module.sku.bean.SkuColorBean
import com.vallevel.platform.module.sku.bean.SkuGarrizoSpecsBean
import com.vallevel.platform.module.sku.bean.SkuNewBean
import com.vallevel.platform.module.sku.bean.SkuProductBasicBean
import com.vallevel.platform.module.sku.bean.SkuSpecsBean

import io.reactivex.Observable

/**
 * Unlike SkuFragmentContract, the presenter here works on a single SkuGarrizoSpecsBean, not a map
 * of SkuNewBean lists.
 */
interface SkuGarrizoFragmentContract {
    interface Presenter : IBasePresenter<View> {
        /**
         * Model.addProductToNormalCart takes a List of AddCommonBean, so the single bean has to be
         * turned into that list form before the call.
         */
        fun addNormalCart(specsBean: SkuGarrizoSpecsBean, liveId: String)
        /**
         * Stored separately from the liveId passed to addNormalCart.
         */
        fun setLiveId(liveId: String)

        /**
         * Adds stationed_user_id, which the SkuFragmentContract version lacks; the resulting
         * ConfirmOrderBean list reaches the View through loadConfirmNormalData.
         */
        fun getConfirmSkuNormal(
                saleProductId: String,
                stationed_user_id: String,
                specsBean: SkuGarrizoSpecsBean
        )
        /**
         * The View's addGiftSuccess receives a ConfirmOrderSkuListBean, a different type from the
         * SkuGarrizoSpecsBean passed in here.
         */
        fun addGift(specsBean: SkuGarrizoSpecsBean)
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

        fun getSkuLadderPriceData(sale_product_id: String, product_specs: List<String>): Observable<Map<String, List<LadderPriceBean>>>

        /**
         * Still takes the String-keyed map of SkuNewBean lists, while this contract's Presenter
         * only passes single SkuGarrizoSpecsBean values.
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
         * warehouse_id is a Long here, while the ids in getSkuSpecsData and getSkuNewSkuData are
         * Strings.
         */
        fun setArrivalReminding(sale_product_id: String, warehouse_id: Long, product_color: String, product_specs: String): Observable<String>

        fun getProductWithCode(sale_product_id: String): Observable<Map<String, List<SkuCodeBean>>>
        /**
         * Unlike getSkuNewSkuData, takes no is_custom or warehouse_id, and returns
         * SkuGarrizoSpecsBean rows.
         */
        fun getGarriZoSkuNewSkuData(sale_product_id: String, color_id: String, specs_id: String, color_name: String, productActivityState: Int, order_quantity_type: Int): Observable<List<SkuGarrizoSpecsBean>>
    }

    /**
     * Offers only confirm, cart and gift callbacks; loadCustomDataList, submitOrderSuccess and
     * bookingGroupSuccess from the other contract are absent.
     */
    interface View : IBaseView {
        fun loadConfirmNormalData(confirmList: List<ConfirmOrderBean>)
        fun addCartSuccess(isNormalCart: Boolean)
        fun addGiftSuccess(giftSkuBean: ConfirmOrderSkuListBean)
    }
}
