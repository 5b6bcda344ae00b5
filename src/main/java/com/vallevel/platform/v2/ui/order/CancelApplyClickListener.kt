package com.vallevel.platform.v2.ui.order

import android.view.View
import androidx.appcompat.app.AlertDialog

/**
 * The refund-only detail's "撤销申请" button: asks once, then revokes the fragment's application.
 */
class CancelApplyClickListener(private val fragment: OnlyRefundDetailFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        AlertDialog.Builder(fragment.requireContext())
            .setMessage("确定撤销此次退款申请吗？")
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { _, _ ->
                fragment.viewModel.cancelApply(fragment.orderNumber)
            }
            .show()
    }
}
