/*
 * Binds a product detail header: an image banner pager with a page indicator, a play-video button,
 * an activity price block and a live countdown. bindData fills bannerImages from the product and
 * hands it to the pager adapter. Page swipes report the index to the view model. The
 * selected-index observer then switches that same list between product banners (mode 0) and color
 * images (mode 1) and notifies the adapter. When the product has activity info, a Timer task ticks
 * every 100 ms, builds a spanned countdown string and posts it to the main thread. When the
 * countdown reaches zero, the task refreshes the product and its SKU data.
 */
package com.vallevel.platform.v2.ui.productdetail.viewholder

import android.database.DataSetObserver
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.text.style.ReplacementSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewpager.widget.ViewPager
import com.vallevel.platform.R
import com.vallevel.platform.module.sku.viewmodel.SkuGarrizoViewModel
import com.vallevel.platform.v2.ui.productdetail.ProductBannerPagerAdapter
import com.vallevel.platform.v2.ui.productdetail.ProductDetailActivity
import com.vallevel.platform.v2.ui.productdetail.ProductInfo
import com.dorletec.util.android.DisplayUtil
import com.dorletec.util.imageloader.ImageLoader
import java.util.Timer
import java.util.TimerTask

/**
 * Owns one Timer for the countdown and one current CountDownTask; both outlive individual binds
 * and stop only through cancel calls or the host's DESTROYED event.
 */
class HeaderViewHolder(parent: ViewGroup) : DetailViewHolder(parent, R.layout.product_detail_header) {

    private val vpBanner = itemView.findViewById<ViewPager>(R.id.vp_banner)
    private val btnPlayVideo = itemView.findViewById<ImageView>(R.id.btn_play)
    private val btnBackToBanner = itemView.findViewById<Button>(R.id.btn_back_to_banner)
    private val tvIndicator = itemView.findViewById<TextView>(R.id.tv_indicator)
    private val tvColorName = itemView.findViewById<TextView>(R.id.tv_color_name)

    private val activityArea = itemView.findViewById<View>(R.id.activity_area)
    private val activityBackground = itemView.findViewById<ImageView>(R.id.iv_activity_background)
    private val tvActivityType = itemView.findViewById<TextView>(R.id.tv_activity_type)
    private val tvSalePrice = itemView.findViewById<TextView>(R.id.tv_sale_price)
    private val tvPrice = itemView.findViewById<TextView>(com.vallevel.vallevel.home.R.id.tv_price)
    private val countDownArea = itemView.findViewById<View>(R.id.count_down_area)
    private val tvCountDownTitle = itemView.findViewById<TextView>(R.id.tv_count_down_title)
    internal val tvCountDownTime = itemView.findViewById<TextView>(R.id.tv_count_down_time)
    private val tvStartLabel = itemView.findViewById<TextView>(R.id.tv_start_label)
    private val tvStartCountTag = itemView.findViewById<TextView>(R.id.tv_start_count_tag)

    /**
     * Given to ProductBannerPagerAdapter on the first bind and afterwards changed in place; each
     * clear/addAll here is followed by notifyDataSetChanged so the pager and indicator read the
     * new size.
     */
    private val bannerImages = ArrayList<String>()

    /**
     * Last bound product; bindData skips all work when an equal value arrives again.
     */
    private var bindingData: ProductInfo? = null

    private fun getBannerPageAdapter() = vpBanner.adapter

    private val bannerPageChangedListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        // Keeps the current banner mode and only changes the index; the indicator is 1-based, e.g.
        // position 2 of 5 images shows 3/5.
        override fun onPageSelected(position: Int) {
            viewModel.updateSelectedColorImageIndexAndViewMode(position, viewModel.getBannerViewMode())
            tvIndicator.text = String.format("%d/%d", position + 1, bannerImages.size)
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }

    override fun bindData(info: ProductInfo) {
        if (bindingData == info) {
            return
        }
        bindingData = info
        bannerImages.clear()
        bannerImages.addAll(info.bannerList ?: emptyList())
        // Called on every new bind with the same observer and owner, which LiveData accepts as a
        // repeat registration.
        viewModel.selectedColorImageIndex.observe(activityHost as LifecycleOwner, selectedColorIndexObserver)
        // The first bind creates the adapter and hooks bannerDataObserver, so every later
        // notifyDataSetChanged also rewrites the indicator; later binds only notify.
        if (vpBanner.adapter == null) {
            ProductBannerPagerAdapter(vpBanner.context, bannerImages).apply {
                registerDataSetObserver(bannerDataObserver)
            }.attachTo(vpBanner)
        } else {
            vpBanner.adapter?.notifyDataSetChanged()
        }

        // A null or empty video URL hides the play button.
        val existVideo = (info.videoUrl ?: "").isNotEmpty()
        btnPlayVideo.visibility = if (existVideo) View.VISIBLE else View.GONE
        // Resets the indicator to the first page, e.g. 1/4; with no banners it reads 1/0.
        tvIndicator.text = String.format("%d/%d", 1, bannerImages.size)

        bindActivityInfo(info)

        // A null startCount counts as 0, and the tag shows only for 2 or more.
        val startCount = info.startCount ?: 0
        if (startCount > 1) {
            tvStartCountTag.visibility = View.VISIBLE
            tvStartCountTag.text = "${startCount}件起批"
        } else {
            tvStartCountTag.visibility = View.GONE
        }
    }

    /**
     * Runs on each notifyDataSetChanged of the banner adapter and rebuilds the indicator from the
     * pager's current item and the refreshed list size.
     */
    private val bannerDataObserver = object : DataSetObserver() {
        override fun onChanged() {
            super.onChanged()
            val currentItem = vpBanner.currentItem
            tvIndicator.text = String.format("%d/%d", currentItem + 1, bannerImages.size)
        }
    }

    /**
     * Reacts to the selected index together with the view model's banner mode. When the mode
     * changes, it always rebuilds the list for the new mode. When the mode is unchanged, it moves
     * the pager, and only mode 1 goes on to rerun the color branch.
     */
    private val selectedColorIndexObserver = object : Observer<Number> {

        // Starts at -1 so the first emission always takes the rebuild path.
        private var lastMode = -1

        override fun onChanged(modeIndex: Number) {
            val realIndex = modeIndex.toInt()
            if (lastMode != viewModel.getBannerViewMode()) {
                lastMode = viewModel.getBannerViewMode()
            } else {
                // Negative indexes, such as the -1 sent by the back button, never move the pager
                // here.
                if (vpBanner.currentItem != realIndex && realIndex >= 0) {
                    vpBanner.setCurrentItem(realIndex, true)
                }
                // Banner mode unchanged: only the page position needs syncing
                if (lastMode == 0) {
                    return
                }
            }
            val product = viewModel.productInfo
            when (viewModel.getBannerViewMode()) {
                0 -> {
                    btnBackToBanner.visibility = View.GONE
                    tvColorName.visibility = View.GONE
                    val existVideo = (product?.videoUrl ?: "").isNotEmpty()
                    btnPlayVideo.visibility = if (existVideo) View.VISIBLE else View.GONE

                    if (product == null) {
                        return
                    }
                    bannerImages.clear()
                    bannerImages.addAll(product.bannerList ?: emptyList())
                    getBannerPageAdapter()?.notifyDataSetChanged()
                    // A negative index means no color is selected, so the pager jumps to page 0
                    // without animation and shows 1/n.
                    if (realIndex < 0) {
                        vpBanner.setCurrentItem(0)
                        tvIndicator.text = String.format("%d/%d", 1, bannerImages.size)
                    } else {
                        vpBanner.setCurrentItem(realIndex, true)
                        tvIndicator.text = String.format("%d/%d", realIndex + 1, bannerImages.size)
                    }
                }
                1 -> {
                    btnBackToBanner.visibility = View.VISIBLE
                    tvColorName.visibility = View.VISIBLE
                    btnPlayVideo.visibility = View.GONE

                    if (product == null) {
                        return
                    }
                    var bannerList: MutableList<String>
                    val colorImages = ArrayList<String>()
                    // Collects every color's image in order; the name shown is the color whose
                    // position equals realIndex, and an index outside the list leaves the previous
                    // name.
                    val colorList = product.colors ?: emptyList()
                    for (item in colorList) {
                        colorImages.add(item.image)
                        if (colorList.indexOf(item) == realIndex) {
                            tvColorName.text = item.name
                        }
                    }
                    bannerList = bannerImages
                    // Replaces the list only when the size or any entry differs, e.g. 3 colors
                    // against 5 banners or one changed URL; otherwise the adapter is left alone.
                    var needRefresh = colorImages.size != bannerList.size
                    if (!needRefresh) {
                        for (index in colorImages.indices) {
                            if (bannerList[index] != colorImages[index]) {
                                needRefresh = true
                                break
                            }
                        }
                    }
                    if (needRefresh) {
                        bannerList.clear()
                        bannerList.addAll(colorImages)
                        getBannerPageAdapter()?.notifyDataSetChanged()
                    }
                    // Jumps without animation to the selected color's page.
                    vpBanner.currentItem = realIndex
                }
            }
        }
    }

    init {
        // This assignment adds strike-through to the existing paint flags.
        tvPrice.paint.flags = tvPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        // Returns to banner mode with no selection; the observer maps that to page 0.
        btnBackToBanner.setOnClickListener { viewModel.updateSelectedColorImageIndexAndViewMode(-1, 0) }
        vpBanner.addOnPageChangeListener(bannerPageChangedListener)
        // Playback is delegated only when the host is a ProductDetailActivity; other hosts ignore
        // the tap.
        btnPlayVideo.setOnClickListener {
            if (activityHost is ProductDetailActivity) {
                (activityHost as ProductDetailActivity).playVideo()
            }
        }
    }

    /**
     * Without activity info the whole price and countdown area is hidden and nothing else here
     * runs.
     */
    private fun bindActivityInfo(productInfo: ProductInfo) {
        val activityData = productInfo.activityInfo
        if (activityData == null) {
            activityArea.visibility = View.GONE
            return
        } else {
            activityArea.visibility = View.VISIBLE
        }
        ImageLoader.with(activityBackground).loadImage(activityData.background, activityBackground)

        val price = productInfo.price ?: ""
        val salePrice = productInfo.salePrice ?: ""
        var showSalePrice = salePrice
        // A price range such as "99-199" shows only its lower bound, 99, and reveals the start
        // label; a single price shows as given.
        if (salePrice.contains("-")) {
            val split = salePrice.split("-")
            if (split.isNotEmpty()) {
                showSalePrice = split[0]
            }
            tvStartLabel.visibility = View.VISIBLE
        } else {
            tvStartLabel.visibility = View.GONE
        }
        tvActivityType.setBackgroundResource(R.drawable.activity_flag_red)
        tvSalePrice.text = showSalePrice
        // An empty original price hides its struck-through view instead of showing an empty label.
        if (price.isEmpty()) {
            tvPrice.visibility = View.GONE
        } else {
            tvPrice.visibility = View.VISIBLE
            tvPrice.text = "原价:$price"
        }
        startCountDownTimerIfNeeded(activityData)
    }

    private fun startCountDownTimerIfNeeded(activityData: ProductInfo.ActivityInfo) {
        val lifecycleOwner = activityHost
        // Any state other than "going" selects the not-yet-started title.
        val isGoing = activityData.state == "going"
        // diffTimeSeconds is in seconds. When it is null, the current epoch millis are used
        // instead, and times SECONDS that lands far past 30 days, so the area is hidden.
        val left = activityData.diffTimeSeconds ?: System.currentTimeMillis()
        val ms = left * SECONDS
        // Integer division by whole days: 31 days in ms gives 31 and hides the countdown, while 30
        // days and 23 hours gives 30 and shows it.
        if (ms / DAY > 30) {
            countDownTask?.cancel()
            countDownArea.visibility = View.GONE
            return
        }
        tvCountDownTitle.text = if (isGoing) "距活动结束仅剩" else "距活动开始还有"
        // The old task is cancelled before scheduling, so only one task per holder writes the
        // countdown. The first tick runs at once, then one every 100 ms.
        countDownTask?.cancel()
        countDownTask = CountDownTask(ms)
        countDownTimer.schedule(countDownTask, 0, COUNT_DOWN_PERIOD)
        // The observer stops the Timer once the host is destroyed, so ticks do not continue past
        // the screen.
        lifecycleOwner.lifecycle.addObserver(hostDestroyObserver)
        countDownArea.visibility = View.VISIBLE
    }

    private inner class CountDownTask(timeMillis: Long) : TimerTask() {

        /**
         * Read and written only by run on the Timer's background thread.
         */
        private var remainTimeMillis = timeMillis

        override fun run() {
            val temp = this.remainTimeMillis
            // At zero or below, the task posts one refresh of the product and its SKU preload to
            // the main thread and cancels itself, so this branch runs once per task.
            if (temp <= 0) {
                Handler(Looper.getMainLooper()).post {
                    viewModel.productInfo?.run {
                        val lvUserId = saleProductId
                        this@HeaderViewHolder.viewModel.refresh(lvUserId)
                        ViewModelProvider(this@HeaderViewHolder.activityHost as ViewModelStoreOwner)[SkuGarrizoViewModel::class.java].getSkuPreLoadData(lvUserId)
                    }
                }
                cancel()
                return
            }
            // Worked example: 93,784,500 ms gives 1 day, 2 hours (7,384,500 / 3,600,000), 3
            // minutes (184,500 / 60,000) and 4.5 seconds (4,500 / 1000), rendered as the day count
            // followed by 02 : 03 : 04.5.
            val days = temp / DAY
            val hours = (temp % DAY) / HOUR
            val minutes = (temp % HOUR) / MINUTE
            val seconds = (temp % MINUTE).toFloat() / SECONDS
            // Sizes are filled before any span is built, because each span captures spanRadius and
            // spanTextSize when it is created.
            ensureSpanSize()
            val ssb = SpannableStringBuilder()
            if (days > 0) {
                ssb.append(days.toString(), makeCountDownTextSpan(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                ssb.append(" 天 ", makeSpan(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            ssb.append(String.format("%02d", hours), makeCountDownTextSpan(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            ssb.append(" : ", ForegroundColorSpan(Color.BLACK), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            ssb.append(String.format("%02d", minutes), makeCountDownTextSpan(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            ssb.append(" : ", ForegroundColorSpan(Color.BLACK), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            // %04.1f zero-pads to width 4 with one decimal, e.g. 4.5 becomes 04.5 and 59.9 stays
            // 59.9.
            val secondText = String.format("%04.1f", seconds)
            ssb.append(if (secondText.length < 4) " $secondText" else secondText, makeCountDownTextSpan(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // A new builder is made each tick and passed through post, so the TextView is only
            // written on its own thread.
            tvCountDownTime.post { tvCountDownTime.text = ssb }
            // Subtract the tick period; Timer already spaces runs from their start.
            // Example: 5000 ms left gives 4900 next time.
            this.remainTimeMillis = temp - COUNT_DOWN_PERIOD
        }
    }

    /**
     * Created on first use; a java.util.Timer runs its tasks on one background thread.
     */
    private val countDownTimer by lazy {
        Timer()
    }

    private var countDownTask: CountDownTask? = null

    /**
     * Cancels the whole Timer rather than the task; a cancelled java.util.Timer accepts no further
     * tasks.
     */
    private val hostDestroyObserver = LifecycleEventObserver { owner, _ ->
        if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            countDownTimer.cancel()
        }
    }

    /**
     * Zero means not yet computed; ensureSpanSize converts 2dp and 11sp to pixels once from the
     * view's context.
     */
    private var spanRadius: Int = 0
    private var spanTextSize: Int = 0

    private fun ensureSpanSize() {
        val context = activityArea.context
        if (spanTextSize == 0) {
            spanTextSize = DisplayUtil.sp2pixel(context, 11f)
        }
        if (spanRadius == 0) {
            spanRadius = DisplayUtil.dp2pixel(context, 2f)
        }
    }

    /**
     * A fresh span per segment, because RadiusBackgroundSpan keeps its measured width in mSize
     * between getSize and draw.
     */
    private fun makeCountDownTextSpan(): ReplacementSpan = RadiusBackgroundSpan(Color.BLACK, spanRadius, spanTextSize)

    /**
     * Used for the day unit: black text at the same pixel size as the digits, without the rounded
     * background.
     */
    private fun makeSpan(): ForegroundColorSpan {
        return object : ForegroundColorSpan(Color.BLACK) {
            override fun updateDrawState(tp: TextPaint) {
                super.updateDrawState(tp)
                tp.textSize = spanTextSize.toFloat()
            }
        }
    }

    /**
     * Draws its text at its own size over a rounded rectangle in mColor, with mRadius of padding
     * on each side.
     */
    private class RadiusBackgroundSpan(private val mColor: Int, private val mRadius: Int, private val textSize: Int) : ReplacementSpan() {
        private var mSize = 0

        override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
            val oldSize = paint.textSize
            paint.textSize = textSize.toFloat()
            // Measure a run of "5"s as long as the text instead of the text itself
            var numText = ""
            val realText = text ?: ""
            for (item in realText) {
                numText += "5"
            }
            // The width is the measure of all-'5' text over start..end plus both paddings, so "02"
            // measures as "55" and each box keeps one width for a given digit count.
            mSize = (paint.measureText(numText, start, end) + 2 * mRadius).toInt()
            paint.textSize = oldSize
            return mSize
        }

        override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
            val oldColor = paint.color
            paint.color = mColor
            paint.isAntiAlias = true
            // The box runs from the ascent to the descent of the line's paint, not of the span's
            // own size; its width is the value from the last getSize.
            val r = RectF(x, y + paint.ascent(), mSize + x, y + paint.descent())
            canvas.drawRoundRect(r, mRadius.toFloat(), mRadius.toFloat(), paint)
            paint.color = oldColor
            val oldTextSize = paint.textSize
            paint.textSize = textSize.toFloat()
            // The text starts one radius in from the box's left edge, matching the padding added
            // in getSize.
            canvas.drawText(text ?: "", start, end, x + mRadius, y.toFloat(), paint)
            paint.textSize = oldTextSize
        }
    }

    companion object {
        private val TAG = HeaderViewHolder::class.java.simpleName

        /** The header shown in the given container (the page's app bar). */
        fun newInstance(parent: View): HeaderViewHolder = HeaderViewHolder(parent as ViewGroup)

        /**
         * Millisecond units; SECONDS also converts diffTimeSeconds to milliseconds and
         * milliseconds back to seconds for the display.
         */
        private const val DAY = 24 * 60 * 60 * 1000
        private const val HOUR = 60 * 60 * 1000
        private const val MINUTE = 60 * 1000
        private const val SECONDS = 1000
        private const val COUNT_DOWN_PERIOD = 100L
    }

}
