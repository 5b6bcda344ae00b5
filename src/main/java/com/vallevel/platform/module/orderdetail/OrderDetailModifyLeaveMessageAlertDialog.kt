/*
 * Dialog for editing a message: it prefills the input with currentMessage, puts the cursor at its
 * end and asks for the soft keyboard. Confirming passes the current text to onConfirmCallback, and
 * cancelling runs onCancelCallback; both then dismiss. currentMessage is read only in onCreate, so
 * it must be set before the first show.
 */
package com.vallevel.platform.module.orderdetail

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import androidx.appcompat.widget.AppCompatEditText
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.vallevel.platform.R
import com.vallevel.platform.widgets.dialog.DialogWindowHelper

/**
 * 修改留言弹窗
 */
class OrderDetailModifyLeaveMessageAlertDialog(context: Context) : Dialog(context, R.style.base_dialog_style) {

    var currentMessage: String? = null
    var onConfirmCallback: ((String) -> Unit)? = null
    var onCancelCallback: (() -> Unit)? = null

    private val btnCancel: Button?
        get() = findViewById(R.id.btn_cancel)
    private val btnConfirm: Button?
        get() = findViewById(R.id.btn_confirm)
    /**
     * Like the buttons, it is resolved with findViewById on each access.
     */
    private val editText: AppCompatEditText?
        get() = findViewById(R.id.edit_leave_message)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.order_detail_alert_modify_leave_message)
        btnCancel?.setOnClickListener {
            onCancelCallback?.invoke()
            dismiss()
        }
        btnConfirm?.setOnClickListener {
            // Falls back to an empty string when the field or its text is missing, so the callback
            // never receives null.
            val text = editText?.text?.toString() ?: ""
            onConfirmCallback?.invoke(text)
            dismiss()
        }
        btnCancel?.text = "取消"
        btnConfirm?.text = "确定"
        editText?.setText(currentMessage)
        // Puts the cursor at the end of the text. For "abc" the selection is 3; for null the field
        // is left empty and the selection is 0.
        editText?.setSelection(currentMessage?.length ?: 0)
        
        // 弹出软键盘
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    }

    override fun onStart() {
        super.onStart()
        // Touching outside dismisses the dialog without calling onCancelCallback.
        setCanceledOnTouchOutside(true)
        DialogWindowHelper.initWindows(
            window,
            Gravity.CENTER,
            ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(40f),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        
        // 让输入框获取焦点
        editText?.post {
            editText?.requestFocus()
        }
    }

}
