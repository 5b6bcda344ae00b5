/*
 * Bottom dialog that shows how much coupon discount an order received. newInstance stores the
 * OrderAmountInfo in the fragment arguments. onViewCreated reads it back, fills in the title and
 * the discount text, and wires the close icon and the confirm row to dismiss. onCreateDialog
 * supplies FullScreenDialog, which pins the window to the bottom edge at full width over a
 * half-dimmed backdrop. The dialog must be built through newInstance, because requireArguments
 * throws when no arguments were set.
 */
package com.vallevel.platform.v2.ui.common.order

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
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.DialogFragment
import com.vallevel.platform.R
import com.vallevel.platform.module.orderdetail.entity.OrderAmountInfo
import com.vallevel.platform.widgets.IconView
import com.dorletec.util.formatter.PriceFormatter

class OrderCouponDialog : DialogFragment() {

    private var orderAmountInfo: OrderAmountInfo? = null

    companion object {
        /**
         * The info is placed in the arguments rather than a field, so it survives recreation of
         * the fragment.
         */
        fun newInstance(orderAmountInfo: OrderAmountInfo): OrderCouponDialog {
            val bundle = Bundle()
            bundle.putSerializable("orderAmountInfo",orderAmountInfo)
            val addSkuDialogFragment = OrderCouponDialog()
            addSkuDialogFragment.arguments = bundle
            return addSkuDialogFragment
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater?.inflate(R.layout.dialog_bottom_order_coupon_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // If the argument is missing, the nullable cast yields null and the !! below throws.
        orderAmountInfo = requireArguments().getSerializable("orderAmountInfo") as OrderAmountInfo?
        requireView().findViewById<TextView>(R.id.tv_dialog_title).text = "优惠金额"
        requireView().findViewById<IconView>(R.id.icv_dialog_close).setOnClickListener {
            dismiss()
        }
        // The discount is formatted with PriceFormatter.forDecimal. If tkCouponDiscountMoney is
        // null, null is passed as the format argument.
        requireView().findViewById<TextView>(R.id.tv_coupon_money).text = requireView().findViewById<TextView>(R.id.tv_coupon_money).context.getString(R.string.money_reduce_string, orderAmountInfo!!.tkCouponDiscountMoney?.let { PriceFormatter.forDecimal(it) })

        requireView().findViewById<LinearLayout>(R.id.ll_sure).setOnClickListener {
            dismiss()
        }
        initData()
    }

    fun initData() {

    }

    /**
     * Returning a custom dialog makes the DialogFragment place the view from onCreateView inside
     * it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return FullScreenDialog(requireContext())
    }

    /**
     * The CallPhoneBottomDialog theme is applied first, and onCreate then adjusts the window on
     * top of it.
     */
    private class FullScreenDialog(context: Context) : AppCompatDialog(context, R.style.CallPhoneBottomDialog) {
        init {
            // The no-title feature must be requested before any content is set, which is why it is
            // done in init.
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            val window = window
            setCanceledOnTouchOutside(true)
            if (window != null) {
                val attributes = window.attributes
                attributes.gravity = Gravity.BOTTOM
                attributes.alpha = 1f
                // With FLAG_DIM_BEHIND added below, a dimAmount of 0.5 darkens whatever lies
                // behind the dialog to half strength.
                attributes.dimAmount = 0.5f
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT
                attributes.windowAnimations = R.style.Animation_Design_BottomSheetDialog_CustomBottomDialog
                // A transparent window background lets the shape of the inflated layout show
                // instead of the default frame.
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                // The edited attributes are assigned back so the window applies the gravity,
                // width, dim and animation changes.
                window.attributes = attributes
            }
        }
    }

}
