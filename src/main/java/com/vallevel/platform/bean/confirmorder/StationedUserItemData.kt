/*
 * Holds one merchant row of the confirm page. As a data class built from only the id and company
 * name, its equals, hashCode and copy ignore the warehouses, products, money, freightType and
 * remark held in the body. Those start empty, at zero, at ADDRESS and blank.
 */
package com.vallevel.platform.bean.confirmorder

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.math.BigDecimal

/**
 * 确认订单页一个入驻商家的数据：它的仓库列表、合并后的商品展示数据、配送方式和备注
 */
data class StationedUserItemData(
        val stationed_user_id: Long,
        val stationed_company_name: String?
) : MultiItemEntity {

    // 该商家的仓库列表
    val warehouseList: MutableList<ConfirmOrderWarehouseBean> = mutableListOf()

    // 按货号合并后显示的商品，key 是货号
    val showProductData: LinkedHashMap<String, ConfirmOrderProductBean> = linkedMapOf()

    // 商品金额
    var productMoney: BigDecimal = BigDecimal.ZERO

    // 商品数量
    var productCount: Int = 0

    // 代发费小计
    var dfMoney: BigDecimal = BigDecimal.ZERO

    // 运费小计（不含到付）
    var freightMoney: BigDecimal = BigDecimal.ZERO

    // 商品校验的错误信息，以、分隔
    var errorMessage: String = ""

    // 配送方式
    var freightType: FreightType = FreightType.ADDRESS

    // 订单备注
    var remark: String = ""

    // 商家名称
    val stationedUserName: String?
        get() = stationed_company_name

    /**
     * 与 StationedConfirmOrderAdapter.STATIONED_ITEM_TYPE 相同
     */
    override fun getItemType(): Int {
        // The adapter picks the row layout from this value.
        return 10
    }
}
