/*
 * Shows a centred confirmation dialog with cancel and confirm actions. Confirm calls the listener
 * a caller has set and then closes the dialog, while cancel only closes it. The window comes from
 * FullScreenDialog, which sets its size, dim and animation, and onCreateView supplies the content
 * placed inside it.
 */
package com.vallevel.share.ui

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.DialogFragment
import com.vallevel.share.R
import com.vallevel.share.utils.ConvertUtils
import com.vallevel.share.utils.ScreenUtils

class ShareToWxDialogFragment : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.share_fragment_share_to_wx_alert, container, false)
    }

    /**
     * The caller sets this after construction. It is a plain field, so a fragment the system
     * recreates starts with null, and confirm then only dismisses.
     */
    var onClickListener: OnClickListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.tv_comfit).setOnClickListener {
            onClickListener?.onClick()
            dismiss()
        }
    }

    /**
     * Replaces the default dialog, so the window settings below apply to the inflated view.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return FullScreenDialog(requireContext())
    }

    interface OnClickListener {
        fun onClick()
    }

    companion object {
        fun newInstance(): ShareToWxDialogFragment {
            val bundle = Bundle()
            val dialog = ShareToWxDialogFragment()
            dialog.arguments = bundle
            return dialog
        }
    }

    private class FullScreenDialog constructor(
        context: Context
    ) : AppCompatDialog(context, R.style.ShareNoActionBar) {

        init {
            // Window features must be requested before any content is set, which is why this runs
            // in the constructor rather than in onCreate.
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            window?.let { window ->
                window.setWindowAnimations(R.style.Animation_Design_BottomSheetDialog_CustomBottomDialog)
                // Transparent, so only the layout's own background is drawn, over a dim of 0.5
                // behind it.
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                val attributes: WindowManager.LayoutParams = window.attributes
                attributes.gravity = Gravity.CENTER
                attributes.alpha = 1f
                attributes.dimAmount = 0.5f
                // Leaves 40dp of the screen width unused, 20dp on each side when centred. For
                // example, a 1080px screen at 3x density gives 1080 - 120 = 960px.
                attributes.width = ScreenUtils.appScreenWidth - ConvertUtils.dp2px(40f)
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
                window.attributes = attributes
            }
        }
    }
}
