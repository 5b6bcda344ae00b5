/*
 * Shows a fixed list of logistics options as tappable rows, each with a name and a fee rounded to
 * two decimals, and highlights the row whose checked flag is set. Tapping an unchecked row sends
 * its warehouse and logistics to the holder's viewModel. The adapter never changes checked state
 * itself, so the highlight moves only when new data with updated flags is bound.
 */
package com.vallevel.platform.module.confirmorder.ui.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.vallevel.platform.R
import com.vallevel.platform.module.confirmorder.ui.Logistics
import com.vallevel.platform.module.confirmorder.ui.ViewModelProviderViewHolder
import com.vallevel.platform.module.confirmorder.ui.WarehouseItem

import java.math.BigDecimal
import java.math.RoundingMode

class WarehouseLogisticAdapter(private val products:List<WarehouseLogistic>) : RecyclerView.Adapter<WarehouseLogisticAdapter.ViewHolder>() {


    /**
     * Pairs one logistics option with its warehouse; checked sets the highlight and whether a tap
     * is reported.
     */
    data class WarehouseLogistic(val logistics: Logistics, val checked:Boolean=false,val warehouse: WarehouseItem)

    companion object {
        /**
         * One color serves both the name and the fee of the checked row; the grey below is used
         * for every other row.
         */
        private val sCheckedTextColor = Color.parseColor("#FF4E00")
        private val sNormalTextColor = Color.parseColor("#999999")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(products[position])
    }

    override fun getItemCount(): Int {
        return products.size
    }

    class ViewHolder(parent:ViewGroup) : ViewModelProviderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.choose_logistics_logistics_item, parent, false)) {
        private val ivChecked: ImageView =itemView.findViewById(R.id.iv_checked)
        private val tvName: TextView =itemView.findViewById(R.id.tv_logistics_name)
        private val tvFee: TextView =itemView.findViewById(R.id.tv_fee)

        /**
         * Kept so the single click listener set in init acts on whatever row is bound after
         * recycling; while it is null, taps are ignored.
         */
        private var bindingData: WarehouseLogistic?=null

        init {
            itemView.setOnClickListener {
                bindingData?.let {
                    // Tapping the row that is already checked reports nothing.
                    if(!it.checked){
                        viewModel.warehouseCheckedLogisticChanged(it.warehouse,it.logistics)
                    }
                }
            }
        }

        fun bindData(data: WarehouseLogistic) {
            bindingData = data
            // Both branches set every visual property, because a recycled holder still carries the
            // previous row's styling.
            if (data.checked) {
                ivChecked.visibility =View.VISIBLE
                itemView.setBackgroundResource(R.drawable.logistics_item_background_checked)
                tvName.setTextColor(sCheckedTextColor)
                tvFee.setTextColor(sCheckedTextColor)
            } else {
                ivChecked.visibility =View.GONE
                itemView.setBackgroundResource(R.drawable.logistics_item_background_normal)
                tvName.setTextColor(sNormalTextColor)
                tvFee.setTextColor(sNormalTextColor)
            }

            tvName.text=data.logistics.name
            // A null or empty feeAmount hides the fee view.
            if (TextUtils.isEmpty(data.logistics.feeAmount)) {
                tvFee.visibility =View.GONE
            } else {
                tvFee.visibility =View.VISIBLE
                tvFee.text=formatFee(data)
            }
        }

        private fun formatFee(logistics: WarehouseLogistic): String {
            // Only the warehouse's currently selected option, when its needPayFee is false, shows
            // a zero fee; every other option shows its own feeAmount.
            val needPayFee = logistics.warehouse.selectedLogistics == logistics.logistics && !logistics.warehouse.needPayFee;
            val fee: String = if (needPayFee) "0.00" else logistics.logistics.feeAmount ?: ""
            val result: BigDecimal
            // For example, "12.341" rounds up to "￥12.35", while text that cannot be parsed, such
            // as "abc", throws and yields "￥0.00".
            try {
                result = BigDecimal(fee)
            } catch (exception: NumberFormatException) {
                return "￥" + BigDecimal.ZERO.setScale(2, RoundingMode.UP)
            }
            return "￥" + result.setScale(2, RoundingMode.UP)
        }
    }

}
