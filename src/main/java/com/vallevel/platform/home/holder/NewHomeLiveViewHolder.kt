/*
 * Binds a home-page live section from a PageComponent whose JSON data decodes to HomeLive. Each
 * bind empties the two side columns. It then picks a layout from the size of list and from whether
 * liveList has streams: a single card, a full-width horizontal live banner, a tall left card with
 * up to two stacked cards on the right, or a half-width vertical live banner beside up to two
 * right-hand cards. Live banners share one Handler. On a page change it stops the previous player,
 * cancels any pending start and starts the selected page's player after one second. Static cards
 * come from getBannerView, which inflates a card, sizes it and opens a native page on click.
 */
package com.vallevel.platform.home.holder

import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.vallevel.common.utils.ImageLoader
import com.vallevel.common.utils.OSSUtils
import com.vallevel.components.model.PageComponent
import com.vallevel.components.viewholder.CustomComponentViewHolder
import com.vallevel.library.utils.TimeUtil
import com.vallevel.platform.AppApplication
import com.vallevel.platform.R
import com.vallevel.platform.bean.push.TkNavParamInfo
import com.vallevel.platform.home.adapter.HomeMainAdapter
import com.vallevel.platform.home.adapter.LiveBannerAdapter
import com.vallevel.platform.home.data.bean.BannerData
import com.vallevel.platform.home.data.bean.HomeLive
import com.vallevel.platform.home.data.bean.LiveInfo
import com.vallevel.platform.module.main.TkNavHelper
import com.vallevel.platform.utils.AntiShakeUtils
import com.vallevel.platform.utils.GlideUtil
import com.vallevel.platform.v2.ui.videolive.VideoLiveActivity
import com.dorletec.encode.json.JsonUtil
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.listener.OnPageChangeListener

/**
 * Home模块直播专用的holder
 */
class NewHomeLiveViewHolder(parent: ViewGroup) : CustomComponentViewHolder(R.layout.home__recycler_home_live, parent) {

    companion object {
        /**
         * Creates the holder from the parent alone; the layout resource is fixed by the superclass
         * call.
         */
        fun onCreateViewHolder(parent: ViewGroup): NewHomeLiveViewHolder {
            return NewHomeLiveViewHolder(parent)
        }
    }

    val titleImg:ImageView = itemView.findViewById(R.id.ivTitle)
    val openLiveTv:View = itemView.findViewById(R.id.tvOpenLive)
    /**
     * Shown only when liveList has entries; otherwise it is hidden and leftLl is shown instead.
     */
    val liveBanner: Banner<LiveInfo, LiveBannerAdapter> = itemView.findViewById(R.id.liveBanner)
    /**
     * rightLl takes at most two half-height cards and leftLl at most one card; both are emptied at
     * the start of every bind, so views from a previously bound item are not kept.
     */
    val rightLl: LinearLayout = itemView.findViewById(R.id.rightLl)
    val leftLl: LinearLayout = itemView.findViewById(R.id.leftLl)
    val recycler:RecyclerView = itemView.findViewById(R.id.recyclerLive)

    /**
     * Decodes the component's JSON into HomeLive and hands it to the private overload, where a
     * null result takes the empty path.
     */
    override fun bindData(component: PageComponent) {
      bindData(JsonUtil.decode(component.data,HomeLive::class.java));
    }



    /**
     * Card width is the screen width less 40dp, and h keeps a 670:360 ratio. For example, a 1080px
     * screen at density 3 gives w = 1080 - 120 = 960 and h = 960 / 670 * 360 ≈ 515.8, truncated to
     * 515.
     */
    private var w = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(40f)
    private var h = ((ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(40f)).toFloat() / 670 * 360).toInt()
    /**
     * Half sizes feed the two-column layouts; with the example above they are 480 and 257, and
     * callers subtract 8 more for the gap between cards.
     */
    private var halfBannerWidth: Int = w / 2
    private var halfBannerHeight: Int = h / 2
    /**
     * Shared by the live banner listeners and used only for the delayed start-play runnables, so
     * clearing all its callbacks cancels any pending start.
     */
    private val livePlayHandler = Handler()

    /**
     * Tries the cases in order: one item, then several items without live streams, then several
     * items with live streams; each case sets up its views and ends the bind.
     */
    private fun bindData(mHomeLive: HomeLive?) {
        val params = itemView.layoutParams as RecyclerView.LayoutParams
        recycler.visibility = View.GONE
        leftLl.removeAllViews()
        rightLl.removeAllViews()
        // An absent or empty list hides the adapter's spacing item and leaves the cleared columns
        // empty; otherwise the spacing item is shown.
        if (mHomeLive == null || mHomeLive.list == null || mHomeLive.list.isEmpty()) {
            HomeMainAdapter.toggleSpaceItemViewVisibility(this, false)
            return
        } else {
            HomeMainAdapter.toggleSpaceItemViewVisibility(this, true)
        }


        // The open-live button launches the video live screen with an empty argument, whatever the
        // bound data.
        openLiveTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                //跳转 视频直播页面
                VideoLiveActivity.lunch(openLiveTv.context, "")
            }
        })

        if (mHomeLive.list == null || mHomeLive.list.isEmpty()) {
            itemView.visibility = View.GONE
            return
        }
        itemView.visibility = View.VISIBLE

        titleImg.setTag(R.id.home__image_loader_id, mHomeLive.title_url)
        GlideUtil.load(AppApplication.getInstance(), mHomeLive.title_url, titleImg)
        // Runs on every non-empty bind, before any LiveBannerAdapter below is created.
        AppApplication.getInstance().clearHomePlayer()
        //直播个数为1

        if (mHomeLive.list.size == 1) {
            // With one item and no live streams, list[0] becomes one full-size w × h card using
            // the horizontal cover, and the banner is hidden.
            if (mHomeLive.liveList == null || mHomeLive.liveList.isEmpty()) {
                liveBanner.setVisibility(View.GONE)
                leftLl.setVisibility(View.VISIBLE)
                leftLl.addView(getBannerView(2, w, h, mHomeLive.list[0], 10, 2, 10, 12))
                return
            }
            liveBanner.setVisibility(View.VISIBLE)
            leftLl.setVisibility(View.GONE)
            //播放直播
            val params = LinearLayout.LayoutParams(w, h)
            params.setMargins(10, 2, 10, 12)
            liveBanner.setLayoutParams(params)
            // Horizontal banner at full w × h, advancing every 6000 ms, with type 2 passed to
            // LiveBannerAdapter.
            liveBanner.setOrientation(Banner.HORIZONTAL).setLoopTime(6000)
            val adapter1 = LiveBannerAdapter(itemView.context, 2, mHomeLive.liveList)
            liveBanner.setAdapter(adapter1)
            // Tapping a banner page opens the native page with business type 19 and that page's
            // liveId; static cards built by getBannerView use 18 instead.
            liveBanner.setOnBannerListener(object : OnBannerListener<LiveInfo> {
                override fun OnBannerClick(data: LiveInfo?, totalPosition: Int) {
                    val item = data as LiveInfo?
                    val navParamInfo = TkNavParamInfo()
                    navParamInfo.businessType = 19 //视频直播
                    navParamInfo.liveId = item!!.liveId
                    TkNavHelper.navToNativePage(itemView.context,JsonUtil.encode(navParamInfo))
                }
            })
            liveBanner.addOnPageChangeListener(object : OnPageChangeListener {
                override fun onPageSelected(position: Int) {
                    // On each page change, the previously recorded player is stopped and its video
                    // view hidden before anything new starts.
                    if (adapter1.getLastPlayer() != null) {
                        //暂停最后播放的视频
                        adapter1.getLastPlayer().stopPlay(true)
                        if (adapter1.getLastView() != null) {
                            adapter1.getLastView().setVisibility(View.GONE)
                        }
                    }
                    // Cancels a start still waiting from an earlier page change, so after quick
                    // swipes only the page that stays selected begins playing.
                    livePlayHandler.removeCallbacksAndMessages(null)
                    if (adapter1.getPlayerHashmap().get(position) != null) {
                        // The start waits 1000 ms and reads the player map again when it runs. The
                        // stream URL comes from liveList at the same position, so the adapter's
                        // maps are expected to be keyed by liveList index.
                        livePlayHandler.postDelayed(
                                {
                                    val txLivePlayer = adapter1.getPlayerHashmap().get(position)
                                    if (txLivePlayer != null) {
                                        txLivePlayer.startPlay(mHomeLive.liveList[position].play_url_rtmp, 0)
                                    }
                                    if (adapter1.getViewHashmap().get(position) != null) {
                                        val txCloudVideoView = adapter1.getViewHashmap().get(position)
                                        if (txCloudVideoView != null) {
                                            txCloudVideoView.setVisibility(View.VISIBLE)
                                        }
                                    }
                                },
                            1000)
                    }
                    // Recorded even when the position has no player; the next page change then has
                    // nothing to stop.
                    adapter1.setLastLivePlayer(adapter1.getPlayerHashmap().get(position))
                    adapter1.setLastLiveView(adapter1.getViewHashmap().get(position))
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
            return
        }
        // With several items and no live streams, the first bannerList entry, if any, becomes a
        // tall left card with the vertical
        // cover (type 1). Up to two half-height cards are stacked on the right.
        if (mHomeLive.liveList == null || mHomeLive.liveList.isEmpty()) {
            liveBanner.setVisibility(View.GONE)
            leftLl.setVisibility(View.VISIBLE)
            // An empty bannerList leaves leftLl visible but empty.
            if (mHomeLive.bannerList.isEmpty()) return
            // Left card is half width less 8 by full h, with the vertical cover. The right cards
            // are each half height less 8, e.g. 472 × 249 with the sizes above, with top margins 2
            // and 8 separating them.
            leftLl.addView(getBannerView(1, halfBannerWidth - 8, h, mHomeLive.bannerList[0], 10, 2, 10, 12))
            if (mHomeLive.bannerList.size > 1) {
                rightLl.addView(getBannerView(2, halfBannerWidth - 8, halfBannerHeight - 8, mHomeLive.bannerList[1], 8, 2, 10, 8))
            }
            if (mHomeLive.bannerList.size > 2) {
                rightLl.addView(getBannerView(2, halfBannerWidth - 8, halfBannerHeight - 8, mHomeLive.bannerList[2], 8, 8, 10, 12))
            }
            return
        }


        // Several items with live streams: a vertical banner fills the left column at half width
        // less 8 by h, loops every 6000 ms and uses adapter type 1.
        liveBanner.setVisibility(View.VISIBLE)
        leftLl.setVisibility(View.GONE)
        //播放直播
        //直播超过1个，播放直播
        val params1 = LinearLayout.LayoutParams(halfBannerWidth - 8, h)
        params1.setMargins(10, 2, 8, 12)
        liveBanner.setLayoutParams(params1)
        liveBanner.setOrientation(Banner.VERTICAL).setLoopTime(6000)
        val adapter2 = LiveBannerAdapter(itemView.context, 1, mHomeLive.liveList)
        liveBanner.setAdapter(adapter2)
        liveBanner.setOnBannerListener(object : OnBannerListener<LiveInfo> {
            override fun OnBannerClick(data: LiveInfo?, totalPosition: Int) {
                val item = data as LiveInfo?
                val navParamInfo = TkNavParamInfo()
                navParamInfo.businessType = 19 //视频直播
                navParamInfo.liveId = item!!.liveId
                TkNavHelper.navToNativePage(itemView.context,JsonUtil.encode(navParamInfo))
            }
        })
        // Same stop, cancel and delayed-start sequence as the single-item banner, applied to
        // adapter2 and its liveList positions.
        liveBanner.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                if (adapter2.getLastPlayer() != null) {
                    //暂停最后播放的视频
                    adapter2.getLastPlayer().stopPlay(true)
                    if (adapter2.getLastView() != null) {
                        adapter2.getLastView().setVisibility(View.GONE)
                    }
                }
                livePlayHandler.removeCallbacksAndMessages(null)
                if (adapter2.getPlayerHashmap().get(position) != null) {
                    livePlayHandler.postDelayed(
                            {
                                val txLivePlayer = adapter2.getPlayerHashmap().get(position)
                                if (txLivePlayer != null) {
                                    txLivePlayer.startPlay(mHomeLive.liveList[position].play_url_rtmp, 0)
                                }
                                if (adapter2.getViewHashmap().get(position) != null) {
                                    val txCloudVideoView = adapter2.getViewHashmap().get(position)
                                    if (txCloudVideoView != null) {
                                        txCloudVideoView.setVisibility(View.VISIBLE)
                                    }
                                }
                            },
                        1000)
                }
                adapter2.setLastLivePlayer(adapter2.getPlayerHashmap().get(position))
                adapter2.setLastLiveView(adapter2.getViewHashmap().get(position))
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        // Here the right column starts at bannerList[0], because the live banner occupies the left
        // column; at most two cards are added.
        if (mHomeLive.bannerList.isEmpty()) return
        rightLl.addView(getBannerView(2, halfBannerWidth - 8, halfBannerHeight - 8, mHomeLive.bannerList[0], 8, 2, 10, 8))
        if (mHomeLive.bannerList.size > 1) {
            rightLl.addView(getBannerView(2, halfBannerWidth - 8, halfBannerHeight - 8, mHomeLive.bannerList[1], 8, 8, 10, 12))
        }
    }


    /**
     * 生成指定尺寸和外边距的直播卡片；type为1时使用竖版封面，否则使用横版封面
     */
    fun getBannerView(type: Int, layoutWidth: Int, layoutHeight: Int, data: LiveInfo, left: Int, top: Int, right: Int, bottom: Int): View {
        // Builds a detached card that the caller adds to a column; sizes and margins are applied
        // as raw pixels, without dp conversion.
        val view = View.inflate(itemView.context, R.layout.home__recycler_home_live_notice, null)

        val ivLiveThumb: AppCompatImageView = view.findViewById(R.id.ivLiveThumb)
        val tvLiveTitle: TextView = view.findViewById(R.id.tvLiveTitle)
        val tvLiveBackTag: View = view.findViewById(R.id.tvLiveBackTag)
        val tvLivePreTag: TextView = view.findViewById(R.id.tvLivePreTag)
        val previewLayout: View = view.findViewById(R.id.previewLayout)

        val params = LinearLayout.LayoutParams(layoutWidth, layoutHeight)
        params.setMargins(left, top, right, bottom)
        view.setLayoutParams(params)
        // Click opens the native page with business type 18 for this card's liveId, returning
        // early when AntiShakeUtils.isInvalidClick reports the tap as invalid.
        view.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val navParamInfo = TkNavParamInfo()
                navParamInfo.businessType = 18
                navParamInfo.liveId = data.liveId
                if (AntiShakeUtils.isInvalidClick(v!!)) return
                TkNavHelper.navToNativePage(itemView.context,JsonUtil.encode(navParamInfo))


            }

        })

        // Type 1 uses live_cover_vertical and any other type uses live_cover_transverse; either
        // URL goes through OSSUtils together with the layout width set just above.
        if (type == 1) ImageLoader.load(ivLiveThumb, OSSUtils.resizeLiftGifByWidth(data.live_cover_vertical, (view.layoutParams as LinearLayout.LayoutParams).width)) else ImageLoader.load(ivLiveThumb, OSSUtils.resizeLiftGifByWidth(data.live_cover_transverse, (view.layoutParams as LinearLayout.LayoutParams).width))
        tvLiveTitle.setText(data.liveTitle)
        // Both tags are reset to hidden first, so a reused layout shows only what the state below
        // selects.
        tvLiveBackTag.setVisibility(View.GONE)
        previewLayout.setVisibility(View.GONE)
        // State 3 shows the back tag. State 1 with a start time parses it as yyyy-MM-dd HH:mm:ss
        // and shows the formatted day in the preview layout. Any other state, or state 1 without a
        // time, shows neither tag.
        when (data.liveState) {
            3 -> {
                tvLiveBackTag.setVisibility(View.VISIBLE)
            }
            1 -> if (data.liveStartTime != null) {
                //预留外，其余都保持原样，不做处理
                tvLivePreTag.setText(TimeUtil.formatLiveDayStr(TimeUtil.getStringToDate(data.liveStartTime, "yyyy-MM-dd HH:mm:ss")))
                previewLayout.setVisibility(View.VISIBLE)
            }
        }
        return view
    }
}
