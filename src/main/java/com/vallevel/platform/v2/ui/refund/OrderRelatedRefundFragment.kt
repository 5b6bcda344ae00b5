/*
 * Shows one order's related refunds in a ListView built in code, with a centred text overlay for
 * the empty and error cases. onStart reads the order number from the arguments and requests the
 * list. Each success replaces both the parsed records and the adapter's display strings, which
 * share positions so that a click can look up the refund number.
 */
package com.vallevel.platform.v2.ui.refund

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.google.gson.annotations.SerializedName
import com.vallevel.platform.repository.AppDataRepository
import com.vallevel.platform.v2.utils.NavHelper
import com.dorletec.repo.Resource

/**
 * 关联退款单: the refund-only applications made for one order (`only_refunds/list` with its
 * order number); a tap opens the application's detail.
 */
class OrderRelatedRefundFragment : Fragment() {

    /** One application of the list. */
    data class RelatedRefund(
        @SerializedName("refund_number") val refundNumber: String = "",
        @SerializedName("refund_amount") val refundAmount: String? = null,
        @SerializedName("state_name") val stateName: String? = null,
        @SerializedName("create_time") val createTime: String? = null
    )

    companion object {
        private const val KEY_ORDER_NUMBER = "com.vallevel:orderNumber"

        /**
         * Build the fragment's arguments with this; without the key, onStart loads nothing.
         */
        fun buildArguments(orderNumber: String) = Bundle().apply {
            putString(KEY_ORDER_NUMBER, orderNumber)
        }
    }

    /**
     * Kept in the same order as the adapter's strings, because the item click indexes it by list
     * position.
     */
    private val refunds = ArrayList<RelatedRefund>()
    private lateinit var adapter: ArrayAdapter<String>
    private lateinit var emptyView: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val root = FrameLayout(context)
        val listView = ListView(context)
        adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, ArrayList())
        listView.adapter = adapter
        listView.setOnItemClickListener { _, _, position, _ ->
            NavHelper.navToOnlyRefundOrderDetail(context, refunds[position].refundNumber)
        }
        // Added after the list so that it draws on top of it when visible.
        emptyView = TextView(context).apply {
            gravity = Gravity.CENTER
            text = "暂无关联退款单"
            visibility = View.GONE
        }
        root.addView(listView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        root.addView(emptyView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return root
    }

    /**
     * The request is made on every start, so returning to the page reloads the list.
     */
    override fun onStart() {
        super.onStart()
        val orderNumber = arguments?.getString(KEY_ORDER_NUMBER) ?: return
        AppDataRepository.get().requestListResult(
            "only_refunds/list", mapOf<String, Any>("order_number" to orderNumber), RelatedRefund::class.java
        ).observe(viewLifecycleOwner, Observer { res ->
            when (res) {
                is Resource.Success -> {
                    // A null list is treated as empty and shows the empty text.
                    val list = res.data ?: listOf()
                    refunds.clear()
                    refunds.addAll(list)
                    adapter.clear()
                    // Each refund becomes three lines: the number; the amount (0.00 when missing)
                    // plus the state name; and the creation time.
                    adapter.addAll(list.map {
                        "退款单号：${it.refundNumber}\n退款金额：￥${it.refundAmount ?: "0.00"}  ${it.stateName ?: ""}\n${it.createTime ?: ""}"
                    })
                    // The text is reset because an earlier error may have replaced it.
                    emptyView.text = "暂无关联退款单"
                    emptyView.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                }
                is Resource.Error -> {
                    // On error, rows from an earlier success are kept in the list beneath the
                    // overlay text.
                    emptyView.text = res.reason.message ?: "加载失败"
                    emptyView.visibility = View.VISIBLE
                }
                else -> {}
            }
        })
    }
}
