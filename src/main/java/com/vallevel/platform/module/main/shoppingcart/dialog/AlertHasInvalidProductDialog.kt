/*
 * Shows a centred dialog with the given message and two buttons, and each button runs its optional
 * callback before dismissing. onCreate wires the buttons after the layout is set. onStart sizes
 * the window to the screen width minus 40dp. Callbacks are read when a button is clicked, so they
 * can be assigned any time before then.
 */
package com.vallevel.platform.module.main.shoppingcart.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.vallevel.platform.R
import com.vallevel.platform.widgets.dialog.DialogWindowHelper

class AlertHasInvalidProductDialog(context: Context, private val message: String) : Dialog(context, R.style.base_dialog_style) {

    /**
     * Looked up on every call and null until the content view is set, which is why the clicks are
     * wired with safe calls.
     */
    private fun getBtnNegative() = findViewById<View>(R.id.btn_negative)

    private fun getBtnPositive() = findViewById<View>(R.id.btn_positive)

    var onNegativeCallback: (() -> Unit)? = null

    var onPositiveCallback: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cart_alert_has_invalid_product_dialog)
        getBtnNegative()?.setOnClickListener {
            onNegativeCallback?.invoke()
            dismiss()
        }
        findViewById<TextView>(com.vallevel.components.R.id.tv_message).text = message
        getBtnPositive()?.setOnClickListener {
            onPositiveCallback?.invoke()
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()

        // Touching outside dismisses the dialog without running either callback.
        setCanceledOnTouchOutside(true)
        // For example, a 1080px-wide screen at density 3 gives 1080 − 120 = 960px for the width.
        DialogWindowHelper.initWindows(
            window,
            Gravity.CENTER,
            ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(40f),
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }
}
