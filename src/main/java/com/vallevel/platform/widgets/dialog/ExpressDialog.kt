/*
 * Lists a parcel's tracking steps in a BottomListDialogFragment, using one adapter that lives as
 * long as the fragment and is handed over through createAdapter(). setExpressBean may run before
 * or after the dialog's views exist. It replaces the adapter's data, and when titleView is already
 * present it rewrites the title from dialogTitle(), which reads the same expressBean.
 */
package com.vallevel.platform.widgets.dialog

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.bean.main.my.order.ExpressBean
import com.vallevel.platform.bean.main.my.order.LastExpressBean

/**
 * The tracking of a return's parcel: carrier and tracking number as the title, the steps (newest
 * first) as the list.
 */
class ExpressDialog : BottomListDialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): ExpressDialog = ExpressDialog()
    }

    private var expressBean: ExpressBean? = null

    private val stepAdapter = object : BaseQuickAdapter<LastExpressBean, BaseViewHolder>(R.layout.tk_recycle_item_express_step) {
        override fun convert(helper: BaseViewHolder, item: LastExpressBean) {
            // A null status or time shows as empty text.
            helper.setText(R.id.tv_express_step_status, item.status ?: "")
                .setText(R.id.tv_express_step_time, item.time ?: "")
        }
    }

    fun setExpressBean(bean: ExpressBean?): ExpressDialog {
        expressBean = bean
        // A null bean or a null step list clears the list rather than keeping the old steps.
        stepAdapter.setNewData(bean?.express_list ?: emptyList())
        titleView?.text = dialogTitle()
        return this
    }

    override fun dialogTitle(): CharSequence {
        // Before any bean is set, the title is the fixed default. After that it is the company and
        // the number joined by two spaces, with each part blank when null.
        val bean = expressBean ?: return "物流信息"
        return "${bean.logistics_company_name ?: ""}  ${bean.logistics_number ?: ""}"
    }

    override fun createAdapter(): RecyclerView.Adapter<*> = stepAdapter
}
