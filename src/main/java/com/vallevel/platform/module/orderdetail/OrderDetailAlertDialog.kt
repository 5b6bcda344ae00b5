/*
 * Centered alert dialog that shows alertMessage with two buttons. Cancel runs onExitCallback and
 * the retry button runs onRetryCallback, and each then dismisses the dialog. The callbacks are
 * read at click time, but alertMessage is copied into the text view only in onCreate, so it must
 * be set before the first show.
 */
package com.vallevel.platform.module.orderdetail

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.vallevel.platform.R
import com.vallevel.platform.widgets.dialog.DialogWindowHelper

class OrderDetailAlertDialog(context: Context) : Dialog(context, R.style.base_dialog_style) {
    var alertMessage: String? = null
    var onRetryCallback: (() -> Unit)? = null
    var onExitCallback: (() -> Unit)? = null
    /**
     * Looked up with findViewById on every access, so it is null until setContentView has run.
     */
    private val btnCancel: Button?
        get() = findViewById(R.id.btn_cancel)
    private val btnConfirm: Button?
        get() = findViewById(R.id.btn_retry)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.image_search_alert_search_failed)
        btnCancel?.setOnClickListener {
            onExitCallback?.invoke()
            dismiss()
        }
        btnConfirm?.setOnClickListener {
            onRetryCallback?.invoke()
            dismiss()
        }
        btnCancel?.text = "取消"
        btnConfirm?.text = "确定"
        val tvTitle = findViewById<TextView>(com.vallevel.components.R.id.tv_message)
        tvTitle.text = alertMessage
    }

    override fun onStart() {
        super.onStart()
        // Touching outside cancels the dialog without running either callback.
        setCanceledOnTouchOutside(true)
        // The width is the screen width minus 40 dp, and the height wraps the content.
        DialogWindowHelper.initWindows(window, Gravity.CENTER, ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(40f), ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
