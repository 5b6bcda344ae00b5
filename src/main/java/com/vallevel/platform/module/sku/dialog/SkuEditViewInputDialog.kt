package com.vallevel.platform.module.sku.dialog

import android.content.Context
import android.text.InputType
import android.view.ViewGroup
import android.widget.EditText
import android.app.AlertDialog

/**
 * Asks for a quantity: the given field (holding the current count) in a dialog with 确定/取消.
 * 确定 with a number reports it to the listener; an empty field reports nothing.
 */
class SkuEditViewInputDialog(private val context: Context, private val editText: EditText) {

    fun interface OnEditBackListener {
        fun onEditTextBack(number: Int)
    }

    private var listener: OnEditBackListener? = null
    private var dialog: AlertDialog? = null

    fun setOnEditBackListener(listener: OnEditBackListener) {
        this.listener = listener
    }

    fun show() {
        editText.inputType = InputType.TYPE_CLASS_NUMBER
        editText.setSelection(editText.text.length)
        (editText.parent as? ViewGroup)?.removeView(editText)
        dialog = AlertDialog.Builder(context)
            .setTitle("修改购买数量")
            .setView(editText)
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { _, _ ->
                val number = editText.text.toString().trim().toIntOrNull() ?: return@setPositiveButton
                listener?.onEditTextBack(number)
            }
            .show()
    }

    fun dismiss() {
        dialog?.dismiss()
    }
}
