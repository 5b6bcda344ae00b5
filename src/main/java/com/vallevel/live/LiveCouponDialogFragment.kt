/*
 * Shows a live room's coupons in a bottom sheet whose views are all built in code: a title, the
 * coupon list, a countdown text and a receive button. The room id travels in the fragment
 * arguments. onViewCreated gets a LiveCouponModel scoped to this fragment, observes its coupon
 * list and its receive result, wires the button and then asks the model for this room. Each
 * coupon-list update refills the list the adapter shares, then either starts a fresh countdown or
 * sets the button directly.
 */
package com.vallevel.live

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.vallevel.library.utils.TimeUtil
import com.vallevel.live.adapter.LiveCouponInfoAdapter
import com.vallevel.live.fragment.LiveCouponModel
import com.vallevel.live.fragment.LiveOverlayFragment
import com.vallevel.live.model.LiveCouponInfo

/**
 * The coupons of a live room: the list (amount, condition, validity, received or not), the time
 * left until they can be received, and the button that receives them.
 */
class LiveCouponDialogFragment : BottomSheetDialogFragment() {

    companion object {
        private const val KEY_LIVE_ID = "com.vallevel.live:couponLiveId"

        @JvmStatic
        fun newInstance(liveId: String): LiveCouponDialogFragment = LiveCouponDialogFragment().apply {
            arguments = Bundle().apply { putString(KEY_LIVE_ID, liveId) }
        }
    }

    /**
     * Counts down until the coupons can be received: the text shows the time left, then the
     * receive button takes its place.
     */
    class liveCouponTimer(
        millisInFuture: Long,
        countDownInterval: Long,
        private val timeTv: TextView,
        private val receiveBtn: View,
        private val context: Context
    ) : CountDownTimer(millisInFuture, countDownInterval) {

        /**
         * Runs on every tick. It keeps the text visible and the button disabled, and shows whole
         * seconds left by integer division: 89,400 ms gives 89.
         */
        override fun onTick(millisUntilFinished: Long) {
            timeTv.visibility = View.VISIBLE
            receiveBtn.isEnabled = false
            timeTv.text = TimeUtil.secondToMinTime(millisUntilFinished / 1000) + "后可领"
        }

        /**
         * Hides the countdown text and enables the button, whatever the coupons' received flag
         * says.
         */
        override fun onFinish() {
            timeTv.visibility = View.GONE
            receiveBtn.isEnabled = true
        }
    }

    /**
     * This same instance is handed to the adapter, so clearing and refilling it here, followed by
     * notifyDataSetChanged, is what updates the rows.
     */
    private val coupons = ArrayList<LiveCouponInfo>()
    private lateinit var adapter: LiveCouponInfoAdapter
    private lateinit var timeTv: TextView
    private lateinit var receiveBtn: Button
    /**
     * The countdown driving timeTv and receiveBtn. It is replaced on each coupon update and
     * cancelled when the view goes.
     */
    private var timer: liveCouponTimer? = null

    private val liveId: String get() = arguments?.getString(KEY_LIVE_ID) ?: ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // Converts 16 dp to pixels. At density 2.5 this gives 40.
        val padding = (16 * resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        root.addView(TextView(context).apply {
            text = "直播间优惠券"
            textSize = 16f
            gravity = Gravity.CENTER
        })
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        adapter = LiveCouponInfoAdapter(coupons)
        list.adapter = adapter
        root.addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        timeTv = TextView(context).apply { gravity = Gravity.CENTER; visibility = View.GONE }
        root.addView(timeTv)
        receiveBtn = Button(context).apply { text = "一键领取" }
        root.addView(receiveBtn, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val model = ViewModelProvider(this).get(LiveCouponModel::class.java)
        model.getCurrentCouponListLiveData().observe(viewLifecycleOwner, Observer { bean ->
            coupons.clear()
            // A null bean leaves the list empty and counts as a countdown of 0.
            bean?.couPonList?.let { coupons.addAll(it) }
            adapter.notifyDataSetChanged()
            // Cancels the previous countdown so two timers never write to the same text and
            // button.
            timer?.cancel()
            val countDown = bean?.countdown ?: 0L
            // The countdown is in seconds. A value of 30 becomes a 30,000 ms timer ticking every
            // 1,000 ms.
            if (countDown > 0) {
                val newTimer = liveCouponTimer(countDown * 1000, 1000, timeTv, receiveBtn, requireContext())
                // The timer is also added to LiveOverlayFragment's shared timer list as well as
                // kept here.
                LiveOverlayFragment.liveCouponTimerList.add(newTimer)
                timer = newTimer
                newTimer.start()
            } else {
                timeTv.visibility = View.GONE
                // With no countdown, the button is enabled unless received_flag is exactly 1. A
                // null bean therefore leaves it enabled.
                receiveBtn.isEnabled = bean?.received_flag != 1
            }
        })
        model.getReceiveCouponLiveData().observe(viewLifecycleOwner, Observer { message ->
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
            // After the receive result is shown, asks the model again for this room so the
            // observer above gets fresh data.
            model.getActiveProductList(liveId)
        })
        receiveBtn.setOnClickListener { model.receiveCoupon(liveId) }
        model.getActiveProductList(liveId)
    }

    /**
     * Stops the countdown before the view goes, so no later tick touches the detached text and
     * button.
     */
    override fun onDestroyView() {
        timer?.cancel()
        super.onDestroyView()
    }
}
