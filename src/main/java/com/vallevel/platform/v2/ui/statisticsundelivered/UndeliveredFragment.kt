/*
 * Counts the current user's orders that are still waiting to ship and shows the total in a single
 * text view. onViewCreated shows a loading text, requests the per-state order counts, and then
 * writes either the count or an error message. The subscription lives for as long as the view
 * does.
 */
package com.vallevel.platform.v2.ui.statisticsundelivered

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
 * 未发商品统计: how many of the user's orders still wait for delivery (order state 2 of
 * /personal/order/count).
 */
class UndeliveredFragment : Fragment() {

    /**
     * Cleared in onDestroyView, so a result that arrives late is not written to a view that has
     * been dropped.
     */
    private val disposables = CompositeDisposable()
    private val model = BaseModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_undelivered, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val countTv = view.findViewById<TextView>(R.id.tv_undelivered_count)
        countTv.text = getString(R.string.me_loading)
        disposables.add(
            RetrofitUtil.getDefault().getOrderCount(model.params)
                .compose(RxResultCompat.handleBaseListResult(OrderCountBean::class.java))
                .compose(RxSchedulerHepler.io_main())
                .subscribe({ counts ->
                    val undelivered = counts.filter { it.order_state == ORDER_STATE_UNDELIVERED }.sumBy { it.order_quantity }
                    // undelivered is the sum of order_quantity over the entries in state 2. For
                    // example, entries (state 2, 3), (2, 1) and (4, 5) give 4, and a list with no
                    // state-2 entry gives 0.
                    countTv.text = getString(R.string.me_undelivered_count, undelivered)
                }, { e ->
                    countTv.text = e.message ?: getString(R.string.me_load_failed)
                })
        )
    }

    override fun onDestroyView() {
        // Clears the subscriptions before the view goes away.
        disposables.clear()
        super.onDestroyView()
    }

    companion object {
        /** 待发货 */
        const val ORDER_STATE_UNDELIVERED = 2
    }
}
