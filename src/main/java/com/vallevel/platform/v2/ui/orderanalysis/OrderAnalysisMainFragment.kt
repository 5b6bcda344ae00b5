/*
 * Shows the user's order counts per state. onViewCreated shows a loading text and requests the
 * counts through RetrofitUtil with BaseModel's params. It then fills one TextView row per entry
 * plus a total, or puts the error message in the total line. stateName turns known state codes
 * into labels, and the subscription is kept in a CompositeDisposable that is cleared with the
 * view.
 */
package com.vallevel.platform.v2.ui.orderanalysis

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.vallevel.platform.R
import com.vallevel.platform.bean.main.my.order.OrderCountBean
import com.vallevel.platform.module.base.BaseModel
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.utils.http.RxResultCompat
import com.vallevel.platform.utils.http.RxSchedulerHepler

import io.reactivex.disposables.CompositeDisposable

/**
 * 订单统计分析表: one row per order state with the number of the user's orders in it
 * (/personal/order/count), and their total.
 */
class OrderAnalysisMainFragment : Fragment() {

    private val disposables = CompositeDisposable()
    private val model = BaseModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_order_analysis_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rows = view.findViewById<LinearLayout>(R.id.ll_analysis_rows)
        val totalTv = view.findViewById<TextView>(R.id.tv_analysis_total)
        totalTv.text = getString(R.string.me_loading)
        disposables.add(
            RetrofitUtil.getDefault().getOrderCount(model.params)
                .compose(RxResultCompat.handleBaseListResult(OrderCountBean::class.java))
                .compose(RxSchedulerHepler.io_main())
                .subscribe({ counts ->
                    rows.removeAllViews()
                    // Old rows are removed first, so each result replaces the list; for example,
                    // state 1 with 2 orders and state 3 with 5 give two rows and a total of 7.
                    for (count in counts) {
                        val row = TextView(requireContext())
                        row.text = getString(R.string.me_analysis_row, stateName(count.order_state), count.order_quantity)
                        rows.addView(row)
                    }
                    totalTv.text = getString(R.string.me_analysis_total, counts.sumBy { it.order_quantity })
                }, { e ->
                    totalTv.text = e.message ?: getString(R.string.me_load_failed)
                })
        )
    }

    /**
     * Codes 1, 2, 3 and 10 get a label; any other code is shown as its number, so 5 shows "5".
     */
    private fun stateName(orderState: Int): String {
        return when (orderState) {
            1 -> getString(R.string.me_order_state_to_pay)
            2 -> getString(R.string.me_order_state_to_deliver)
            3 -> getString(R.string.me_order_state_to_receive)
            10 -> getString(R.string.me_order_state_after_sale)
            else -> orderState.toString()
        }
    }

    override fun onDestroyView() {
        // Cleared before the view goes, so a late result never writes to destroyed views; clear,
        // unlike dispose, keeps the container usable if the view is created again.
        disposables.clear()
        super.onDestroyView()
    }
}
