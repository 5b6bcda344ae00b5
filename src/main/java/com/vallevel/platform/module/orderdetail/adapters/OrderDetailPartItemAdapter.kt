/*
 * Lays out a sub-order's detail as one flat RecyclerView list built from an OrderOwnerInfo: a
 * header row, one row per SKU, a shipping row, a leave-message row and, when enabled, a
 * call-service row. Each row is a ViewTypeData pairing a view type constant with the object its
 * holder binds, and every holder extends ProductSubItemVH, so binding is a single bindData call.
 * Per-product expand state lives in productExpendInfo and is reset by each submit. Toggling it
 * rebinds the matching SKU-table row in full and the matching product row with a payload, which
 * refreshes only the expand icon.
 */
package com.vallevel.platform.module.orderdetail.adapters

import android.graphics.Rect
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.components.viewholder.AutoInflateViewHolder
import com.vallevel.library.R
import com.vallevel.platform.module.orderdetail.OrderDetailModifyLeaveMessageAlertDialog
import com.vallevel.platform.module.orderdetail.OrderDetailViewModel
import com.vallevel.platform.module.orderdetail.entity.OrderOwnerInfo
import com.vallevel.platform.module.orderdetail.entity.OrderProductInfo
import com.vallevel.platform.module.orderdetail.entity.OrderSkuInfo
import com.vallevel.platform.utils.IntentUtil
import com.vallevel.platform.v2.ui.common.customservice.TelePhoneMessageDialog
import com.vallevel.platform.v2.ui.common.orderSellerMessage.OrderSellerMessageDialog
import com.dorletec.util.android.DisplayUtil
import com.dorletec.util.formatter.PriceFormatter
import com.dorletec.util.imageloader.ImageLoader
import com.dorletec.util.oss.OssComposer

/**
 * 全列表开放的订单详情页列表适配器
 */
class OrderDetailPartItemAdapter : OrderDetailItemAdapter() {

    companion object {
        private const val TYPE_PRODUCT_INFO = 0
        private const val TYPE_SKU_TABLE = 1
        private const val TYPE_SHIP = 2
        private const val TYPE_LEAVE_MESSAGE = 3
        private const val TYPE_CALL_SERVICE = 4
        private const val TYPE_HEADER = 5
        private const val TYPE_SKU_PRODUCT = 6
    }

    /**
     * Expand state per product, keyed by OrderProductInfo equality; a missing key counts as
     * collapsed (false).
     */
    private val productExpendInfo = HashMap<OrderProductInfo, Boolean>()
    /**
     * One entry per adapter position; getItemViewType and both onBindViewHolder overloads index it
     * directly, so it must only change together with a notify call.
     */
    private val dataSet = ArrayList<ViewTypeData>()

    /**
     * Null is ignored. The state flips, so the first toggle of a product with no entry stores
     * true. Only rows found in dataSet are notified; a lookup result of -1 is skipped.
     */
    fun toggleProductExpend(product: OrderProductInfo?) {
        if (product == null) {
            return
        }
        val expendState = productExpendInfo[product]?:false
        productExpendInfo[product] = !expendState
        // Full rebind, so the SKU table holder re-reads the state and resubmits either its list or
        // an empty one.
        findSkuProductItemPositionByProduct(product).let { itemPosition ->
            if (itemPosition >= 0) {
                notifyItemChanged(itemPosition)
            }
        }
        findProductItemPosition(product).let { itemPosition ->
            if (itemPosition >= 0) {
                // A non-null payload routes this row to the payload overload of onBindViewHolder,
                // which only updates the expand icon instead of rebinding images and texts.
                notifyItemChanged(itemPosition, "Update product expand state")
            }
        }
    }

    private fun productExpended(product: OrderProductInfo?): Boolean {
        return productExpendInfo[product]?:false
    }

    /**
     * Linear scan of SKU-table rows, matched through the productInfo of the first SKU in each
     * row's list; an empty list never matches. indexOf returns the first entry equal to the match.
     */
    private fun findSkuProductItemPositionByProduct(skuProduct: OrderProductInfo): Int {
        dataSet.forEach {
            if (it.t == TYPE_SKU_TABLE) {
                val productInfo = (it.data as List<OrderSkuInfo>).getOrNull(0)?.productInfo
                if (productInfo == skuProduct) {
                    return dataSet.indexOf(it)
                }
            }
        }
        return -1
    }

    /**
     * Same scan for product-info rows, comparing the row data itself with the product.
     */
    private fun findProductItemPosition(product: OrderProductInfo): Int {
        dataSet.forEach {
            if (it.t == TYPE_PRODUCT_INFO) {
                val productInfo = it.data as OrderProductInfo
                if (productInfo == product) {
                    return dataSet.indexOf(it)
                }
            }
        }
        return -1
    }

    /**
     * Anything other than OrderOwnerInfo throws. Both collections are cleared, so all products
     * start collapsed again. Example: three SKUs and callServiceType 1 give seven rows (header,
     * three SKU rows, ship, leave message, call service); callServiceType 0 gives six.
     */
    override fun submit(data: Any?) {
        if (data !is OrderOwnerInfo) {
            throw IllegalArgumentException("data must be ${OrderOwnerInfo::class.java.simpleName}")
        }
        dataSet.clear()
        productExpendInfo.clear()
        dataSet.add(ViewTypeData(TYPE_HEADER, data))
        data.skuList?.forEach {
            dataSet.add(ViewTypeData(TYPE_SKU_PRODUCT, it))
        }
        dataSet.add(ViewTypeData(TYPE_SHIP, data))
        dataSet.add(ViewTypeData(TYPE_LEAVE_MESSAGE, data))
        // A callServiceType of 0 omits the call-service row entirely.
        if (data.callServiceType != 0) {
            dataSet.add(ViewTypeData(TYPE_CALL_SERVICE, data))
        }
        notifyDataSetChanged()
    }

    /**
     * Each view type constant maps to one holder class; any other value throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_SKU_PRODUCT -> DetailProductSkuItemViewHolder(parent)
            TYPE_PRODUCT_INFO -> DetailProductItemViewHolder(parent)
            TYPE_SKU_TABLE -> DetailProductSkuTableViewHolder(parent)
            TYPE_SHIP -> ShipViewHolder(parent)
            TYPE_LEAVE_MESSAGE -> LeaveMessageViewHolder(parent)
            TYPE_CALL_SERVICE -> CallServiceItemViewHolder(parent)
            TYPE_HEADER -> HeaderViewHolder(parent)
            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }

    override fun getItemCount(): Int {
        return dataSet.size
    }

    /**
     * The cast holds because every holder built in onCreateViewHolder extends ProductSubItemVH.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ProductSubItemVH).bindData(dataSet[position].data)
    }

    /**
     * Only a product-info holder with a non-empty payload takes the partial path; every other case
     * falls back to the superclass, which delegates to the two-argument bind.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (holder is DetailProductItemViewHolder && payloads.isNotEmpty()) {
            holder.bindWithPayload()
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return dataSet[position].t
    }

    /**
     * t is one of the TYPE_ constants and data is the object handed to that row's bindData.
     */
    private data class ViewTypeData(val t: Int, val data: Any?)

    private abstract class ProductSubItemVH(layout: Int, parent: ViewGroup) :
        AutoInflateViewHolder(layout, parent) {

        abstract fun bindData(data: Any?)
    }

    /**
     * 订单子单头部
     */
    private class HeaderViewHolder(parent: ViewGroup) :
        ProductSubItemVH(
            R.layout.order_detail_part_header_item,
            parent
        ) {
        private val tvTitle: TextView = findViewById(R.id.tv_title)
        override fun bindData(data: Any?) {
            // The cast throws if the row data is not an OrderOwnerInfo.
            val ovData = data as OrderOwnerInfo
            // 绑定 name
            tvTitle.text = ovData.name
        }
    }

    /**
     * 订单商品分SKU 展示
     */
    private class DetailProductSkuItemViewHolder(parent: ViewGroup) :
        ProductSubItemVH(
            R.layout.order_detail_part_product_sku_item,
            parent
        ) {
        /**
         * Kept so the click listener, created once, acts on whichever SKU was bound last.
         */
        private var bindingData: OrderSkuInfo? = null
        private val productThumbImg: ImageView = findViewById(R.id.iv_item_order_product_logo)

        private val tvReturnFlag: TextView = findViewById(R.id.tvReturnFlag)

        private val tvProductName: TextView = findViewById(R.id.tv_product_name)
        private val tvProductItemnumebr: TextView = findViewById(R.id.tv_product_itemnumebr)
        private val tvProductSpec: TextView = findViewById(R.id.tv_product_spec)
        private val tvProductPrice: TextView = findViewById(R.id.tv_product_price)
        private val tvProductCount: TextView = findViewById(R.id.tv_product_count)

        private val ossComposer = OssComposer()
        private val spanTextBuilder = SpannableStringBuilder()

        /**
         * Opens product detail only when productId is non-null, passing it as a string together
         * with the same resized image URL used for the thumbnail.
         */
        private val clickAction = View.OnClickListener {
            bindingData?.productId?.let { productItemNumber ->
                IntentUtil.lunchProductDetail(
                    activityHost,
                    productItemNumber.toString(),
                    getBindingOssImageUrl()
                )
            }
        }

        init {
            itemView.setOnClickListener(clickAction)
        }

        /**
         * Clears the shared composer, then applies a square resize of sImageSize to the SKU image
         * URL, using an empty string when there is none.
         */
        private fun getBindingOssImageUrl(): String {
            ossComposer.clear()
            return ossComposer.resize(sImageSize, sImageSize)
                .apply(bindingData?.productImgUrl ?: "")
        }

        override fun bindData(data: Any?) {
            // Data of another type is ignored and the views keep their previous content.
            if (data !is OrderSkuInfo) {
                return
            }
            bindingData = data
            // The thumbnail size is computed from 80 dp on the first bind and then shared by every
            // holder of this class through the companion.
            if (sImageSize < 0) {
                sImageSize = DisplayUtil.dp2pixel(itemView.context, 80f).toInt()
            }
            ImageLoader.with(itemView.context).loadImage(getBindingOssImageUrl(), productThumbImg)
            tvProductItemnumebr.text = "子订单号: "+data.subOrderNumber
            tvProductName.text = "${data.itemNumber} — ${data.productName}"
            tvProductSpec.text = "${data.color}、 ${data.codeNumber}"
            tvProductCount.text = "×${data.count}"
            // The builder is reused across binds, so it is cleared before the price is appended.
            spanTextBuilder.clear()
            tvProductPrice.text =
                spanTextBuilder.append(
                    activityHost.getString(
                        R.string.money_string,
                        PriceFormatter.forDecimal(data.unitPrice ?: "0.00")
                    )
                )
            // Only isReturn == 1 shows the return flag; any other value, null included, hides it
            // so recycled views do not keep it.
            if(data.isReturn == 1){
                tvReturnFlag.visibility = View.VISIBLE
            }else{
                tvReturnFlag.visibility = View.GONE
            }
        }

        /**
         * -1 marks the size as not yet computed.
         */
        companion object {
            // 图片容器大小
            private var sImageSize = -1
        }
    }

    /**
     * 订单商品未分SKU 展示
     */
    private class DetailProductItemViewHolder(parent: ViewGroup) :
        ProductSubItemVH(
            R.layout.order_detail_part_product_item,
            parent
        ) {
        private val ivMain: ImageView = findViewById(R.id.iv_image)
        private val tvNumber: TextView = findViewById(R.id.tv_number)
        private val tvName: TextView = findViewById(R.id.tv_product_name)
        private val tvCount: TextView = findViewById(R.id.tv_count)
        private val tvPrice: TextView = findViewById(R.id.tv_price)
        private val btnExpend: ImageButton = findViewById(R.id.btn_expend)

        private val tvRefundIndicator: TextView = findViewById(R.id.tv_refund_indicator)
        private var bindingData: OrderProductInfo? = null
        private val ossComposer = OssComposer()
        private val spanTextBuilder = SpannableStringBuilder()
        /**
         * Hands the bound product to the owning adapter; nothing happens if this holder belongs to
         * another adapter type.
         */
        private val expendListener = View.OnClickListener {
            (bindingAdapter as? OrderDetailPartItemAdapter)?.toggleProductExpend(bindingData)
        }

        /**
         * Uses the product id and skips the click when it is null.
         */
        private val clickAction = View.OnClickListener {
            bindingData?.id?.let { productItemNumber ->
                IntentUtil.lunchProductDetail(
                    activityHost,
                    productItemNumber.toString(),
                    getBindingOssImageUrl()
                )
            }
        }

        init {
            this.itemView.setOnClickListener(clickAction)
        }

        /**
         * Same resize scheme as the SKU holder, but with this class's own 60 dp size and the
         * product's mainPic.
         */
        private fun getBindingOssImageUrl(): String {
            ossComposer.clear()
            return ossComposer.resize(sImageSize, sImageSize)
                .apply(bindingData?.mainPic ?: "")
        }

        override fun bindData(data: Any?) {
            if (data !is OrderProductInfo) {
                return
            }
            bindingData = data
            if (sImageSize < 0) {
                // This companion is separate from the SKU holder's, so the two cached sizes never
                // interfere.
                sImageSize = DisplayUtil.dp2pixel(itemView.context, 60f).toInt()
            }
            ImageLoader.with(itemView.context).loadImage(getBindingOssImageUrl(), ivMain)
            tvNumber.text = data.number
            tvName.text = data.name
            spanTextBuilder.clear()
            // Example: orderCount 3 produces "3件".
            spanTextBuilder.append(data.orderCount?.toString()).append("件")
            tvCount.text = spanTextBuilder
            spanTextBuilder.clear()
            tvPrice.text =
                spanTextBuilder.append(
                    activityHost.getString(
                        R.string.money_string,
                        PriceFormatter.forDecimal(data.money ?: "0.00")
                    )
                )
            // Set on every bind, but the listener reads bindingData at click time, so it always
            // targets the current product.
            btnExpend.setOnClickListener(expendListener)
            if(data.isReturn == 1){
                tvRefundIndicator.visibility = View.VISIBLE
            }else{
                tvRefundIndicator.visibility = View.GONE
            }
            bindExpandState()
        }

        /**
         * Called for payload rebinds triggered by toggleProductExpend; only the icon changes.
         */
        fun bindWithPayload() {
            // 绑定展开收起的状态
            bindExpandState()
        }

        /**
         * Reads the state through the owning adapter. An expanded product shows the close icon, a
         * collapsed one the expand icon. If the cast fails, the icon is left unchanged.
         */
        private fun bindExpandState() {
            (bindingAdapter as? OrderDetailPartItemAdapter)?.apply {
                val expended = productExpended(bindingData)
                btnExpend.setImageResource(
                    if (expended) R.drawable.ic_order_check_close else R.drawable.ic_order_check_expand
                )
            }
        }

        companion object {
            private var sImageSize = -1
        }
    }

    private class DetailProductSkuTableViewHolder(parent: ViewGroup) :
        ProductSubItemVH(R.layout.order_detail_part_sku_table_item, parent) {
        /**
         * The inner adapter and the cell decoration are attached once here; only the layout
         * manager and the contents change per bind.
         */
        private val tableRecyclerView: RecyclerView = findViewById(R.id.sku_props_table)
        private val adapter = OrderDetailSkuTableItemAdapter()

        init {
            tableRecyclerView.adapter = adapter
            tableRecyclerView.addItemDecoration(SkuTableCellItemDecoration())
        }

        override fun bindData(skuList: Any?) {
            // Unchecked cast; row data is expected to be a list of OrderSkuInfo.
            skuList as List<OrderSkuInfo>
            val skuInfo = skuList.getOrNull(0)
            val orderState =
                skuInfo?.productInfo?.ownerInfo?.orderDetail?.stateInfo?.payState ?: 0
            // 支付状态为 2 时使用 100 列的表格布局，否则为 2 列
            var spanCount = 2
            // Example: payState 2 gives spanCount 100, and any other value or a missing chain
            // gives 2.
            if (orderState == 2) {
                spanCount = 100
            }
            // A new GridLayoutManager is created on every bind, so the span count always follows
            // the current row's pay state.
            tableRecyclerView.layoutManager = GridLayoutManager(itemView.context, spanCount).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // In the two-column grid each cell takes one span.
                        if (spanCount == 2) {
                            return 1
                        }

                        val size = 1
                        // In the 100-span grid, cells cycle through four columns sized 29, 15, 29
                        // and 27, which add up to 100, so four cells fill one row. Example:
                        // position 6 gives column 2 and span 29.
                        val col = position % 4
                        return when (col) {
                            0 -> 29
                            1 -> 15
                            2 -> 29
                            3 -> 27
                            else -> size
                        }
                    }
                }
            }
            (bindingAdapter as? OrderDetailPartItemAdapter)?.apply {
                val expended = productExpended(skuInfo?.productInfo)
                // While the product is not marked expanded the full SKU list is shown; once
                // expanded the table is emptied.
                if (!expended) {
                    adapter.submit(skuList)
                } else {
                    adapter.submit(emptyList<OrderSkuInfo>())
                }
            }
        }
    }

    private class ShipViewHolder(parent: ViewGroup) :
        ProductSubItemVH(R.layout.order_detail_part_ship_item, parent) {
        private val tvShipName: TextView = findViewById(R.id.tv_ship_name)
        override fun bindData(data: Any?) {
            // The cast throws if the row data is not an OrderOwnerInfo.
            data as OrderOwnerInfo
            tvShipName.text = data.exName
        }
    }

    private class LeaveMessageViewHolder(parent: ViewGroup) :
        ProductSubItemVH(R.layout.order_detail_part_message_item, parent) {
        val tvMessage: TextView = findViewById(R.id.tv_leave_message)
        private val btnModifyMessage: Button = findViewById(R.id.btn_modify_message)
        /**
         * Obtained from the hosting activity's ViewModelStore, so it is the same
         * OrderDetailViewModel instance other users of that store get.
         */
        val viewModel = ViewModelProvider(activityHost as ViewModelStoreOwner)
            .get(OrderDetailViewModel::class.java)
        var bindingData: OrderOwnerInfo? = null
        override fun bindData(data: Any?) {
            data as OrderOwnerInfo
            bindingData = data
            tvMessage.text = data.remark
            val orderState = data.orderDetail?.stateInfo?.state
            //            否 int 订单状态：1：待付款； 2:待审核； 3：备货中； 4：待发货；
            // 5：配货中；6：待揽件；7：运输中；8：运输中（待提货）；9：派送中；10：已收货；11：已完成；12：已关闭'
            if (orderState == 1) {
                // The modify button appears only for state 1; the listener is set here, after
                // construction, when modifyAction is already initialized.
                btnModifyMessage.visibility = View.VISIBLE
                btnModifyMessage.setOnClickListener(modifyAction)
            } else {
                btnModifyMessage.visibility = View.GONE
            }
        }

        /**
         * Opens the edit dialog prefilled with the current remark. On confirm it sends the new
         * text with the order number, or "-1" when none is known, observes the result with an
         * empty observer, and updates the local remark and text at once without waiting for that
         * result.
         */
        private val modifyAction = View.OnClickListener {
            OrderDetailModifyLeaveMessageAlertDialog(activityHost).apply {
                this.onConfirmCallback = {
                    val orderNumber = bindingData?.orderDetail?.orderNumber ?: "-1"
                    viewModel.modifyLeaveMessage(orderNumber, it)
                        .observe(activityHost as LifecycleOwner) { }
                    bindingData?.remark = it
                    tvMessage.text = bindingData?.remark
                }
                this.currentMessage = bindingData?.remark
            }.show()
        }
    }

    private class CallServiceItemViewHolder(parent: ViewGroup) :
        ProductSubItemVH(R.layout.order_detail_part_service_item, parent) {
        private val btnCallService: Button = findViewById(R.id.btn_call_service)
        private val btnSallerMessage: Button = findViewById(R.id.btn_saller_message)
        private var bindingData: OrderOwnerInfo? = null
        override fun bindData(data: Any?) {
            data as OrderOwnerInfo
            bindingData = data
            //（是否显示商家留言按钮:1：显示；0：不显示
            val sellerMessage = data.orderDetail?.isSellerMessage
            // A null flag leaves the button's visibility as it was from the layout or the previous
            // bind.
            if (sellerMessage != null) {
                if (sellerMessage == 1) {
                    btnSallerMessage.visibility = View.VISIBLE
                } else {
                    btnSallerMessage.visibility = View.GONE
                }
            }
        }

        private val callAction = View.OnClickListener {
            // Expects the bound owner and its stationedUserId to be non-null; the !! throws
            // otherwise.
            TelePhoneMessageDialog.lunch(activityHost, bindingData?.stationedUserId!!)
        }

        /**
         * Opens the seller message dialog only when an order number is present.
         */
        private val messageAction = View.OnClickListener {
            bindingData?.orderDetail?.orderNumber?.let { orderNumber->
                OrderSellerMessageDialog.lunch(activityHost, orderNumber)
            }
        }

        /**
         * Listeners are set once; both read bindingData at click time.
         */
        init {
            btnCallService.setOnClickListener(callAction)
            btnSallerMessage.setOnClickListener(messageAction)
        }
    }

    /**
     * 此类用作 SkuTable 的分割线
     * 通过缩进、间隔等手段实现
     */
    class SkuTableCellItemDecoration : RecyclerView.ItemDecoration() {
        companion object {
            /**
             * Separator thickness of 0.5 dp, computed on first use and shared by all instances.
             */
            private var sSeparatorSize = -1
        }

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // The superclass zeroes outRect, so any side not set below gets no offset.
            super.getItemOffsets(outRect, view, parent, state)
            if (sSeparatorSize < 0) {
                sSeparatorSize = DisplayUtil.dp2pixel(parent.context, 0.5f).toInt()
            }

            (parent.layoutManager as? GridLayoutManager)?.also { manager ->
                val spanCount = manager.spanCount.coerceAtMost(4)
                // Column math caps spanCount at 4, so the 100-span grid is treated as four cells
                // per row, matching its span lookup.
                val pos = parent.getChildViewHolder(view).bindingAdapterPosition
                val childCount = parent.adapter?.itemCount ?: 0
                val row = pos / spanCount
                val col = pos % spanCount

                // Every cell gets a left and top line. Cells in row maxRow also get a bottom line,
                // and cells in the last column get a right line. Example: 8 cells and 4 columns
                // give maxRow 1, so positions 4 to 7 get a bottom line, and positions 3 and 7 get
                // a right line.
                val maxRow = (childCount / spanCount) - 1
                val maxCol = (spanCount - 1)
                outRect.left = sSeparatorSize
                outRect.top = sSeparatorSize
                if (row == maxRow) {
                    outRect.bottom = sSeparatorSize
                }
                if (col == maxCol) {
                    outRect.right = sSeparatorSize
                }
            }
        }
    }
}
