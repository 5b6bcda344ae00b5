package com.vallevel.platform.module.confirmorder.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.vallevel.common.lifecycle.LiveDataOnceDeliver
import com.vallevel.platform.bean.confirmorder.ConfirmLogisticsData
import com.vallevel.platform.bean.confirmorder.ConfirmShopBean
import com.vallevel.platform.module.confirmorder.v2.contract.NewConfirmOrderContract
import com.vallevel.platform.module.confirmorder.v2.model.NewConfirmOrderModelImpl
import com.vallevel.platform.v2.ui.BaseViewModel

/**
 * Holds the warehouse list for the logistics sheet and one-time change events for single items.
 */
class ChooseLogisticsViewModel : BaseViewModel() {
    private val warehouseItemList = MutableLiveData<List<WarehouseItem>>()
    val warehouseItemListLiveData: LiveData<List<WarehouseItem>> = warehouseItemList

    private val warehouseItemTracker =
        MutableLiveData<LiveDataOnceDeliver<WarehouseTrackerItem>>()
    val warehouseItemTrackerLiveData: LiveData<LiveDataOnceDeliver<WarehouseTrackerItem>> =
        warehouseItemTracker

    private val confirmModel: NewConfirmOrderContract.Model = NewConfirmOrderModelImpl()

    data class WarehouseTrackerItem(
        val warehouseItem: WarehouseItem,
        val selectedLogistics: Logistics?,
        val needPayFee: Boolean,
    )

    fun warehouseCheckedLogisticChanged(
        warehouseItem: WarehouseItem,
        checkedLogistics: Logistics
    ) {
        // A newly checked option always marks the fee as payable. postValue delivers on the main
        // thread, and if several posts land before delivery only the last arrives.
        warehouseItemTracker.postValue(
            LiveDataOnceDeliver(
                WarehouseTrackerItem(
                    warehouseItem,
                    checkedLogistics,
                    true
                )
            )
        )
    }

    fun warehouseLogisticFeeStateChanged(
        warehouseItem: WarehouseItem,
        needPay: Boolean
    ) {
        // Posts only on an actual change, keeping the current selection.
        if (warehouseItem.needPayFee != needPay) {
            warehouseItemTracker.postValue(
                LiveDataOnceDeliver(
                    WarehouseTrackerItem(
                        warehouseItem,
                        warehouseItem.selectedLogistics,
                        needPay
                    )
                )
            )
        }
    }

    fun initWithOriginData(
        bean: ConfirmShopBean?,
        warehouseLogistics: Map<String, List<ConfirmLogisticsData>>
    ) {
        // A null bean posts nothing, leaving any earlier list in place.
        bean ?: return
        val mutableList = mutableListOf<WarehouseItem>()
        var selectedLogistics: Logistics? = null
        // Always builds exactly one warehouse item from the bean.
        mutableList.add(
            WarehouseItem(
                ArrayList<ProductItem>(bean.product_list.size).apply {
                    bean.product_list.forEach {
                        add(ProductItem(it.product_img_url, it.skuList.size))
                    }
                },
                (warehouseLogistics[bean.stationed_user_id.toString()] ?: emptyList()).let { list ->
                    val targetArrayList = ArrayList<Logistics>(list.size)
                    list.forEach {
                        val logistics = Logistics(
                            id = it.id.toLong(),
                            code = it.code,
                            name = it.name,
                            deliveryType = it.type,
                            warehouseId = it.warehouse_id.toLong(),
                            supportedPayType = it.shipping_method_id,
                            logisticsType = it.freight_payment_type,
                            feeAmount = it.freightMoney,
                            dfFeeAmount = it.dfMoney,
                            tecHserviceMoney = it.techServiceMoney
                        )
                        targetArrayList.add(logistics)
                        // Compares the id text with logistics_company_id; if several match the
                        // last wins, and none leaves the selection null.
                        if (it.id.toString() == bean.logistics_company_id) {
                            selectedLogistics = logistics
                        }
                    }
                    targetArrayList
                },
                bean.shop_name,
                bean
            ).apply {
                // freight_payment_type 2 gives needPayFee false; any other value gives true.
                this.needPayFee = bean.freight_payment_type != 2
                this.selectedLogistics = selectedLogistics
            }
        )
        warehouseItemList.postValue(mutableList)
    }

    /**
     * Replaces the whole list with the given items as they are.
     */
    fun mockWarehouseItems(dataList:List<WarehouseItem>) {
        warehouseItemList.postValue(dataList)
    }
}
