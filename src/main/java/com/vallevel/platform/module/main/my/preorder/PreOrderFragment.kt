/*
 * Builds its screen in code: a ListView with a centred text view laid over it. Two parallel lists
 * are kept: orders holds the parsed items for click lookup, and the adapter holds one display
 * string per item. Each onStart requests the first page of unpaid pre-orders, refills both lists
 * in the same order, and shows either the empty text or the error message. A tap opens the detail
 * page with the tapped item's order number.
 */
package com.vallevel.platform.module.main.my.preorder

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
import com.dorletec.repo.Resource

/**
 * 待付款预定单: the user's pre-orders whose deposit or balance is unpaid (`personal/pre_order/list`),
 * read again each time the page shows; a tap opens the pre-order's detail.
 */
class PreOrderFragment : Fragment() {

    /** One pre-order of the list. */
    data class PreOrderItem(
        @SerializedName("order_number") val orderNumber: String = "",
        @SerializedName("order_state_name") val stateName: String? = null,
        @SerializedName("product_count") val productCount: Int = 0,
        @SerializedName("order_money") val orderMoney: String? = null,
        @SerializedName("create_date") val createDate: String? = null
    )

    /**
     * Sent as order_state to select only the unpaid pre-orders.
     */
    companion object {
        /** The list's state filter: the unpaid ones. */
        const val STATE_UNPAID = 1
        /**
         * Size of the single page requested in onStart, which always asks for index 1.
         */
        const val PAGE_SIZE = 20
    }

    /**
     * Kept in the same order as the adapter's strings, so a clicked position maps straight to its
     * item.
     */
    private val orders = ArrayList<PreOrderItem>()
    private lateinit var adapter: ArrayAdapter<String>
    private lateinit var emptyView: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val root = FrameLayout(context)
        val listView = ListView(context)
        adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, ArrayList())
        listView.adapter = adapter
        listView.setOnItemClickListener { _, _, position, _ ->
            PreOrderDetailActivity.lunch(this, orders[position].orderNumber)
        }
        emptyView = TextView(context).apply {
            gravity = Gravity.CENTER
            visibility = View.GONE
        }
        root.addView(listView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        root.addView(emptyView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return root
    }

    override fun onStart() {
        super.onStart()
        // Observed with the view's lifecycle owner, so results stop arriving once the fragment's
        // view is destroyed.
        AppDataRepository.get().requestListResult(
            "personal/pre_order/list",
            mapOf<String, Any>("order_state" to STATE_UNPAID, "index" to 1, "pageSize" to PAGE_SIZE),
            PreOrderItem::class.java
        ).observe(viewLifecycleOwner, Observer { res ->
            when (res) {
                is Resource.Success -> {
                    val list = res.data ?: listOf()
                    orders.clear()
                    orders.addAll(list)
                    adapter.clear()
                    // Each row has three lines: the number with the state name, then the count and
                    // amount, then the creation date. A missing amount shows 0.00, and a missing
                    // name or date shows nothing.
                    adapter.addAll(list.map {
                        "订单号：${it.orderNumber}  ${it.stateName ?: ""}\n共${it.productCount}件  ￥${it.orderMoney ?: "0.00"}\n${it.createDate ?: ""}"
                    })
                    emptyView.text = "暂无待付款预定单"
                    emptyView.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                }
                is Resource.Error -> {
                    // An error keeps any rows from an earlier load in the adapter and only shows
                    // the message.
                    emptyView.text = res.reason.message ?: "加载失败"
                    emptyView.visibility = View.VISIBLE
                }
                else -> {}
            }
        })
    }
}
