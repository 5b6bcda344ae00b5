/*
 * Shows one flash-sale session tab as a countdown label over a single-column product list. The
 * view is built in code, and the base fragment is given that list, a
 * SingleColumnProductListAdapter and a linear layout manager. onViewCreated observes the countdown
 * of this component and tabIndex in the activity's LimitedSaleProductListViewModel and then starts
 * it. Each value in milliseconds becomes hours, minutes and seconds left, while null, zero or
 * negative values hide the label.
 */
package com.vallevel.components.ui

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.components.adapter.CustomComponentProductListAdapter
import com.vallevel.components.adapter.SingleColumnProductListAdapter

/**
 * One session (tab) of 限时热销: the time left of the session over its products, one to a row.
 */
class LimitedSaleProductListFragment : CustomComponentProductListFragment() {

    /**
     * Set only in onCreateView, so calling getRecyclerView before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mCountDownTv: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        mCountDownTv = TextView(context).apply {
            gravity = Gravity.CENTER
            setTextColor(Color.parseColor("#FF4E00"))
            // 8dp is turned into pixels by hand, so at density 3 the top and bottom padding are 24
            // px each.
            val padding = (8 * resources.displayMetrics.density).toInt()
            setPadding(0, padding, 0, padding)
            // The label stays hidden until the first positive value arrives.
            visibility = View.GONE
        }
        root.addView(mCountDownTv, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        mRecyclerView = RecyclerView(context)
        // A height of 0 with weight 1 gives the list all the height left under the label.
        root.addView(mRecyclerView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        return root
    }

    override fun getRecyclerView(): RecyclerView = mRecyclerView

    override fun createProductListAdapter(): CustomComponentProductListAdapter = SingleColumnProductListAdapter()

    override fun createLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The model comes from the activity, so every session fragment in that activity shares one
        // instance and each picks its own data by tabIndex.
        val countDownModel = ViewModelProvider(requireActivity()).get(LimitedSaleProductListViewModel::class.java)
        val component = componentConfig
        // Observing with viewLifecycleOwner stops updates once this fragment's view is destroyed.
        countDownModel.getCountDownLiveData(component, tabIndex).observe(viewLifecycleOwner, Observer { millis ->
            if (millis == null || millis <= 0) {
                mCountDownTv.visibility = View.GONE
            } else {
                // For example, 3,725,000 ms gives 3725 s, which the code shows as 01:02:05
                // (3725/3600 = 1, 125/60 = 2, 3725%60 = 5).
                val seconds = millis / 1000
                mCountDownTv.text = String.format(
                    "距结束 %02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60
                )
                mCountDownTv.visibility = View.VISIBLE
            }
        })
        try {
            countDownModel.startCountDown(component, tabIndex)
        } catch (e: IllegalArgumentException) {
            // a session without tabs has no time to count down
        }
    }
}
