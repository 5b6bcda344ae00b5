/*
 * Holds the logistics sheet's state: the list of warehouse rows and a stream of one-shot tracker
 * events. Both are posted with postValue, so callers on any thread reach observers on the main
 * thread, and several posts before the main thread runs deliver only the last. Two initializers
 * turn the confirm page's data into rows: initWithOriginData makes a single row for a v2 merchant,
 * and initWithStationedData makes one row per v1 warehouse while recording which warehouse each
 * row stands for. The two change methods wrap a row and its new state in LiveDataOnceDeliver,
 * which the fragment consumes to update the row and pass the choice to the page's view model.
 */
package com.vallevel.platform.module.confirmorder.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.vallevel.live.model.LiveDataOnceDeliver
import com.vallevel.platform.bean.confirmorder.ConfirmLogisticsData
import com.vallevel.platform.bean.confirmorder.ConfirmOrderWarehouseBean
import com.vallevel.platform.bean.confirmorder.ConfirmShopBean
import com.vallevel.platform.bean.confirmorder.StationedUserItemData
import com.vallevel.platform.module.confirmorder.v2.contract.NewConfirmOrderContract
import com.vallevel.platform.module.confirmorder.v2.model.NewConfirmOrderModelImpl
import com.vallevel.platform.v2.ui.BaseViewModel

class ChooseLogisticsViewModel : BaseViewModel() {
    /**
     * Mutable streams stay private; observers get the read-only LiveData views.
     */
    private val warehouseItemList = MutableLiveData<List<WarehouseItem>>()
    val warehouseItemListLiveData: LiveData<List<WarehouseItem>> = warehouseItemList

    private val warehouseItemTracker =
        MutableLiveData<LiveDataOnceDeliver<WarehouseTrackerItem>>()
    val warehouseItemTrackerLiveData: LiveData<LiveDataOnceDeliver<WarehouseTrackerItem>> =
        warehouseItemTracker

    private val confirmModel: NewConfirmOrderContract.Model = NewConfirmOrderModelImpl()

    /**
     * needPayFee is the state the row should take; the fragment passes its inverse on to the page
     * view model.
     */
    data class WarehouseTrackerItem(
        val warehouseItem: WarehouseItem,
        val selectedLogistics: Logistics?,
        val needPayFee: Boolean,
    )

    /**
     * Always posts needPayFee as true, whatever the row's current flag: a row at false that picks
     * new logistics ends up true, and the page receives false as the third argument.
     */
    fun warehouseCheckedLogisticChanged(
        warehouseItem: WarehouseItem,
        checkedLogistics: Logistics
    ) {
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

    /**
     * Posts only on a real change and keeps the row's current selection, which may be null; e.g. a
     * row at true toggled to true posts nothing, toggled to false posts one event.
     */
    fun warehouseLogisticFeeStateChanged(
        warehouseItem: WarehouseItem,
        needPay: Boolean
    ) {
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
        // A null merchant returns before posting, so observers keep the previous list.
        bean ?: return
        val mutableList = mutableListOf<WarehouseItem>()
        var selectedLogistics: Logistics? = null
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
                            supportedPayType = it.freight_payment_type,
                            logisticsType = it.shipping_method_id,
                            feeAmount = it.freightMoney,
                            dfFeeAmount = it.dfMoney,
                            tecHserviceMoney = it.techServiceMoney
                        )
                        targetArrayList.add(logistics)
                        // Ids are compared as strings: an id of 12 matches a logistics_company_id
                        // of "12". If several match, the last one wins.
                        if (it.id.toString() == bean.logistics_company_id) {
                            selectedLogistics = logistics
                        }
                    }
                    targetArrayList
                },
                bean.shop_name,
                bean
            ).apply {
                // A freight_payment_type of 2 clears needPayFee; every other value, 0 included,
                // sets it.
                this.needPayFee = bean.freight_payment_type != 2
                this.selectedLogistics = selectedLogistics
            }
        )
        warehouseItemList.postValue(mutableList)
    }

    /**
     * The warehouses of the v1 confirm page's merchant, by the ConfirmShopBean that stands for each
     * in the sheet (compared by identity).
     */
    private val v1Warehouses = HashMap<ConfirmShopBean, ConfirmOrderWarehouseBean>()

    /**
     * The v1 warehouse a sheet row stands for, or null for a row of the v2 page.
     */
    fun originalWarehouse(item: WarehouseItem): ConfirmOrderWarehouseBean? = v1Warehouses[item.originalWarehouseBean]

    /**
     * The v1 confirm page (ConfirmOrderActivity) edits a merchant with several warehouses: one row per
     * warehouse, its logistics from [warehouseLogistics] keyed by warehouse id. Each row's
     * ConfirmShopBean carries the warehouse's name, chosen logistics and payment type. A null item
     * posts nothing.
     */
    fun initWithStationedData(
        item: StationedUserItemData?,
        warehouseLogistics: Map<String, List<ConfirmLogisticsData>>
    ) {
        item ?: return
        // Clearing drops the beans of an earlier call, so originalWarehouse cannot match rows from
        // a previous showing.
        v1Warehouses.clear()
        val mutableList = mutableListOf<WarehouseItem>()
        item.warehouseList.forEach { warehouse ->
            val shopBean = ConfirmShopBean().apply {
                shop_name = warehouse.warehouse_name
                logistics_company_id = warehouse.logistics_company_id
                freight_payment_type = warehouse.freight_payment_type
            }
            v1Warehouses[shopBean] = warehouse
            var selectedLogistics: Logistics? = null
            val logisticsList = ArrayList<Logistics>()
            (warehouseLogistics[warehouse.warehouse_id.toString()] ?: emptyList()).forEach {
                val logistics = Logistics(
                    id = it.id.toLong(),
                    code = it.code,
                    name = it.name,
                    deliveryType = it.type,
                    warehouseId = it.warehouse_id.toLong(),
                    supportedPayType = it.freight_payment_type,
                    logisticsType = it.shipping_method_id,
                    feeAmount = it.freightMoney,
                    dfFeeAmount = it.dfMoney,
                    tecHserviceMoney = it.techServiceMoney
                )
                logisticsList.add(logistics)
                // Here the id is compared with the warehouse's logistics_company_id directly, not
                // as strings; the last match wins.
                if (it.id == warehouse.logistics_company_id) {
                    selectedLogistics = logistics
                }
            }
            val productList = ArrayList<ProductItem>()
            // A null product list gives a row with no products; a null size list counts as 0.
            warehouse.product_list?.forEach {
                productList.add(ProductItem(it.product_img_url, it.product_size_list?.size ?: 0))
            }
            mutableList.add(
                WarehouseItem(productList, logisticsList, warehouse.warehouse_name ?: "", shopBean).apply {
                    this.needPayFee = warehouse.freight_payment_type != 2
                    this.selectedLogistics = selectedLogistics
                }
            )
        }
        // An empty warehouseList posts an empty list, which leaves no rows and hides the
        // fragment's prompt.
        warehouseItemList.postValue(mutableList)
    }

    /**
     * Posts the given rows unchanged and leaves v1Warehouses alone, so originalWarehouse finds
     * these rows only if their beans were registered by initWithStationedData.
     */
    fun mockWarehouseItems(dataList:List<WarehouseItem>) {
        warehouseItemList.postValue(dataList)
    }
}
