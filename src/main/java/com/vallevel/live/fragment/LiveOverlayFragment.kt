/*
 * Drives the overlay shown above a live or replayed stream: it wires the on-screen buttons, binds
 * a chat list, and reacts to LiveData from the activity-scoped LiveViewModel by showing popups, a
 * tapped-product card, view counts and a coupon card. Observers are registered in
 * onActivityCreated against viewLifecycleOwner, after onViewCreated has looked up the views and
 * loaded the countdown animation. The coupon flow starts in setCouponData, which runs a
 * liveCouponTimer; when that timer reaches six seconds it posts to handler, which counts 5 to 1 on
 * tvCountDown. onDestroyView cancels the timer and clears the handler's queue.
 */
package com.vallevel.live.fragment

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.orhanobut.hawk.Hawk
import com.vallevel.common.utils.ImageLoader
import com.vallevel.library.utils.TimeUtil
import com.vallevel.live.LiveCouponDialogFragment
import com.vallevel.live.R
import com.vallevel.live.adapter.MessageListAdapter
import com.vallevel.live.interaction.HostInteraction
import com.vallevel.live.model.CustomMessage
import com.vallevel.live.model.LiveCoupon
import com.vallevel.live.model.LiveCouponListBean
import com.vallevel.live.model.LiveDataOnceDeliver
import com.vallevel.live.model.LiveInfo
import com.vallevel.live.model.MessageType
import com.vallevel.live.model.SaleProduct
import com.vallevel.live.model.TalkingProduct
import com.vallevel.live.utils.LiveRepeatClickUtils
import com.vallevel.live.utils.PriceCompat
import com.dorletec.encode.json.JsonUtil

import org.json.JSONObject

class LiveOverlayFragment : BaseOverlayFragment(R.layout.fragment_live_overlay), View.OnClickListener {
    lateinit var adFragment: LiveCouponDialogFragment

    /**
     * Shows the five-step countdown digits that handler writes once a coupon timer nears its end.
     */
    var tvCountDown: TextView? = null
    private var animation2: Animation? = null
    /**
     * Next digit the handler shows; what 1 resets it to 5, each step decrements it, and at 0 the
     * countdown view is hidden.
     */
    private var count = 5

    companion object {
        const val LIVECOUPONISRECEIVE = "liveCouponIsReceive"
        /**
         * Lives in the companion, so every instance of this fragment shares one list of timers.
         */
        var liveCouponTimerList: MutableList<LiveCouponDialogFragment.liveCouponTimer?> = ArrayList()

        /**
         * 用来清空Timer的方法
         */
        fun clearOrderTimer() {
            // Each non-null timer is cancelled, but the entries stay in the list.
            for (timer in liveCouponTimerList) {
                timer?.cancel()
            }
        }
    }

    /**
     * Scoped to the activity, so the state it holds outlives this fragment's view and is shared
     * with anything else in that activity that asks for LiveViewModel.
     */
    private val liveViewModel: LiveViewModel by lazy {
        ViewModelProvider(requireActivity()).get(LiveViewModel::class.java)
    }

    override val viewModel: BaseLiveViewModel
        get() = liveViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvCountDown =view.findViewById(R.id.tv_CountDown_count)
        requireView().findViewById<AppCompatButton>(R.id.btn_say_sth).setOnClickListener(this)
        requireView().findViewById<ImageButton>(R.id.btn_like).setOnClickListener(this)
        // Starts hidden; only the back-to-live button makes it visible again.
        requireView().findViewById<RecyclerView>(R.id.active_product_list).visibility = View.GONE
        requireView().findViewById<ImageButton>(R.id.btn_product_list).setOnClickListener(this)
        requireView().findViewById<ImageButton>(R.id.btn_share).setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.btn_back_to_live).setOnClickListener(this)
        requireView().findViewById<CardView>(R.id.cardview_live_coupon).setOnClickListener(this)
        // The adapter wraps the view model's list itself, so mChatMessageArrivedObserver only has
        // to notify it after messages are added.
        requireView().findViewById<RecyclerView>(R.id.message_list).adapter = MessageListAdapter(liveViewModel.receivedMessages)
        requireView().findViewById<RecyclerView>(R.id.message_list).layoutManager = LinearLayoutManager(requireContext())
        //记载动画
        animation2 = AnimationUtils.loadAnimation(requireContext(), R.anim.bg_live_coupon_time_down_anim)
        // Clears the stored coupon-received flag each time the view is created.
        resetLiveCouponIsReceive()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Bound to viewLifecycleOwner, so these observers stop once the view is destroyed and
        // requireView() inside them always finds a live view.
        liveViewModel.chatMessageArrivedLiveData.observe(viewLifecycleOwner, mChatMessageArrivedObserver)
        liveViewModel.clickedProductLiveData.observe(viewLifecycleOwner, mClickedProductItemObserver)
        liveViewModel.currentProductListLiveData.observe(viewLifecycleOwner, mTalkingProductObserver)
        liveViewModel.customMessageLiveData.observe(viewLifecycleOwner, mCustomMessageObserver)
        liveViewModel.playbackUrlLiveData.observe(viewLifecycleOwner, playbackObserver)
        liveViewModel.liveInfoLiveData.observe(viewLifecycleOwner, mLiveInfoObserver)
        liveViewModel.playbackStateLiveData.observe(viewLifecycleOwner, mPlaybackStateObserver)
        liveViewModel.liveStateLiveData.observe(viewLifecycleOwner, mLiveStateObserver)
        liveViewModel.currentCouponListLiveData.observe(viewLifecycleOwner, liveCouponListObserver)
    }

    private val mCustomMessageObserver = Observer<CustomMessage> { customMessage -> handleCustomMessage(customMessage) }
    private fun showInputAndSendFragment() {
        val mHostActivity = requireActivity()
        // The login check runs only when the host implements HostInteraction; any other host opens
        // the dialog without it.
        if (mHostActivity is HostInteraction) {
            if (!mHostActivity.checkUserState()) {
                return
            }
        }
        // An open input dialog is dismissed before a new one is shown, so this method leaves at
        // most one open.
        mInputDialogFragment?.dismiss()
        mInputDialogFragment = null
        mInputDialogFragment = SendMessageFragment()
        mInputDialogFragment?.show(childFragmentManager, null)
    }

    private val mClickedProductItemObserver = Observer<LiveDataOnceDeliver<SaleProduct>> { once ->
        showClickedItemView(once.ifNotHandled)
    }

    /**
     * Each call inflates and adds a new card, so quick taps can stack several cards in the
     * container until their timeouts run.
     */
    private fun showClickedItemView(product: SaleProduct?) {
        if (product == null) {
            return
        }
        // The layout is inflated without attaching and then added to the container, so the
        // lookups and the click listener below act on the new card only.
        val container = requireView().findViewById<FrameLayout>(R.id.clicked_product_container)
        val item = LayoutInflater.from(requireContext()).inflate(R.layout.clicked_product_item, container, false)
        container.addView(item)
        val hostActivity = requireActivity()
        val priceText: String
        // Hosts that implement HostInteraction format the price by user kind through PriceCompat;
        // other hosts show the raw price after the currency sign.
        priceText = if (hostActivity is HostInteraction) {
            val isNormal = (hostActivity as HostInteraction).isNormalUser()
            "￥" + PriceCompat.formatPrice(isNormal, product.price())
        } else {
            "￥" + product.price()
        }
        item.findViewById<TextView>(R.id.tv_price).text = priceText
        item.findViewById<TextView>(R.id.tv_product_name).text = product.name()
        val image = item.findViewById<ImageView>(R.id.image)
        val url = product.imageUrl()
        ImageLoader.loadImage(url, image)
        item.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Passes an empty string as the second argument to navToProductDetail.
                navToProductDetail(product.saleId(),"")
            }
        })
        // dismiss item after 5 second
        container.postDelayed(ClickedItemTimeout(container), 5000)
    }

    private val playbackObserver = Observer<LiveDataOnceDeliver<String>> { once ->
        if (once.data() != null) {
            requireView().findViewById<AppCompatButton>(R.id.btn_back_to_live).visibility = View.VISIBLE
            requireView().findViewById<AppCompatButton>(R.id.btn_say_sth).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.active_product_list).visibility = View.GONE
        }
    }

    override fun onClick(v: View) {
        // Each branch compares the clicked view by identity with a freshly looked-up view, so the
        // order of checks does not matter.
        if (v === requireView().findViewById<View>(R.id.btn_say_sth)) {
            showInputAndSendFragment()
        } else if (v === requireView().findViewById<View>(R.id.btn_like)) {
            liveViewModel.like()
        } else if (v === requireView().findViewById<View>(R.id.btn_back_to_live)) {
            // switch play state and button state back to live
            requireView().findViewById<View>(R.id.btn_say_sth).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.btn_back_to_live).visibility = View.GONE
            requireView().findViewById<View>(R.id.active_product_list).visibility = View.VISIBLE
            liveViewModel.resumeLive()
            requireView().findViewById<View>(R.id.tv_back_to_live_message).visibility = View.GONE
        } else if (v === requireView().findViewById<View>(R.id.btn_product_list)) {
            openProductList()
        } else if (v === requireView().findViewById<View>(R.id.btn_share)) {
            // Taps that isFastClick reports as too quick are dropped; otherwise the share request
            // is sent and the button is disabled.
            if (!LiveRepeatClickUtils.isFastClick()) {
                liveViewModel.getShareInfo_2()
                requireView().findViewById<ImageButton>(R.id.btn_share).isEnabled = false
            }
        } else if (v === requireView().findViewById<View>(R.id.cardview_live_coupon)) {
            // liveId stays empty until setCouponData has run, so the card opens nothing before
            // coupon data arrives; the timestamp gives each dialog its own tag.
            if (!TextUtils.isEmpty(liveId)) {
                LiveCouponDialogFragment.newInstance(liveId)
                    .show(childFragmentManager, System.currentTimeMillis().toString())
            }
        }
    }

    private var mInputDialogFragment: DialogFragment? = null
    private val mLiveInfoObserver = Observer<LiveInfo> { liveInfo -> requireView().findViewById<TextView>(R.id.tv_custom_count).text = getString(R.string.format_text_view_count, formatCount(liveInfo.viewCount())) }
    private val mPlaybackStateObserver = PlaybackStateObserver(this)
    /**
     * Any state other than NORMAL dismisses the input dialog; the reference is kept, and
     * showInputAndSendFragment dismisses and replaces it later.
     */
    private val mLiveStateObserver = Observer<BaseLiveViewModel.LiveState> { liveState ->
        if (liveState != BaseLiveViewModel.LiveState.NORMAL) {
            if (mInputDialogFragment != null) {
                mInputDialogFragment!!.dismiss()
            }
        }
    }

    private val liveCouponListObserver = Observer<LiveCouponListBean> { bean ->
        if (bean != null && bean.couPonList.isNotEmpty()) {
            requireView().findViewById<CardView>(R.id.cardview_live_coupon).visibility = View.VISIBLE
            setCouponData(bean.count, bean.countdown)
        }
    }

    private fun handleCustomMessage(message: CustomMessage) {
        val type = message.type
        // Unknown types fall through every branch and are ignored, as system messages are.
        if (type == MessageType.ENTER_ROOM.value) {
            userEnterRoom(message)
        } else if (type == MessageType.SYSTEM_MESSAGE.value) {
            return
        } else if (type == MessageType.BUY_COUNT.value) {
            userBuyEvent(message)
        } else if (type == MessageType.LIKE.value) {
            userLikeEvent(message)
        } else if (type == MessageType.VIEW_COUNT_CHANGED.value) {
            // optInt returns 0 when online_count is absent, so such a message shows a count of 0.
            val viewCount = JSONObject(message.content).optInt("online_count")
            requireView().findViewById<TextView>(R.id.tv_custom_count).text = getString(R.string.format_text_view_count, formatCount(viewCount))
            // The current LiveInfo is changed in place instead of set again, so mLiveInfoObserver
            // does not fire a second time for this update.
            val info = liveViewModel.liveInfoLiveData.value as LiveInfo?
            info?.setWatchCount(viewCount)
        } else if (type == MessageType.LAUNCH_COUPONS.value) {
            // Any decode failure is swallowed, and the coupon card is left untouched.
            try {
                val custMsg = JsonUtil.decode(message.content, LiveCoupon::class.java)
                if (custMsg != null) {
                    resetLiveCouponIsReceive()
                    handleLiveCouponMessage(custMsg)
                }
            } catch (e: Exception) {
                return
            }
        }
    }

    private lateinit var mliveCouponTimer: liveCouponTimer
    private fun handleLiveCouponMessage(liveCoupon: LiveCoupon) {
        // Type 1 shows the card and starts its countdown, type 2 hides the card and stops its
        // timer, and every other type does nothing.
        when (liveCoupon.type) {
            1 ->{
                requireView().findViewById<CardView>(R.id.cardview_live_coupon).visibility = View.VISIBLE
                setCouponData(liveCoupon.count, liveCoupon.countdown)
            } 2 -> {
                requireView().findViewById<CardView>(R.id.cardview_live_coupon).visibility = View.GONE
                if (::mliveCouponTimer.isInitialized) {
                    mliveCouponTimer.cancel()
                }
                handler.sendEmptyMessageDelayed(3, 1000.toLong())
            } else -> {}
        }
    }

    var liveId: String = ""
    /**
     * couponCount is shown as given; countDown is in seconds and is turned into milliseconds for
     * the timer.
     */
    private fun setCouponData(couponCount: String, countDown: Long) {
        requireView().findViewById<TextView>(R.id.tv_live_coupon_count).text = couponCount
        liveId = liveViewModel.liveId
        // For example, a countDown of 90 starts a 90000 ms timer that ticks every 1000 ms, and its
        // text reads 90, 89 and so on in the form TimeUtil gives.
        if (countDown > 0) {
            //优惠券有倒计时
            requireView().findViewById<TextView>(R.id.tv_live_coupon_count_time).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_click_coupon).visibility = View.GONE
            // The old timer is cancelled before it is replaced, so two timers never write to the
            // same TextViews.
            if (::mliveCouponTimer.isInitialized) {
                mliveCouponTimer.cancel()
            }
            mliveCouponTimer = liveCouponTimer(handler,countDown * 1000,1000,requireView().findViewById(R.id.tv_live_coupon_count_time),requireView().findViewById(R.id.tv_click_coupon),requireContext())
            mliveCouponTimer.start()
        } else {
            // Zero or a negative countdown means the coupon can be claimed now, so the claim text
            // is shown instead of a time.
            requireView().findViewById<TextView>(R.id.tv_live_coupon_count_time).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_click_coupon).visibility = View.VISIBLE
        }
    }

    /**
     * 重置优惠状态
     */
    private fun resetLiveCouponIsReceive() {
        Hawk.put(LIVECOUPONISRECEIVE, false);
    }

    private fun userEnterRoom(message: CustomMessage) {
        // Returns early for other types, so callers may pass any message.
        if (message.type != MessageType.ENTER_ROOM.value) {
            return
        }
        val container = requireView().findViewById<ConstraintLayout>(R.id.container)
        // Inflated without attaching, so bad JSON returns before the view is added and nothing
        // shows.
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.live_user_enter, container, false)
        val popupMessage = view.findViewById<TextView>(R.id.tv_popup_message)
        val userHead = view.findViewById<ImageView>(R.id.iv_popup_user_head)
        try {
            val json = JSONObject(message.content)
            val nickName = json.optString("login_name")
            val userHeadImgUrl = json.optString("user_head_imgurl")
            popupMessage.text = "$nickName 进入直播间了"
            ImageLoader.loadImage(userHeadImgUrl, userHead)
            // The popup is added and positioned first, then handed to the slide-in animation.
            addPopupViewToCenter(view)
            slidePopupViewFromLeft(container, view)
        } catch (e: Exception) {
            return
        }
    }
    /**
     * Parses the content as in userEnterRoom, but only the nickname is used in the buyer popup.
     */
    private fun userBuyEvent(message: CustomMessage) {
        if (message.type != MessageType.BUY_COUNT.value) {
            return
        }
        val container = requireView().findViewById<ConstraintLayout>(R.id.container)
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.live_buy_popup_view, container, false)
        val text = view.findViewById<TextView>(R.id.text)
        try {
            val json = JSONObject(message.content)
            val nickName = json.optString("login_name")
            val content = "$nickName 正在下单"
            text.text = content
            addPopupViewToCenter(view)
            slidePopupViewFromLeft(container, view)
        } catch (e: Exception) {
            return
        }
    }
    override fun onResume() {
        super.onResume()
        // Product and coupon lists are fetched again on every resume, so a fragment that returns
        // to the foreground shows fresh data.
        liveViewModel.getActiveProductList()
        liveViewModel.getLiveCouponList()
    }

    override fun onDestroyView() {
        // The timer and all queued handler messages are stopped before super, so no tick or
        // countdown step touches a view once it is destroyed.
        if (::mliveCouponTimer.isInitialized) {
            mliveCouponTimer.cancel()
        }
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    private fun userLikeEvent(message: CustomMessage) {
        if (message.type != MessageType.LIKE.value) {
            return
        }
        val container = requireView().findViewById<ConstraintLayout>(R.id.container)
        addLikeViewAndStartAnimation(container)
    }

    private fun addPopupViewToCenter(v: View) {
        val container = requireView().findViewById<ConstraintLayout>(R.id.container)
        // AT_MOST with the screen size gives the popup a measured size that never exceeds the
        // display before it is added.
        v.measure(
            View.MeasureSpec.makeMeasureSpec(
                resources.displayMetrics.widthPixels,
                View.MeasureSpec.AT_MOST
            ),
            View.MeasureSpec.makeMeasureSpec(resources.displayMetrics.heightPixels, View.MeasureSpec.AT_MOST)
        )
        val layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        // Anchors the popup's bottom to the centre guideline and its start to the left guideline.
        layoutParams.bottomToTop = R.id.center_guideline
        layoutParams.startToStart = R.id.left_guideline
        container.addView(v, layoutParams)
    }

    private val mChatMessageArrivedObserver = object : Observer<Int> {
        override fun onChanged(integer: Int ) {
            val rv = requireView().findViewById<RecyclerView>(R.id.message_list)
            if (rv.adapter != null) {
                // The whole list is rebound, whatever number of messages arrived.
                rv.adapter!!.notifyDataSetChanged()
            }
            if (integer > 0) {
                // A positive count scrolls to the newest message; zero only refreshes the list.
                requireView().findViewById<RecyclerView>(R.id.message_list).scrollToPosition(liveViewModel.receivedMessages.size - 1)
            }
        }
    }

    private val mTalkingProductObserver: Observer<List<TalkingProduct>> =
        TalkingProductObserver(this)

    /**
     * Runs a coupon's countdown on the given TextViews and starts the handler's five-step
     * countdown near the end.
     */
    class liveCouponTimer(
        handler: Handler,
        millisInFuture:Long,
        countDownInterval:Long,
        tv_live_coupon_count_time: TextView,
        tv_click_coupon: TextView,
        mContext: Context
    ) : CountDownTimer(millisInFuture, countDownInterval) {



        var tv_live_coupon_count_time: TextView = tv_live_coupon_count_time
        var tv_click_coupon: TextView = tv_click_coupon
        var context: Context = mContext
        var handler: Handler = handler

        override fun onTick(millisUntilFinished: Long) {
            tv_live_coupon_count_time.visibility=View.VISIBLE
            tv_click_coupon.visibility=View.GONE
            // Whole seconds left, rounded down: 6500 ms gives 6.
            val time: Long = millisUntilFinished / 1000
            tv_live_coupon_count_time.text= TimeUtil.secondToMinTime(time) + "可领"
            // Starts the countdown only when a tick's whole-second value is 6, so a timer that
            // starts below 6 seconds never shows it.
            if(time==6.toLong()){
               handler.sendEmptyMessageDelayed(1, 1000.toLong())
            }

        }

        override fun onFinish() {
            tv_live_coupon_count_time.visibility=View.GONE
            tv_click_coupon.visibility=View.VISIBLE
        }

    }
    /**
     * Created with no Looper argument, so it handles messages on the thread that built the
     * fragment; what 1 starts the countdown and what 2 carries it on.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // Messages with what 3 leave the countdown as it is.
            if (msg.what == 3) return
            if (msg.what == 1) {
                count = 5
            }
            // Traced from what 1: shows 5 and sets count to 4, then the follow-up messages show 4,
            // 3, 2 and 1 a second apart, and the sixth message hides the view.
            if (count > 0) {
                tvCountDown!!.visibility = View.VISIBLE
                if (tvCountDown != null) {
                    tvCountDown!!.text ="" + count
                }
                count--
                sendEmptyMessageDelayed(2, 1000.toLong())
                if (animation2 != null) {
                    animation2!!.reset()
                }
                if (tvCountDown != null) {
                    tvCountDown!!.startAnimation(animation2)
                }
            } else {
                tvCountDown!!.visibility = View.GONE
            }
        }
    }

    /**
     * Reports 1 while the view model is in replay and 0 otherwise.
     */
    override val state: Int
        get() = if (liveViewModel.isReplay) 1 else 0


}
