/*
 * Turns the options a TKCommonDialog.Builder collects into the dialog's views.
 * AlertParamsController stores the options, and applyDialog copies them onto the controller.
 * installContent then inflates the common layout and shows or hides each part from those values.
 * Because applyDialog overwrites every field, controller setters called before it are replaced;
 * setters called after it and before installContent take effect.
 */
package com.vallevel.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialog

import com.vallevel.ui.R

/**
 * The content of a TKCommonDialog: an optional icon and title, the message (or a custom view in
 * its place), a close icon, and up to two buttons. A button shows only when it has a text; tapping
 * it calls its listener, or closes the dialog when it has none.
 */
class TKCommonDialogController(
    private val context: Context,
    private val window: Window?,
    private val dialog: AppCompatDialog
) {
    private var title: CharSequence? = null
    /**
     * 0 means no icon, and installContent hides the icon view then.
     */
    private var titleIcon: Int = 0
    private var message: CharSequence? = null
    private var negativeText: CharSequence? = null
    private var positiveText: CharSequence? = null
    private var negativeListener: TKDialogInterface.OnClickListener? = null
    private var positiveListener: TKDialogInterface.OnClickListener? = null
    private var cancelVisible = false
    private var customView: View? = null
    private var customLayoutResId = 0

    fun setTitle(title: CharSequence?) {
        this.title = title
    }

    fun setTitleIcon(icon: Int) {
        this.titleIcon = icon
    }

    /**
     * The two setCustomView overloads clear each other's value, so the last call decides between a
     * ready view and a layout to inflate.
     */
    fun setCustomView(view: View?) {
        customView = view
        customLayoutResId = 0
    }

    fun setCustomView(layoutResId: Int) {
        customView = null
        customLayoutResId = layoutResId
    }

    /** Builds the dialog's views from what was set (called when the dialog is created). */
    fun installContent() {
        val root = LayoutInflater.from(context).inflate(R.layout.tkui_dialog_common, null)
        dialog.setContentView(root)

        val iconView = root.findViewById<ImageView>(R.id.tkui_dialog_icon)
        if (titleIcon != 0) {
            iconView.setImageResource(titleIcon)
            iconView.visibility = View.VISIBLE
        } else {
            iconView.visibility = View.GONE
        }
        showText(root.findViewById(R.id.tkui_dialog_title), title)

        val content = root.findViewById<FrameLayout>(R.id.tkui_dialog_custom)
        // A ready view wins over a layout id: applyDialog can set both, and then the layout id is
        // ignored. Inflating against content with attachToRoot false gives the view the frame's
        // layout params without adding it twice.
        val custom = customView ?: if (customLayoutResId != 0) {
            LayoutInflater.from(context).inflate(customLayoutResId, content, false)
        } else {
            null
        }
        val messageView = root.findViewById<TextView>(R.id.tkui_dialog_message)
        if (custom != null) {
            (custom.parent as? FrameLayout)?.removeView(custom)
            content.addView(custom)
            content.visibility = View.VISIBLE
            // The custom view takes the message's place, so the message is hidden even when one
            // was set.
            messageView.visibility = View.GONE
        } else {
            content.visibility = View.GONE
            showText(messageView, message)
        }

        val cancel = root.findViewById<View>(R.id.tkui_dialog_cancel)
        cancel.visibility = if (cancelVisible) View.VISIBLE else View.GONE
        // The close icon always just dismisses the dialog; it shows only when cancelVisible was
        // set, and it is false by default.
        cancel.setOnClickListener { dialog.dismiss() }

        bindButton(root.findViewById(R.id.tkui_dialog_negative), negativeText, negativeListener,
            TKDialogInterface.BUTTON_NEGATIVE)
        bindButton(root.findViewById(R.id.tkui_dialog_positive), positiveText, positiveListener,
            TKDialogInterface.BUTTON_POSITIVE)
    }

    /**
     * Null and empty text both hide the view, which is how a button without text stays out of the
     * layout.
     */
    private fun showText(view: TextView, text: CharSequence?) {
        if (text.isNullOrEmpty()) {
            view.visibility = View.GONE
        } else {
            view.text = text
            view.visibility = View.VISIBLE
        }
    }

    private fun bindButton(button: TextView, text: CharSequence?, listener: TKDialogInterface.OnClickListener?, which: Int) {
        showText(button, text)
        // With a listener, the listener gets the dialog and the button (BUTTON_NEGATIVE -2 or
        // BUTTON_POSITIVE -1) and must dismiss the dialog itself. Without one, the tap only
        // dismisses.
        button.setOnClickListener {
            if (listener != null) {
                listener.onClick(dialog, which)
            } else {
                dialog.dismiss()
            }
        }
    }

    /**
     * What a TKCommonDialog.Builder collects; [applyDialog] hands it to the dialog's controller.
     */
    class AlertParamsController(val mContext: Context) {
        private var title: CharSequence? = null
        private var icon: Int = 0
        private var message: CharSequence? = null
        private var btnNegativeText: CharSequence? = null
        private var btnPositiveText: CharSequence? = null
        private var negativeListener: TKDialogInterface.OnClickListener? = null
        private var positiveListener: TKDialogInterface.OnClickListener? = null
        private var cancelVisibility = false
        private var mView: View? = null
        /**
         * 0 means no layout, and a view set with setMView takes precedence in installContent.
         */
        private var mViewLayoutResId = 0

        fun setTitle(title: CharSequence?) {
            this.title = title
        }

        fun setIcon(icon: Int) {
            this.icon = icon
        }

        fun setMessage(message: CharSequence?) {
            this.message = message
        }

        fun setBtnNegativeText(text: CharSequence?) {
            btnNegativeText = text
        }

        fun setBtnPositiveText(text: CharSequence?) {
            btnPositiveText = text
        }

        fun setNegativeListener(listener: TKDialogInterface.OnClickListener?) {
            negativeListener = listener
        }

        fun setPositiveListener(listener: TKDialogInterface.OnClickListener?) {
            positiveListener = listener
        }

        fun setCancelVisibility(visible: Boolean) {
            cancelVisibility = visible
        }

        fun setMView(view: View?) {
            mView = view
        }

        fun setMViewLayoutResId(layoutResId: Int) {
            mViewLayoutResId = layoutResId
        }

        /**
         * Copies all ten options, including null and 0, so an option never set on the builder
         * clears the controller's value.
         */
        fun applyDialog(controller: TKCommonDialogController) {
            controller.title = title
            controller.titleIcon = icon
            controller.message = message
            controller.negativeText = btnNegativeText
            controller.positiveText = btnPositiveText
            controller.negativeListener = negativeListener
            controller.positiveListener = positiveListener
            controller.cancelVisible = cancelVisibility
            controller.customView = mView
            controller.customLayoutResId = mViewLayoutResId
        }
    }
}
