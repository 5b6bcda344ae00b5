/*
 * Gives subclasses a dialog that is centered, dims what lies behind it and draws no background of
 * its own, so their layout supplies the visible surface. Its width is the app screen width minus
 * 40dp, and its height follows the content. The dialog uses bottom-sheet window animations. All
 * window settings are applied in the dialog's onCreate, once the window exists.
 */
package com.vallevel.share.ui

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager

import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.DialogFragment

import com.vallevel.share.R
import com.vallevel.share.utils.ConvertUtils
import com.vallevel.share.utils.ScreenUtils

abstract class ShareEditDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return FullScreenDialog(requireContext())
    }

    private class FullScreenDialog(context: Context) : AppCompatDialog(context, R.style.ShareNoActionBar) {

        /**
         * The title feature has to be removed before any content is set, which is why it is done
         * during construction.
         */
        init {
            this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            window?.run {
                setWindowAnimations(R.style.Animation_Design_BottomSheetDialog_CustomBottomDialog)
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                setAttributes((attributes as WindowManager.LayoutParams).apply {
                    gravity = Gravity.CENTER
                    alpha = 1.0f
                    dimAmount = 0.5f
                    // For example, on a screen 1080px wide at density 3, 40dp is 120px, so the
                    // width is 960px, leaving a 60px margin on each side.
                    width = ScreenUtils.getAppScreenWidth() - ConvertUtils.dp2px(40f)
                    height = WindowManager.LayoutParams.WRAP_CONTENT
                })
            }
        }
    }
}
