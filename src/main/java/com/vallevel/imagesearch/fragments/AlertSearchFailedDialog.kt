/*
 * Shows a centered dialog after a failed search, offering exit or retry. The layout and listeners
 * are set in onCreate, and onStart sizes the window each time the dialog is shown. A tap runs the
 * matching callback, if one is set, and then dismisses the dialog.
 */
package com.vallevel.imagesearch.fragments

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.vallevel.imagesearch.R
import com.vallevel.platform.widgets.dialog.DialogWindowHelper

class AlertSearchFailedDialog(context: Context) : Dialog(context, R.style.base_dialog_style) {
    var onExitCallback: (() -> Unit)? = null
    var onRetryCallback: (() -> Unit)? = null

    /**
     * Found on each access; null before onCreate has set the content view.
     */
    private val btnExit: View? get() = findViewById(R.id.btn_exit)
    private val btnRetry: View? get() = findViewById(R.id.btn_retry)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.image_search_alert_search_failed)

        btnExit?.setOnClickListener {
            onExitCallback?.invoke()
            dismiss()
        }
        btnRetry?.setOnClickListener {
            // The callback runs while the dialog is still showing, and dismiss comes after it.
            onRetryCallback?.invoke()
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        setCanceledOnTouchOutside(true)
        // The dialog leaves 40dp in total across both sides, for example 960px wide on a 1080px
        // screen at 3x density.
        DialogWindowHelper.initWindows(
            window,
            Gravity.CENTER,
            ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(40f),
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }
}
