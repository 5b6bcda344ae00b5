package com.vallevel.platform.module.main.my.order

import androidx.appcompat.app.AppCompatDialog
import androidx.lifecycle.Observer
import com.vallevel.platform.bean.main.my.order.CheckOrderPayStatBack
import com.vallevel.platform.module.pay.PayCashierActivity
import com.vallevel.platform.utils.FlexibleToast
import com.vallevel.ui.dialog.TKCommonDialog
import com.vallevel.ui.dialog.TKDialogInterface

/**
 * The answer to "may these orders be paid" on the order list: payable orders go to the cashier; a
 * retail order that can't be paid may still be paid after the user confirms the reason; otherwise
 * the reason is shown.
 */
class CheckPayObserver(private val fragment: OrderFragment) : Observer<Pair<String, CheckOrderPayStatBack>> {

    override fun onChanged(value: Pair<String, CheckOrderPayStatBack>) {
        val orderList = value.first
        val check = value.second
        val context = fragment.requireContext()
        if (check.isCanPay) {
            PayCashierActivity.lunchOrderInfo(fragment, orderList)
        } else if (check.isRetailOrder) {
            TKCommonDialog.Builder(context)
                .setTitle("提示")
                .setContent(check.canNotPayStr)
                .setPositiveText("取消")
                .setNegativeButton("继续支付", object : TKDialogInterface.OnClickListener {
                    override fun onClick(dialog: AppCompatDialog, which: Int) {
                        PayCashierActivity.lunchOrderInfo(fragment, orderList)
                    }
                })
                .create()
                .show()
        } else {
            FlexibleToast.showCustomToast(context, check.canNotPayStr)
        }
    }
}
