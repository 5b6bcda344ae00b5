/*
 * Bottom-sheet dialog that lists the detail options of one service and reports the chosen one
 * through a callback. newInstance puts the NewConfirmOrderServiceBean into the fragment arguments,
 * and onViewCreated reads it back to fill the title, the optional tip text and a
 * ServiceDetailItemAdapter. The adapter's currentPosition decides what the confirm button reports:
 * the selected detail, or null when nothing is selected. setOnServiceCallBack must be called
 * before confirm is tapped, because the listener is used without a null check. FullScreenDialog
 * supplies the window styling: bottom gravity, full width, transparent background and a
 * half-strength dim.
 */
package com.vallevel.platform.module.confirmorder.v2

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
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.vallevel.platform.R
import com.vallevel.platform.adapter.main.confirmorder.ServiceDetailItemAdapter
import com.vallevel.platform.bean.confirmorder.NewConfirmOrderServiceBean
import com.vallevel.platform.widgets.IconView

import kotlin.jvm.JvmStatic

class ServiceDetailDialog : DialogFragment() {
    private var confirmOrderServiceBean: NewConfirmOrderServiceBean? = null
    private var mOnServiceDetailSureCallBack: OnServiceDetailSure? = null
    private lateinit var adapter: ServiceDetailItemAdapter
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.dialog_bottom_service_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The bean comes from the arguments set in newInstance, not from a field set by the
        // caller.
        confirmOrderServiceBean = requireArguments().getSerializable("confirmOrderServiceBean") as NewConfirmOrderServiceBean?
        requireView().findViewById<TextView>(R.id.tv_dialog_title).text = confirmOrderServiceBean!!.service_name
        requireView().findViewById<IconView>(R.id.icv_dialog_close).setOnClickListener { dismiss() }
        // The tip text is shown only when is_tip is 1; otherwise the view keeps its layout
        // visibility.
        if (confirmOrderServiceBean!!.is_tip == 1) {
            requireView().findViewById<TextView>(R.id.tv_custom_desc).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_custom_desc).text = confirmOrderServiceBean!!.tip_text
        }
        adapter = ServiceDetailItemAdapter(requireContext(), confirmOrderServiceBean!!.service_detail)
        adapter.bindToRecyclerView(requireView().findViewById<RecyclerView>(R.id.recyService))
        requireView().findViewById<LinearLayout>(R.id.ll_sure).setOnClickListener {
            // A negative currentPosition means no option is selected, and null is sent so the
            // caller clears its selection.
            if (adapter.currentPosition >= 0) {
                mOnServiceDetailSureCallBack!!.onSure(confirmOrderServiceBean!!.service_detail[adapter.currentPosition])
            } else {
                mOnServiceDetailSureCallBack!!.onSure(null)
            }
            dismiss()
        }
        // Tapping the tip opens CustomServiceAlertDialog on the activity's fragment manager rather
        // than this fragment's child manager.
        requireView().findViewById<TextView>(R.id.tv_custom_desc).setOnClickListener {
            CustomServiceAlertDialog.newInstance(confirmOrderServiceBean!!)
                    .apply {
                        show(this@ServiceDetailDialog.requireActivity().supportFragmentManager, "dialog_tag_service_detail")
                    }
        }
        initData()
    }

    fun setOnServiceCallBack(listener: OnServiceDetailSure) {
        mOnServiceDetailSureCallBack = listener
    }

    /**
     * Replaces the default dialog so that the bottom-sheet window settings below apply.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return FullScreenDialog(requireContext())
    }

    private class FullScreenDialog(context: Context) : AppCompatDialog(context, R.style.CallPhoneBottomDialog) {
        init {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val window = window
            setCanceledOnTouchOutside(true)
            if (window != null) {
                window.setWindowAnimations(R.style.Animation_Design_BottomSheetDialog_CustomBottomDialog)
                // ColorDrawable(0) is fully transparent, so only the inflated layout's own
                // background is drawn.
                window.setBackgroundDrawable(ColorDrawable(0))
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                val lp = window.attributes
                lp.gravity = Gravity.BOTTOM
                lp.alpha = 1.0f
                // Together with FLAG_DIM_BEHIND, this darkens the content behind the sheet by
                // half.
                lp.dimAmount = 0.5f
                lp.width = WindowManager.LayoutParams.MATCH_PARENT
                window.attributes = lp
            }
        }
    }

    fun initData() {}
    interface OnServiceDetailSure {
        fun onSure(confirmOrderServiceBean: NewConfirmOrderServiceBean.NewConfirmOrderServiceDetailBean?)
    }

    companion object {
        @JvmStatic
        fun lunch(mContext: Context, confirmOrderServiceBean: NewConfirmOrderServiceBean) {
            newInstance(mContext, confirmOrderServiceBean)
                .show((mContext as FragmentActivity).supportFragmentManager, ServiceDetailDialog::class.java.simpleName)
        }

        fun newInstance(mContext: Context, confirmOrderServiceBean: NewConfirmOrderServiceBean): ServiceDetailDialog {
            val args = Bundle()
            val fragment = ServiceDetailDialog()
            // The bean travels as a Serializable in the arguments Bundle, which is where
            // onViewCreated reads it.
            args.putSerializable("confirmOrderServiceBean", confirmOrderServiceBean)
            fragment.arguments = args
            return fragment
        }
    }
}
