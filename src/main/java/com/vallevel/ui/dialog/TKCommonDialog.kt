/*
 * A dialog whose content is built by a TKCommonDialogController, which init creates with the
 * dialog's own window. The nested Builder stores the title, icon, message, button texts and
 * listeners, cancel-icon visibility and custom view in an AlertParamsController. create() then
 * makes a dialog and applies those values to its controller. show() also displays the dialog
 * unless the Activity is finishing. Each time the dialog starts, onStart restyles its window:
 * centered, full width, wrap-content height, dimmed behind, with a transparent background and
 * toast-style animation. The public setters forward to the controller so content can still change
 * after creation.
 */
package com.vallevel.ui.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.WindowManager

import com.vallevel.ui.R

/**
 * 通用对话框
 */
class TKCommonDialog(context: Context) :
    TKBaseDialog(context, R.style.BaseTkDialogTheme) {
    /**
     * Assigned in init and left public so Builder.create can apply the stored parameters to it.
     */
    var mDialog: TKCommonDialogController
    override fun initView() {
        // Content building is delegated entirely to the controller, using the parameters applied
        // by Builder.create.
        mDialog.installContent()
    }

    override fun onStart() {
        super.onStart()
        val window = window
        // params stays null when there is no window, which is why every following step is guarded.
        var params: WindowManager.LayoutParams? = null
        if (window != null) {
            params = window.attributes
        }
        if (params != null) {
            params.gravity = Gravity.CENTER
        }
        if (params != null) {
            // Full opacity for the dialog window itself; the dimming applies only to what lies
            // behind it.
            params.alpha = 1.0f
        }
        if (params != null) {
            // Half-strength darkening behind the dialog; it only takes effect because of
            // FLAG_DIM_BEHIND added at the end.
            params.dimAmount = 0.5f
        }
        if (params != null) {
            // Full width and content height, so the layout decides how tall the dialog is.
            params.width = WindowManager.LayoutParams.MATCH_PARENT
        }
        if (params != null) {
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val dm = DisplayMetrics()
        display.getMetrics(dm)
        if (window != null) {
            // Enter and exit animations use the platform toast style instead of the theme default.
            window.setWindowAnimations(android.R.style.Animation_Toast)
        }
        if (window != null) {
            // A transparent background removes the default window frame, so only the layout's own
            // drawing shows.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        if (window != null) {
            // The edited attributes are assigned back so the window applies them.
            window.attributes = params
        }
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

    /**
     * 替换某个view，适用于自定义view，比如说：时间选择器，证件选择器，选项器等
     * @param mView
     */
    fun setCustomView(mView: View) {
        // Forwards to the already-built controller, so the content can be swapped after creation.
        mDialog.setCustomView(mView)
    }

    /**
     * 替换某个view，适用于自定义view，比如说：时间选择器，证件选择器，选项器等
     * @param layoutResId
     */
    fun setCustomView(layoutResId: Int) {
        mDialog.setCustomView(layoutResId)
    }

    /**
     * 设置标题
     */
    fun setCommonTitle(title: CharSequence) {
        mDialog.setTitle(title)
    }

    /**
     * 设置标题图标
     */
    fun setCommonTitleIcon(icon: Int) {
        mDialog.setTitleIcon(icon)
    }

    /**
     * Collects settings before the dialog exists; nothing is applied until create() is called.
     */
    class Builder(context: Context) {
        private var mContext: Context
        private val alertParamsController: TKCommonDialogController.AlertParamsController

        /**
         * 设置取消按钮点击事件
         */
        fun setOnNegativeListener(confirmListener: TKDialogInterface.OnClickListener): Builder {
            alertParamsController.setNegativeListener(confirmListener)
            return this
        }

        /**
         * 设置确定按钮点击事件
         */
        fun setOnPositiveListener(cancelListener: TKDialogInterface.OnClickListener): Builder {
            alertParamsController.setPositiveListener(cancelListener)
            return this
        }

        /**
         * 设置标题
         */
        fun setTitle(title: CharSequence): Builder {
            alertParamsController.setTitle(title)
            return this
        }

        /**
         * 设置标题图标
         */
        fun setTitleIcon(icon: Int): Builder {
            alertParamsController.setIcon(icon)
            return this
        }

        /**
         * 设置内容
         */
        fun setContent(content: CharSequence?): Builder {
            alertParamsController.setMessage(content)
            return this
        }

        /**
         * 设置确定按钮上的文字
         */
        fun setPositiveText(btConfirmText: CharSequence): Builder {
            alertParamsController.setBtnPositiveText(btConfirmText)
            return this
        }

        /**
         * 设置取消按钮上的文字
         */
        fun setNegativeText(tvCancelText: CharSequence): Builder {
            alertParamsController.setBtnNegativeText(tvCancelText)
            return this
        }

        /**
         * 设置取消按钮上的文字和点击事件
         */
        fun setNegativeButton(
            cancelText: CharSequence,
            confirmListener: TKDialogInterface.OnClickListener
        ): Builder {
            // Sets the negative button's text and listener in one call.
            alertParamsController.setBtnNegativeText(cancelText)
            alertParamsController.setNegativeListener(confirmListener)
            return this
        }

        /**
         * 设置确定按钮上的文字和点击事件
         */
        fun setPositionButton(
            positiveText: CharSequence,
            listener: TKDialogInterface.OnClickListener
        ): Builder {
            alertParamsController.setBtnPositiveText(positiveText)
            alertParamsController.setPositiveListener(listener)
            return this
        }

        /**
         * 设置取消图标是否可见
         */
        fun setCancelIconVisibility(cancelVisibility: Boolean): Builder {
            alertParamsController.setCancelVisibility(cancelVisibility)
            return this
        }

        /**
         * 替换某个view，适用于自定义view，比如说：时间选择器，证件选择器，选项器等
         *
         * @param mView
         */
        fun setCustomView(mView: View): Builder {
            // A view and a layout id are mutually exclusive: setting the view resets the id to 0,
            // and the layout overload clears the view, so the last call wins.
            alertParamsController.setMView(mView)
            alertParamsController.setMViewLayoutResId(0)
            return this
        }

        /**
         * 替换某个view，适用于自定义view，比如说：时间选择器，证件选择器，选项器等
         * @param layoutResId
         */
        fun setCustomView(layoutResId: Int): Builder {
            alertParamsController.setMView(null)
            alertParamsController.setMViewLayoutResId(layoutResId)
            return this
        }

        fun create(): TKCommonDialog {
            // Uses the context held by the parameter controller, which is the same context the
            // Builder was given.
            val commonDialog = TKCommonDialog(alertParamsController.mContext)
            // Copies every stored setting into the new dialog's controller before it is ever
            // shown.
            alertParamsController.applyDialog(commonDialog.mDialog)
            // Outside-touch cancel is on by default; callers can change it on the returned dialog.
            commonDialog.setCanceledOnTouchOutside(true)
            return commonDialog
        }

        fun show(): TKCommonDialog {
            val dialog = create()
            // The cast requires the Builder's context to be an Activity, or a ClassCastException
            // is thrown. If the Activity is finishing, the dialog is returned unshown.
            if (!(mContext as Activity).isFinishing) {
                dialog.show()
            }
            return dialog
        }

        /**
         * Both properties have no initializer, so this block must assign them before any builder
         * method runs.
         */
        init {
            mContext = context
            alertParamsController =
                TKCommonDialogController.AlertParamsController(context)
        }
    }

    init {
        // The controller is bound to this dialog's window, so everything it installs appears in
        // this dialog.
        mDialog = TKCommonDialogController(context, window, this)
    }
}
