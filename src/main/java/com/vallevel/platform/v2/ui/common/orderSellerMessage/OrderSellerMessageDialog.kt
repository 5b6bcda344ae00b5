/*
 * Shows a bottom-anchored, full-width dialog that lists the seller messages for one order. The
 * companion puts the order number into the fragment's arguments and shows the fragment through the
 * activity's fragment manager. onViewCreated reads that number, sets up the RecyclerView and both
 * close buttons, and subscribes to the view model's LiveData before initData starts the request.
 * Each list the view model publishes replaces the adapter. onCreateDialog supplies
 * FullScreenDialog, which styles the window.
 */
package com.vallevel.platform.v2.ui.common.orderSellerMessage

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.platform.R

class OrderSellerMessageDialog : DialogFragment() {
    /**
     * Created on first use and scoped to this fragment, so each dialog instance gets its own
     * model.
     */
    private val viewModel: OrderSellerMessageModel by lazy {
        ViewModelProvider(this).get(OrderSellerMessageModel::class.java)
    }
    /**
     * Stays empty until onViewCreated reads the argument; the empty default also covers a missing
     * key.
     */
    private var orderNumber: String = ""
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.dialog_order_seller_message, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before initData, which sends this value with the request.
        orderNumber = requireArguments().getString("order_number", "")
        requireView().findViewById<RecyclerView>(R.id.rv_message).layoutManager = LinearLayoutManager(requireContext())
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed; every
        // published list builds a fresh adapter rather than updating the old one.
        viewModel.messageLiveData.observe(viewLifecycleOwner, Observer {
            adapter = OrderSellerMessageItemAdapter(requireContext(), it)
            adapter.bindToRecyclerView(requireView().findViewById(R.id.rv_message))
        })
        // Shared by both close buttons; dismissing with state loss allowed avoids an exception if
        // the host's state is already saved.
        val clickListener = View.OnClickListener {
            dismissAllowingStateLoss()
        }
        requireView().findViewById<ImageButton>(R.id.btn_close).setOnClickListener(clickListener)
        requireView().findViewById<Button>(R.id.btn_bottom_close).setOnClickListener(clickListener)
        // Called last so the observer is already registered when a result arrives.
        initData()
    }

    /**
     * Assigned only inside the observer, so it is uninitialized until the first list is delivered.
     */
    private lateinit var adapter: OrderSellerMessageItemAdapter

    /**
     * Calling this again refetches the list, and the observer rebuilds the adapter.
     */
    fun initData() {
        viewModel.getServiceMessageList(orderNumber)
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(true)
        // The listener returns true for every key, so all key events stop here; only back does
        // anything, dismissing the dialog.
        dialog?.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss()
            }
            true
        }
    }

    /**
     * Replaces the default dialog so the layout from onCreateView is hosted in the bottom-styled
     * window.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return FullScreenDialog(requireContext())
    }

    private class FullScreenDialog(context: Context) :
        AppCompatDialog(context, R.style.CallPhoneBottomDialog) {
        init {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE) //设置无Title
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val window = window
            setCanceledOnTouchOutside(true)
            if (window != null) {
                // Window settings are applied in onCreate, once the dialog's window exists.
                window.setWindowAnimations(R.style.Animation_Design_BottomSheetDialog_CustomBottomDialog)
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                // The attributes are edited and then assigned back so the window applies the new
                // gravity, dim and width.
                val wl = window.attributes
                wl.gravity = Gravity.BOTTOM
                wl.alpha = 1.0f
                wl.dimAmount = 0.5f //背景灰暗色
                wl.width = WindowManager.LayoutParams.MATCH_PARENT
                window.attributes = wl
            }
        }
    }

    companion object {
        /**
         * Lets Java callers use lunch as a static method on the class.
         */
        @JvmStatic
        fun lunch(mContext: Context) {
            newInstance(mContext, "")
        }

        @JvmStatic
        fun lunch(mContext: Context, order_number: String) {
            newInstance(mContext, order_number)
        }

        /**
         * Shows the dialog directly and returns nothing.
         */
        fun newInstance(mContext: Context, order_number: String) {
            val bundle = Bundle()
            val orderSellerMessageDialog = OrderSellerMessageDialog()
            bundle.putString("order_number", order_number)
            orderSellerMessageDialog.arguments = bundle
            // AppCompatActivity is itself a FragmentActivity; any other Context, such as an
            // application context, shows nothing.
            if (mContext is AppCompatActivity) {
                orderSellerMessageDialog.show(mContext.supportFragmentManager, null)
            } else if (mContext is FragmentActivity) {
                orderSellerMessageDialog.show(mContext.supportFragmentManager, null)
            }
        }
    }
}
