/*
 * Top-level helpers that each build a TKCommonDialog through its Builder and show it at once, with
 * the title 系统消息 on the message prompts. Callers pass an optional click listener that the button
 * handlers forward to. Two order-confirmation prompts also post SkuCloseEvent on RxBus from a
 * button. The remark helper copies text between a caller's EditText and an inflated edit field.
 * JvmName makes Java callers reach these functions as static methods of DialogHelperKt.
 */
@file:JvmName("DialogHelperKt")

package com.vallevel.platform.widgets.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.EditText
import androidx.appcompat.app.AppCompatDialog
import com.vallevel.platform.R
import com.vallevel.platform.module.sku.event.SkuCloseEvent
import com.vallevel.platform.utils.rx.RxBus
import com.vallevel.ui.dialog.TKCommonDialog
import com.vallevel.ui.dialog.TKDialogInterface

fun showCommonAlertMessageDialog(context: Context, remarkMessage: String, listener: TKDialogInterface.OnClickListener? = null) {
    TKCommonDialog.Builder(context)
        .setContent(remarkMessage)
        .setTitle("系统消息")
        .setNegativeButton("确定", TKDialogInterface.OnClickListener { dialog, which ->
            listener?.onClick(dialog, which)
            // The listener runs before dismiss, so it sees the dialog still showing.
            dialog!!.dismiss()
        })
        .create().show()

}

/**
 * 订单确认  价格异常提示弹窗
 * @param context Context
 * @param listener OnClickListener?
 */
fun showConfirmOrderDialog701(context: Context, listener: TKDialogInterface.OnClickListener?) {
    TKCommonDialog.Builder(context)
            .setTitle("系统消息")
            .setContent(context.getString(R.string.confirm_order_error_price_msg))
            .setNegativeText("继续下单")
            .setTitleIcon(R.drawable.tkui_ic_tk_question_mask_black)
            .setOnNegativeListener(TKDialogInterface.OnClickListener { dialog: AppCompatDialog?, which: Int ->
                dialog!!.dismiss()
                // Here dismiss comes first, so the listener runs after the dialog is closed.
                listener?.onClick(dialog, which)
            })
            .setPositiveText("返回重选")
            .setOnPositiveListener(TKDialogInterface.OnClickListener { dialog, which ->
                dialog!!.dismiss()
                // This button only posts SkuCloseEvent to RxBus subscribers and never calls the
                // caller's listener.
                RxBus.getIntanceBus().post(SkuCloseEvent())

            })
            .create()
            .show()
}

/**
 * 订单确认  商品异常提示弹窗
 * @param context Context
 * @param listener OnClickListener?
 */
fun showConfirmOrderDialog702(context: Context, listener: TKDialogInterface.OnClickListener?) {
    TKCommonDialog.Builder(context)
            .setTitle("系统消息")
            .setTitleIcon(R.drawable.tkui_ic_tk_question_mask_black)
            .setContent(context.getString(R.string.confirm_order_error_product))
            .setNegativeText("返回重选")
            .setOnNegativeListener(TKDialogInterface.OnClickListener { dialog, which ->
                dialog!!.dismiss()
                // The event is posted before the listener runs, so RxBus subscribers are notified
                // first.
                RxBus.getIntanceBus().post(SkuCloseEvent())
                listener?.onClick(dialog, which)
            })
            .create()
            .show()
}

/**
 * Both buttons forward to the same listener, so a caller tells 取消 from 清空 only by the which
 * argument.
 */
fun showReturnProductDialogChange(context: Context, listener: TKDialogInterface.OnClickListener?) {
    TKCommonDialog.Builder(context)
            .setTitle("系统消息")
            .setTitleIcon(R.drawable.tkui_ic_tk_question_mask_black)
            .setContent(context.getString(R.string.tk_refund_dialog_msg))
            .setPositionButton("取消", TKDialogInterface.OnClickListener { dialog, which ->
                dialog!!.dismiss()
                listener?.onClick(dialog, which)
            })
            .setNegativeText("清空")
            .setOnNegativeListener(TKDialogInterface.OnClickListener { dialog, which ->
                dialog!!.dismiss()
                listener?.onClick(dialog, which)
            })
            .create().apply {
                // With cancel and outside-touch both off, the back key and taps outside do not
                // close the dialog, so only its buttons close it.
                setCancelable(false)
                setCanceledOnTouchOutside(false)
            }
            .show()
}


fun showTkInputRemarkDialog(context: Context, editText: EditText) {
    // The layout is inflated with no parent because the builder places it in the dialog as its
    // custom view.
    val root = LayoutInflater.from(context).inflate(R.layout.tk_include_confirm_order_remark_layout, null)
    val edt = root.findViewById<EditText>(R.id.edtRemark)
    // The dialog field starts with the caller's current text, and the caller's EditText changes
    // only when 确定 is tapped.
    edt.setText(editText.text)
    // Puts the cursor after the last character: for 12 characters of text the selection is set to
    // 12.
    edt.setSelection(edt.length())
    TKCommonDialog.Builder(context)
            .setCustomView(root)
            .setPositiveText("取消")
            .setNegativeButton("确定", TKDialogInterface.OnClickListener { dialog, which ->
                editText.setText(edt.text)
            })
            .create()
            .show()
}
