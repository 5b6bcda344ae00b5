package com.vallevel.platform.widgets.dialog

import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.bean.main.my.exchange.ReturnReasonBean
import com.vallevel.platform.bean.main.my.exchange.ReturnSkuBean

/**
 * Why a returned size was handled as it was: the size (colour and count) as the title and the
 * reasons the server gives for it. The reasons may arrive after the dialog is shown.
 */
class ReturnReasonDialog : BottomListDialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(sku: ReturnSkuBean?): ReturnReasonDialog {
            return ReturnReasonDialog().setTitle(sku)
        }
    }

    private var title: CharSequence = "退换原因"

    private val reasonAdapter = object : BaseQuickAdapter<ReturnReasonBean, BaseViewHolder>(R.layout.tk_recycle_item_return_reason) {
        override fun convert(helper: BaseViewHolder, item: ReturnReasonBean) {
            helper.setText(R.id.tv_return_reason, item.name ?: "")
        }
    }

    /** The size the reasons are about. */
    fun setTitle(sku: ReturnSkuBean?): ReturnReasonDialog {
        if (sku != null) {
            title = "${sku.product_color ?: ""} ${sku.count}件 退换原因"
            titleView?.text = title
        }
        return this
    }

    fun setNewData(reasons: List<ReturnReasonBean>?) {
        reasonAdapter.setNewData(reasons ?: emptyList())
    }

    override fun dialogTitle(): CharSequence = title

    override fun createAdapter(): RecyclerView.Adapter<*> = reasonAdapter
}
