/*
 * Shows a centered two-button dialog about a denied permission. Each button runs its callback, if
 * one is set, and then dismisses the dialog. Callers assign the callbacks before the user taps.
 * The layout and click listeners are set once in onCreate, and the window size is reapplied in
 * onStart each time the dialog is shown.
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

class AlertPermissionDeniedDialog(context: Context) : Dialog(context, R.style.base_dialog_style) {
    /**
     * Looked up again on each access; null until setContentView runs in onCreate.
     */
    private val btnCancel: View? get() = findViewById(R.id.btn_cancel)
    private val btnSettings: View? get() = findViewById(R.id.btn_settings)

    var onCancelCallback: (() -> Unit)? = null
    var onSettingsCallback: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawableResource(R.color.transparent);
        setContentView(R.layout.image_search_permission_denied)

        btnCancel?.setOnClickListener {
            onCancelCallback?.invoke()
            dismiss()
        }
        btnSettings?.setOnClickListener {
            onSettingsCallback?.invoke()
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        setCanceledOnTouchOutside(true)
        // Width is the screen width minus 40dp. For example, a 1080px screen at 3x density gives
        // 960px. The height wraps the content.
        DialogWindowHelper.initWindows(
            window,
            Gravity.CENTER,
            ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(40f),
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

}
