/*
 * Builds a bottom sheet dialog from what a Builder collects. create() copies the title, view and
 * height into the dialog, initView inflates the layout and places the view in it when the dialog
 * is first created, and onStart sizes and pins the window each time the dialog starts. The fields
 * must therefore be set before the dialog is first shown, because later changes don't reach the
 * views already built.
 */
package com.vallevel.ui.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView

import com.vallevel.ui.R

/**
 * A sheet at the bottom of the screen: a title with a close icon above a view of the caller's, at
 * a fixed height (full width).
 */
class TKBottomDialog private constructor(context: Context) : TKBaseDialog(context, R.style.BaseTkDialogTheme) {

    private var title: CharSequence? = null
    private var contentView: View? = null
    private var height = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun initView() {
        val root = LayoutInflater.from(context).inflate(R.layout.tkui_dialog_bottom, null)
        setContentView(root)
        root.findViewById<TextView>(R.id.tkui_dialog_title).text = title ?: ""
        root.findViewById<View>(R.id.tkui_dialog_cancel).setOnClickListener { dismiss() }
        val container = root.findViewById<FrameLayout>(R.id.tkui_dialog_custom)
        // A view can have only one parent, so it is detached from any earlier one first; this lets
        // the same view be handed to a new dialog again.
        contentView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            container.addView(it, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    override fun onStart() {
        super.onStart()
        window?.let {
            val params = it.attributes
            params.gravity = Gravity.BOTTOM
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            // This is the Builder's height in pixels; the default WRAP_CONTENT lets the content
            // decide.
            params.height = height
            it.attributes = params
        }
    }

    class Builder(private val context: Context) {
        private var title: CharSequence? = null
        private var view: View? = null
        private var height = ViewGroup.LayoutParams.WRAP_CONTENT

        fun setTitle(title: CharSequence): Builder {
            this.title = title
            return this
        }

        fun setView(view: View): Builder {
            this.view = view
            return this
        }

        /** The sheet's height in pixels. */
        fun setHeight(height: Int): Builder {
            this.height = height
            return this
        }

        /**
         * This is the only way to get a dialog, since the constructor is private.
         */
        fun create(): TKBottomDialog {
            val dialog = TKBottomDialog(context)
            dialog.title = title
            dialog.contentView = view
            dialog.height = height
            dialog.setCanceledOnTouchOutside(true)
            return dialog
        }
    }
}
