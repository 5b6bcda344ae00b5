/*
 * Shows a centered loading dialog that fetches share data for a sale product id through
 * LoadingViewModel, then hands off to the share sheet. onViewCreated registers both LiveData
 * observers before it calls getShareData, and either result dismisses this dialog. A shareable
 * result opens ShareDialogFragment on the activity's fragment manager, so the sheet stays shown
 * after this dialog is dismissed. Otherwise a toast reports that the product cannot be shared.
 */
package com.vallevel.share

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.dorletec.util.android.ToastUtil

class ShareLoadingDialogFragment : DialogFragment() {

    /**
     * Obtained on first access and scoped to this fragment.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(LoadingViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An error message is shown as a toast and closes the loading dialog without opening the
        // share sheet.
        viewModel.errorLiveData.observe(viewLifecycleOwner) {
            ToastUtil.toast(requireContext(), it)
            dismiss()
        }
        viewModel.liveData.observe(viewLifecycleOwner) {
            if (it.isCanShare()) {
                val saleProductId = requireArguments().getString("id", "")
                ShareDialogFragment.newInstance(saleProductId, it).show(requireActivity().supportFragmentManager, null)
            } else {
                ToastUtil.toast(requireContext(), "该商品不允许分享")
            }
            dismiss()
        }
        // A missing id is sent as an empty string.
        viewModel.getShareData(requireArguments().getString("id", ""))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.share_fragment_share_loading, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return FullScreenDialog(requireContext())
    }

    /**
     * Unlike the share sheet's dialog, this one is centered, keeps its default size and does not
     * set cancel-on-outside-touch.
     */
    private class FullScreenDialog(context: Context) : AppCompatDialog(context, R.style.ShareNoActionBar) {

        init {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val window = window
            if (window != null) {
                window.setBackgroundDrawable(ColorDrawable(0))
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                val lp: WindowManager.LayoutParams = window.attributes
                lp.gravity = Gravity.CENTER // 居中显示
                lp.alpha = 1.0f // 0.0-1.0 // 透明度
                lp.dimAmount = 0.5f // 0.0-1.0 // 背景变暗的程度
                window.attributes = lp
            }
        }

    }

    companion object {

        /**
         * The id key here is the one read twice in onViewCreated.
         */
        fun newInstance(saleProductId: String): ShareLoadingDialogFragment {
            val args = Bundle()
            args.putString("id", saleProductId)
            val fragment = ShareLoadingDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
