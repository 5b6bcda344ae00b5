/*
 * Bottom dialog that lists the services attached to an ordered product. newInstance stores the
 * list in the fragment arguments as a Serializable. onViewCreated sets the title, makes the close
 * icon and confirm row dismiss the dialog, restores the list, and then calls initData. initData
 * puts a vertical LinearLayoutManager on the RecyclerView and binds an
 * OrderProductServiceItemAdapter built from that list. onCreateDialog returns FullScreenDialog,
 * which shows the window at full width on the bottom edge over a half-dimmed backdrop. The dialog
 * has to be created through newInstance, because requireArguments throws when no arguments are
 * present.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.platform.R
import com.vallevel.platform.adapter.order.OrderProductServiceItemAdapter
import com.vallevel.platform.module.orderdetail.entity.OrderProductServiceListInfo
import com.vallevel.platform.widgets.IconView

class OrderProductServiceDialog : DialogFragment() {

    private var contentAdapter: OrderProductServiceItemAdapter? = null

    /**
     * The list starts empty and is replaced in onViewCreated before initData reads it.
     */
    private var orderProductServiceListInfo: ArrayList<OrderProductServiceListInfo> = arrayListOf()

    companion object {
        fun newInstance(list: ArrayList<OrderProductServiceListInfo>): OrderProductServiceDialog {
            val bundle = Bundle()
            // An ArrayList is used so the list can be stored with putSerializable and restored
            // when the fragment is recreated.
            bundle.putSerializable("orderProductServiceList", list)
            val addSkuDialogFragment = OrderProductServiceDialog()
            addSkuDialogFragment.arguments = bundle
            return addSkuDialogFragment
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater?.inflate(R.layout.dialog_bottom_order_product_service_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        requireView().findViewById<TextView>(R.id.tv_dialog_title).text = "商品服务"
        requireView().findViewById<IconView>(R.id.icv_dialog_close).setOnClickListener {
            dismiss()
        }

        // The cast is unchecked, so a value of another type only fails later, where the elements
        // are used.
        orderProductServiceListInfo = requireArguments().getSerializable("orderProductServiceList") as ArrayList<OrderProductServiceListInfo>
        requireView().findViewById<LinearLayout>(R.id.ll_sure).setOnClickListener {
            dismiss()
        }
        // This call has to come after the list is read, because the adapter is built from the
        // current value of orderProductServiceListInfo.
        initData()
    }

    /**
     * The method uses requireView and requireContext, so it only works once the view exists and
     * the fragment is attached.
     */
    fun initData() {
        // The layout manager is set before the adapter is bound, so the RecyclerView can lay out
        // items as soon as it has data.
        requireView().findViewById<RecyclerView>(R.id.recy_service).layoutManager = LinearLayoutManager(requireContext())
        // The adapter receives the same list instance held in the field.
        contentAdapter = OrderProductServiceItemAdapter(requireContext(), orderProductServiceListInfo)
        contentAdapter!!.bindToRecyclerView(requireView().findViewById(R.id.recy_service))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return FullScreenDialog(requireContext())
    }

    /**
     * This class is the same as the coupon dialog's window setup. The theme comes from
     * CallPhoneBottomDialog, and the title bar is removed in init, before any content is set.
     */
    private class FullScreenDialog(context: Context) : AppCompatDialog(context, R.style.CallPhoneBottomDialog) {
        init {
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
                attributes.dimAmount = 0.5f
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT
                attributes.windowAnimations = R.style.Animation_Design_BottomSheetDialog_CustomBottomDialog
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                // Assigning the attributes back to the window is what makes the bottom gravity,
                // full width, half dim and slide animation take effect.
                window.attributes = attributes
            }
        }
    }

}
