/*
 * Shows a dialog for editing a product name, with the text field prefilled from the "name"
 * argument given to newInstance. Confirm passes the current text to onDataConfirmCallBack and
 * closes only when the field is not empty; otherwise a toast is shown. The soft keyboard is opened
 * for the field half a second after the view is created.
 */
package com.vallevel.share.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import com.blankj.utilcode.util.KeyboardUtils
import com.vallevel.share.R
import com.dorletec.util.android.ToastUtil

class ShareEditProductNameDialogFragment : ShareEditDialogFragment() {
    /**
     * Assigned by the host after newInstance; when null, a non-empty confirm still dismisses
     * without returning the name.
     */
    var onDataConfirmCallBack: OnDataConfirmCallBack? = null

    companion object {
        fun newInstance(name: String): ShareEditProductNameDialogFragment {
            val args = Bundle().apply {
                putString("name", name)
            }
            val fragment = ShareEditProductNameDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    interface OnDataConfirmCallBack {
        fun onBackData(showTitle: String)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(
            R.layout.share_fragment_share_edit_product_name_layout,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<EditText>(R.id.edt)
            .setText(requireArguments().getString("name", ""))
        requireView().findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.tv_comfit).setOnClickListener {
            // Only empty text is rejected, so a name made only of spaces passes and is returned as
            // typed.
            if (requireView().findViewById<EditText>(R.id.edt).text.isNotEmpty()) {
                onDataConfirmCallBack?.onBackData(requireView().findViewById<EditText>(R.id.edt).text.toString())
                dismiss()
            } else {
                ToastUtil.toast(requireContext(), "不允许为空")
            }

        }
        // The delayed task looks the view up again through getView, so if the dialog's view is
        // destroyed within the 500 ms, no keyboard is requested.
        requireView().findViewById<EditText>(R.id.edt).postDelayed({
            getView()?.findViewById<EditText>(R.id.edt)?.let { KeyboardUtils.showSoftInput(it) }
        }, 500)
    }
}
