/*
 * Narrows the whole normal cart to one product. setSaleProductId must come before getSkuCartData,
 * which fetches the cart through NormalOrderModelImpl. It walks the valid warehouses and their
 * products and collects the size lists of products whose sale_product_id matches. The result is
 * posted to skuListDataLiveData.
 */
package com.vallevel.platform.module.sku.viewmodel

import androidx.lifecycle.MutableLiveData

import com.vallevel.platform.bean.main.shoppingcart.CartProductSkuBean
import com.vallevel.platform.bean.main.shoppingcart.CommonCartDataResult
import com.vallevel.platform.module.main.shoppingcart.model.NormalOrderModelImpl
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.v2.ui.BaseViewModel

/**
 * The SKUs of one product that are in the user's normal cart (what the SKU dialog's cart strip and
 * cart dialog show). Nobody signed in: none.
 */
class SkuCartViewModel : BaseViewModel() {
    private val cartModel = NormalOrderModelImpl()
    private var saleProductId: String = ""

    val skuListDataLiveData = MutableLiveData<List<CartProductSkuBean>>()

    fun setSaleProductId(saleProductId: String) {
        this.saleProductId = saleProductId
    }

    fun getSkuCartData() {
        if (CommonUtil.getInstance().isVisitor) {
            skuListDataLiveData.value = emptyList()
            return
        }
        cartModel.getCartData()
            .doOnSubscribe { addDisposable(it) }
            .subscribe(object : MySubscriber<CommonCartDataResult>() {
                override fun _onNext(t: CommonCartDataResult) {
                    val list = ArrayList<CartProductSkuBean>()
                    // Only validProducts are walked, and null warehouse, product or size lists are
                    // skipped. A product found in two warehouses adds both size lists, so 2 and 3
                    // rows give 5.
                    t.validProducts?.forEach { warehouse ->
                        warehouse.product_list?.forEach { product ->
                            if (product.sale_product_id == saleProductId) {
                                product.product_size_list?.let { list.addAll(it) }
                            }
                        }
                    }
                    skuListDataLiveData.value = list
                }

                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    // Failure posts an empty list, so the cart dialog shows its empty text next to
                    // the server's message.
                    skuListDataLiveData.value = emptyList()
                    updateToastMessage(responseThrowable.responseMessage)
                }
            })
    }
}
