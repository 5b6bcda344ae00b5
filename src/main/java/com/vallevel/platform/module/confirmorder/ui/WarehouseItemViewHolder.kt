/*
 * Renders one warehouse row of the confirm-order screen: its name, a nested list of shipping
 * options, an arrived-pay switch and an error line when there are no options. bindData stores the
 * item, picks a default option, builds the nested adapter and syncs the switch and visibilities.
 * Toggling the switch reports the inverted checked state as needPayFee through the inherited
 * viewModel.
 */
package com.vallevel.platform.module.confirmorder.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.vallevel.platform.R
import com.vallevel.platform.module.confirmorder.ui.adapter.WarehouseLogisticAdapter

class WarehouseItemViewHolder(parent: ViewGroup) :
    ViewModelProviderViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.warehouse_supported_logistics,
            parent,
            false
        )
    ) {

    class PlaceHolderProductItem : ProductItem(null, -1)

    private var bindingData: WarehouseItem? = null
    private val rvLogisticsList = itemView.findViewById<RecyclerView>(R.id.logistics_list)
    private val vArrivedPayArea: View = itemView.findViewById(R.id.v_arrived_pay_area)
    private val btnArrivedPay: CompoundButton = itemView.findViewById(R.id.btn_arrived_pay)
    private val vItemSeparator: View = itemView.findViewById(R.id.v_item_separator)
    private val tvWarehouseName: TextView = itemView.findViewById(R.id.tv_warehouse_name)
    private val tvLogisticsError: TextView = itemView.findViewById(R.id.tv_error_logistics)

    /**
     * Checked means the fee is not paid, so the wanted needPayFee is !checked. The view model is
     * told only when that differs from the bound item, so a programmatic sync in bindData that
     * matches the item is not echoed back.
     */
    private val onArrivedPayCheckedChanged = object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
            if (null != bindingData && (bindingData!!.needPayFee != !checked)) {
                viewModel.warehouseLogisticFeeStateChanged(bindingData!!, !checked)
            }
        }
    }

    private fun buildProductList(originList: List<ProductItem>): List<ProductItem> {
        if (originList.size > 3) {
            val list = mutableListOf<ProductItem>()
            for (i in 0..2) {
                list.add(originList[i])
            }
            list.add(PlaceHolderProductItem())
            return list
        }
        return originList
    }

    /**
     * Wraps each option with a flag saying whether it equals the item's selectedLogistics, plus a
     * reference to the item itself.
     */
    private fun buildWarehouseLogisticList(warehouseItem: WarehouseItem): List<WarehouseLogisticAdapter.WarehouseLogistic> {
        val list = mutableListOf<WarehouseLogisticAdapter.WarehouseLogistic>()
        for (logistics in warehouseItem.logisticsList) {
            list.add(
                WarehouseLogisticAdapter.WarehouseLogistic(
                    logistics,
                    logistics == warehouseItem.selectedLogistics,
                    warehouseItem
                )
            )
        }
        return list
    }

    init {
        btnArrivedPay.setOnCheckedChangeListener(onArrivedPayCheckedChanged)
    }

    fun bindData(data: WarehouseItem, showSeparator: Boolean = true) {
        // Assigned before the switch is changed below, so the listener compares against this item
        // rather than the previously bound one.
        bindingData = data
        // With no prior choice the first option becomes the default and is written back into the
        // item; an empty list leaves it null.
        val selectedLogistics = data.selectedLogistics
            ?: (if (data.logisticsList.isNotEmpty()) data.logisticsList[0] else null).also {
                data.selectedLogistics = it
            }
        rvLogisticsList.adapter = WarehouseLogisticAdapter(buildWarehouseLogisticList(data))

        vItemSeparator.visibility = if (showSeparator) View.VISIBLE else View.GONE

        // Handle arrived pay area
        if (selectedLogistics?.supportedPayType == 1) {
            vArrivedPayArea.visibility = View.VISIBLE
            btnArrivedPay.isChecked = !data.needPayFee
            btnArrivedPay.isEnabled = true
        } else {
            // If the switch was checked and needPayFee is false, unchecking it fires the listener,
            // which reports needPayFee true for this item.
            btnArrivedPay.isChecked = false
            btnArrivedPay.isEnabled = false
            vArrivedPayArea.visibility = View.GONE
        }

        // Handle logistics error display
        if (data.logisticsList.isEmpty()) {
            tvLogisticsError.visibility = View.VISIBLE
        } else {
            tvLogisticsError.visibility = View.GONE
        }
        tvWarehouseName.text = data.name
    }
}
