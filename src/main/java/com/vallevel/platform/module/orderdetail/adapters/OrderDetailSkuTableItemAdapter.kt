/*
 * Flattens a list of order SKUs into a table of cells. Header cells come first, then each SKU's
 * product-info and ordered-count cells, plus shipped/unshipped and refunded/refunding cells when
 * the order counts as paid. submit rebuilds the flat dataSet and refreshes. getItemViewType hands
 * each cell's type to onCreateViewHolder, which picks the matching holder, and onBindViewHolder
 * passes the cell's data to that holder's bindData. The count cells draw their second number in an
 * accent color when it is above zero.
 */
package com.vallevel.platform.module.orderdetail.adapters

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.vallevel.components.viewholder.AutoInflateViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.module.orderdetail.entity.OrderSkuInfo
import com.dorletec.util.formatter.PriceFormatter

class OrderDetailSkuTableItemAdapter : RecyclerView.Adapter<OrderDetailSkuTableItemAdapter.SkuTableItemVH>() {
    /**
     * Flat list of cells in display order, cleared and rebuilt on every submit.
     */
    private val dataSet: ArrayList<SkuTableItem>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkuTableItemVH {
        return when (viewType) {
            SkuTableItem.TYPE_HEADER -> {
                SkuHeaderItemViewHolder(parent)
            }
            SkuTableItem.TYPE_PRODUCT_INFO -> {
                SkuProductItemViewHolder(parent)
            }
            SkuTableItem.TYPE_ORDER_COUNT -> {
                SkuOrderCountItemViewHolder(parent)
            }
            SkuTableItem.TYPE_SHIP_INFO -> {
                SkuShipItemViewHolder(parent)
            }
            SkuTableItem.TYPE_REFUND_INFO -> {
                SkuRefundItemViewHolder(parent)
            }
            else -> {
                // buildDataSet only produces the five SkuTableItem types, so this is reached only
                // for a type outside that set.
                throw IllegalArgumentException("Unknown view type: $viewType")
            }
        }
    }

    override fun getItemCount(): Int {
        return dataSet.size
    }

    override fun onBindViewHolder(holder: SkuTableItemVH, position: Int) {
        holder.bindData(dataSet[position].data)
    }

    override fun getItemViewType(position: Int): Int {
        return dataSet[position].itemType
    }

    /**
     * data holds a header label String for TYPE_HEADER and an OrderSkuInfo for every other type.
     */
    private class SkuTableItem(val itemType: Int, val data: Any?) {
        companion object {
            const val TYPE_HEADER = 0
            const val TYPE_PRODUCT_INFO = 1
            const val TYPE_ORDER_COUNT = 2
            const val TYPE_SHIP_INFO = 3
            const val TYPE_REFUND_INFO = 4
        }
    }

    /**
     * bindData takes untyped data. Each subclass checks the type it needs and returns early on
     * anything else, which leaves the old content in place.
     */
    abstract class SkuTableItemVH(parent: ViewGroup, layoutRes: Int) : AutoInflateViewHolder(layoutRes, parent) {
        abstract fun bindData(data: Any?)
    }

    private class SkuHeaderItemViewHolder(parent: ViewGroup) : SkuTableItemVH(parent, R.layout.order_detail_part_sku_cell_header_item) {
        private val tvHeader: TextView

        init {
            tvHeader = findViewById(R.id.tv_text)
        }

        override fun bindData(data: Any?) {
            // A null label sets null text, clearing the cell.
            tvHeader.text = data?.toString()
        }
    }

    private class SkuProductItemViewHolder(parent: ViewGroup) : SkuTableItemVH(parent, R.layout.order_detail_part_sku_cell_product_item) {
        private val tvColorSizeInfo: TextView
        private val tvPriceInfo: TextView
        private val tvRefundIndicator: TextView
        /**
         * One builder per holder is reused across binds, so it must be cleared before each text is
         * built.
         */
        private val textBuilder: StringBuilder = StringBuilder()
        override fun bindData(data: Any?) {
            if (data !is OrderSkuInfo) return
            textBuilder.clear()
            // Color and codeNumber are joined by "/" into one line.
            textBuilder.append(data.color).append("/").append(data.codeNumber)
            tvColorSizeInfo.text = textBuilder
            textBuilder.clear()
            // The unit price defaults to "0.00" when null. It is formatted, wrapped in the
            // money_string resource, then followed by "/" and the unit character.
            textBuilder.append(activityHost.getString(R.string.money_string, PriceFormatter.forDecimal(data.unitPrice
                    ?: "0.00")))
                    .append("/").append("件")
            tvPriceInfo.text = textBuilder
            // Only an isReturn of exactly 1 shows the indicator; any other value, including null,
            // hides it. Both branches set visibility because holders are recycled.
            if (data.isReturn != 1) {
                tvRefundIndicator.visibility = View.GONE
            } else {
                tvRefundIndicator.visibility = View.VISIBLE
            }
        }

        init {
            tvColorSizeInfo = findViewById(R.id.tv_color_size)
            tvPriceInfo = findViewById(com.vallevel.vallevel.home.R.id.tv_price)
            tvRefundIndicator = findViewById(R.id.tv_refund_indicator)
        }
    }

    private abstract class SkuOtherItemViewHolder(parent: ViewGroup) : SkuTableItemVH(parent, R.layout.order_detail_part_sku_cell_single_item) {
        val tvText: TextView = findViewById(R.id.tv_text)

        /**
         * The color span covers only this text. SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended after
         * it from taking on the color.
         */
        fun appendColoredTextContent(text: String, builder: SpannableStringBuilder) {
            builder.append(text, ForegroundColorSpan(Color.parseColor(OrderDetailSkuTableItemAdapter.Companion.SPACIAL_SPAN_COLOR)), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    private class SkuOrderCountItemViewHolder(parent: ViewGroup) : SkuOtherItemViewHolder(parent) {
        override fun bindData(data: Any?) {
            if (data !is OrderSkuInfo) return
            // A null count sets null text.
            tvText.text = data.count?.toString()
        }
    }

    private class SkuShipItemViewHolder(parent: ViewGroup) : SkuOtherItemViewHolder(parent) {
        override fun bindData(data: Any?) {
            if (data !is OrderSkuInfo) return
            // Null counts are treated as 0. Example: sent 3 and unsent 2 gives "3/2" with "2"
            // colored; unsent 0 gives a plain "3/0".
            val sent = data.sendCount ?: 0
            val unsent = data.unSendCount ?: 0
            val builder = SpannableStringBuilder()
            builder.append("$sent/")
            if (unsent > 0) {
                appendColoredTextContent(unsent.toString(), builder)
            } else {
                builder.append(unsent.toString())
            }
            tvText.text = builder
        }
    }

    private class SkuRefundItemViewHolder(parent: ViewGroup) : SkuOtherItemViewHolder(parent) {
        override fun bindData(data: Any?) {
            if (data !is OrderSkuInfo) return
            // Null counts are treated as 0. Example: refunded 1 and refunding 2 gives "1/2" with
            // "2" colored; refunding 0 stays uncolored.
            val refunded = data.refundCount ?: 0
            val refunding = data.refundingCount ?: 0
            val builder = SpannableStringBuilder()
            builder.append("$refunded/")
            if (refunding > 0) {
                appendColoredTextContent(refunding.toString(), builder)
            } else {
                builder.append(refunding.toString())
            }
            tvText.text = builder
        }

    }

    fun submit(orderSkuList: List<OrderSkuInfo>?) {
        // The whole list is replaced, so a full refresh follows the rebuild.
        buildDataSet(orderSkuList)
        notifyDataSetChanged()
    }

    private fun buildDataSet(skuList: List<OrderSkuInfo>?) {
        // Cleared first, so null or empty input leaves an empty table with no headers at all.
        dataSet.clear()
        if (skuList == null || skuList.isEmpty()) {
            return
        }
        val payed: Boolean
        // The pay state comes only from the first SKU, through a chain where any null link gives
        // 0. Only a value of 2 sets payed, and that one flag applies to every SKU.
        val payState = skuList[0].productInfo?.ownerInfo?.orderDetail?.stateInfo?.payState ?: 0
        payed = payState == 2
        addHeaderItems(payed)
        // Headers go before content, and each SKU adds as many cells as there are headers.
        // Example: 3 SKUs when payed gives 4 + 12 = 16 items; when not payed, 2 + 6 = 8.
        addContent(skuList, payed)
    }

    private fun addContent(skuList: List<OrderSkuInfo>, payed: Boolean) {
        for (si in skuList) {
            dataSet.add(SkuTableItem(SkuTableItem.TYPE_PRODUCT_INFO, si))
            dataSet.add(SkuTableItem(SkuTableItem.TYPE_ORDER_COUNT, si))
            // Uses the same payed flag as addHeaderItems, so each SKU's cells stay in step with
            // the header cells.
            if (payed) {
                dataSet.add(SkuTableItem(SkuTableItem.TYPE_SHIP_INFO, si))
                dataSet.add(SkuTableItem(SkuTableItem.TYPE_REFUND_INFO, si))
            }
        }
    }

    private fun addHeaderItems(payed: Boolean) {
        dataSet.add(SkuTableItem(OrderDetailSkuTableItemAdapter.SkuTableItem.Companion.TYPE_HEADER, "商品信息"))
        dataSet.add(SkuTableItem(SkuTableItem.TYPE_HEADER, "下单数"))
        if (payed) {
            dataSet.add(SkuTableItem(SkuTableItem.TYPE_HEADER, "已发数/未发数"))
            dataSet.add(SkuTableItem(SkuTableItem.TYPE_HEADER, "已退/退款中"))
        }
    }

    companion object {
        /**
         * Parsed with Color.parseColor on every colored append.
         */
        private const val SPACIAL_SPAN_COLOR = "#FF4E00"
    }

    init {
        dataSet = ArrayList()
    }
}
