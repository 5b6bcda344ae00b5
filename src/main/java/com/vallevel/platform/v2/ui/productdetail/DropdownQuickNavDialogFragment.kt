/*
 * Shows a small dialog at the top end of the screen. Each of its four entries dismisses it and
 * opens MainActivity on one tab through lunchTabFragment, and lunch shows the dialog on an
 * activity's fragment manager.
 */
package com.vallevel.platform.v2.ui.productdetail

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.vallevel.platform.R
import com.vallevel.platform.module.main.MainActivity

/**
 * The "more" menu dropping from the top bar: jumps to the main screen's home, messages, cart or me
 * tab.
 */
class DropdownQuickNavDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_dropdown_quick_nav, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindTab(view, R.id.tv_nav_home, TAB_HOME)
        bindTab(view, R.id.tv_nav_message, TAB_MESSAGE)
        bindTab(view, R.id.tv_nav_cart, TAB_CART)
        bindTab(view, R.id.tv_nav_me, TAB_ME)
    }

    private fun bindTab(root: View, id: Int, tab: Int) {
        // Each tab's view gets one listener; if the layout lacked the id, findViewById would
        // return null and this call would throw.
        root.findViewById<View>(id).setOnClickListener {
            dismiss()
            MainActivity.lunchTabFragment(it.context, tab, false)
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            // Wrap-content size at the top end, set after super.onStart once the window exists.
            setGravity(Gravity.TOP or Gravity.END)
            setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    companion object {
        private const val TAG = "DropdownQuickNavDialogFragment"
        /**
         * Tab indices passed to MainActivity are 0, 2, 3 and 4; index 1 is not offered in this
         * menu.
         */
        private const val TAB_HOME = 0
        private const val TAB_MESSAGE = 2
        private const val TAB_CART = 3
        private const val TAB_ME = 4

        @JvmStatic
        fun lunch(activity: FragmentActivity) {
            DropdownQuickNavDialogFragment().show(activity.supportFragmentManager, TAG)
        }
    }
}
