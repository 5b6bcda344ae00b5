/*
 * Binds a mixed list of live-stream entries into a RecyclerView through BaseMultiItemQuickAdapter.
 * Each LiveItemInfo's itemType picks one of four registered layouts, and convert casts the item to
 * its subclass and hands it to a single binder. Section headers, the landscape now-playing card,
 * preview cards and replay cards each have their own binder; previews and replays share one
 * layout, so their binders switch which child views are visible. Pixel sizes for covers and
 * product thumbnails are computed once from the screen width when the adapter is built. Product
 * strips are rebuilt on every bind, and clicks go to two optional host listeners that are looked
 * up when the click happens.
 */
package com.vallevel.platform.adapter.main.videolive

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.apkfuns.logutils.LogUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.GlideUtil
import com.vallevel.platform.utils.Validator
import com.vallevel.platform.v2.repo.entity.videolive.LiveItemInfo
import com.vallevel.platform.v2.repo.entity.videolive.LivePlayInfo
import com.vallevel.platform.v2.repo.entity.videolive.LivePreViewData
import com.vallevel.platform.v2.repo.entity.videolive.LiveProductInfo
import com.vallevel.platform.v2.repo.entity.videolive.LiveRecordData
import com.vallevel.platform.v2.repo.entity.videolive.LiveTitleData
import com.dorletec.util.formatter.PriceFormatter

class VideoLiveDataAdapter(dataList: List<LiveItemInfo>) : BaseMultiItemQuickAdapter<LiveItemInfo, BaseViewHolder>(dataList) {

    /**
     * Every size below comes from ConvertUtils.dp2px and the screen width read once at
     * construction, so a later width change does not resize anything. h and w2 are the height and
     * width used when resizing vertical covers.
     */
    private val h = (ConvertUtils.dp2px(130f))
    /**
     * Width for landscape covers. On a 1080 px screen at density 3 this is 1080 - 60 - 192 = 828.
     */
    private var w = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(20f) - ConvertUtils.dp2px(64f)).toInt()
    private var w2 = (ConvertUtils.dp2px(120f)).toInt()
    /**
     * Integer division truncates before doubling. On the same screen, (1080 - 192) / 11 = 80, so
     * the thumbnail is 160 px square.
     */
    private var playSmallImageSize = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)) / 11 * 2
    /**
     * Nine half-thumbnails plus 32dp of margin. With a 160 px thumbnail this is 720 + 96 = 816.
     */
    private var playImageWidth = playSmallImageSize * 9 / 2 + (ConvertUtils.dp2px(32f))
    /**
     * Keeps the player cover at about 3:2 using integer math: 816 / 3 * 2 = 544.
     */
    private var playImageHeight = playImageWidth / 3 * 2
    private var smallImgViewMargin = (ConvertUtils.dp2px(6f))
    private var smallImgViewMarginTop = (ConvertUtils.dp2px(5f))
    /**
     * Splits the width left after fixed insets and the w2 cover into three thumbnail columns. At
     * 1080 px: (1080 - 72 - 60 - 360 - 75) / 3 = 171.
     */
    private var smallNormalImgViewSize = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(24f) - ConvertUtils.dp2px(20f) - w2 - ConvertUtils.dp2px(25f)) / 3
    private var smallNormalImgViewMargin = (ConvertUtils.dp2px(4f))

    /**
     * Each item type maps to one layout. Preview and replay both inflate the normal layout, so
     * their binders must set the full visibility of shared views.
     */
    init {
        addItemType(VIDEO_LIVE_TITLE_TYPE, R.layout.tk_recycler_video_live_title_layout)// 记录标题 type is 0
        addItemType(VIDEO_LIVE_PLAYER_TYPE, R.layout.tk_recycler_video_live_player_layout)  // 正在播放视频 横版视频 type is 1
        addItemType(VIDEO_LIVE_PREVIEW_TYPE, R.layout.tk_recycler_video_live_normal_layout) // 预告视频 竖版视频 type is 2
        addItemType(VIDEO_LIVE_RECORD_TYPE, R.layout.tk_recycler_video_live_normal_layout)// 记录视频 竖版视频 type is 3
    }

    /**
     * Casts by itemType, so an item whose reported type does not match its class fails the cast.
     * Types outside 0–3 bind nothing.
     */
    override fun convert(helper: BaseViewHolder, item: LiveItemInfo) {
        when (item.itemType) {
            VIDEO_LIVE_TITLE_TYPE -> {
                convertTitle(helper, item as LiveTitleData)
            }

            VIDEO_LIVE_PLAYER_TYPE -> convertPlayerData(helper, item as LivePlayInfo)

            VIDEO_LIVE_PREVIEW_TYPE -> convertPreViewData(helper, item as LivePreViewData)

            VIDEO_LIVE_RECORD_TYPE -> convertRecordData(helper, item as LiveRecordData)
        }

    }

    /**
     * Binds a replay card: cover, anchor, watch count, product total and up to three product
     * thumbnails.
     */
    private fun convertRecordData(helper: BaseViewHolder, data: LiveRecordData) {
        // In this adapter's setGone, true makes a view visible and false makes it GONE. Replays
        // show the watch count and back tag and hide every preview-only view.
        helper.setGone(R.id.tvLiveWatchCount, true)
                .setGone(R.id.tvPreDate, false)
                .setGone(R.id.tvSubTitle, false)
                .setGone(R.id.tvLiveSubscribe, false)
                .setGone(R.id.chkSubscribe, false)
                .setGone(R.id.ivShadow, false)
                .setGone(R.id.tvLiveBackTag, true)

        val ivLiveCover = helper.getView<AppCompatImageView>(R.id.ivLiveCover)
        // Covers whose URL contains .gif go to the GIF loader, resized by width w2. Any other URL
        // is center-cropped at w2 × h.
        if (data.liveCoverVertical.contains(".gif")) {
            GlideUtil.loadGifImage(mContext, GlideUtil.getImageGifResizeH(data.liveCoverVertical, w2), ivLiveCover, 0)
        } else {
            GlideUtil.loadCenterCropTransform(mContext, GlideUtil.getImageFillResize(data.liveCoverVertical, w2, h), ivLiveCover)
        }

        val ivNickCover = helper.getView<ImageView>(R.id.ivNickCover)
        // Avatar is requested at 20dp square, with tk_video_live_head_default passed as the
        // fallback drawable.
        GlideUtil.loadLiveHead(mContext, GlideUtil.getImageFillResize(data.anchorHeadImgUrl, ConvertUtils.dp2px(20f), ConvertUtils.dp2px(20f)), ivNickCover, R.drawable.tk_video_live_head_default)
        helper.setText(R.id.tvLiveTitle, data.liveTitle)
                .setText(R.id.tvNickName, Validator.cutString(data.anchorName, 8))
                .setText(R.id.tvLiveWatchCount, PriceFormatter.formatNumberUnit(data.watchCount) + "人观看")
                .setText(R.id.tv_count, "共" + data.totalProductCount.toString() + "款商品")


        //非播放页列表
        val llRecord = helper.getView<LinearLayout>(R.id.llVideoLiveNormalBottom)
        // Holders are reused, so the old thumbnails must be removed first or each rebind would
        // append more cards.
        llRecord.removeAllViews()
        val lpRight = llRecord.layoutParams
        //设置列表高度
        lpRight.height = smallNormalImgViewSize + smallNormalImgViewMargin + smallNormalImgViewMargin
        llRecord.layoutParams = lpRight

        // Gated on totalProductCount, not on the list size: a total of 0 leaves the strip empty
        // even if productList has entries. List entries past the third are ignored.
        if (data.totalProductCount >= 1) {
            var i = 0
            for (productInfo in data.productList) {
                if (i == 3) {
                    break
                }
                llRecord.addView(createCardViewImage(productInfo.productImageUrl))
                i++
            }
        }
    }


    /**
     * Builds one square product tile. The CardView has 2dp corners, no elevation, and margins on
     * the left and bottom only; the image and a same-sized overlay are stacked inside it.
     */
    private fun createCardViewImage(productImageUrl: String): CardView {
        val image = ImageView(mContext)
        val imageLayoutParams = LinearLayout.LayoutParams(smallNormalImgViewSize, smallNormalImgViewSize)
        image.layoutParams = imageLayoutParams
        GlideUtil.loadCenterCrop(mContext, GlideUtil.getImageFillResize(productImageUrl, smallNormalImgViewSize, smallNormalImgViewSize), image, 0)
        //容器卡片
        val lpImage = LinearLayout.LayoutParams(smallNormalImgViewSize, smallNormalImgViewSize)
        val cardView = CardView(mContext)
        lpImage.setMargins(smallNormalImgViewMargin, 0, 0, smallNormalImgViewMargin)
        cardView.layoutParams = lpImage
        cardView.radius = (ConvertUtils.dp2px(2f)).toFloat()
        cardView.cardElevation = 0f
        cardView.maxCardElevation = 0f
        cardView.addView(image)

        //透明蒙版层
        val shadowView = LinearLayout(mContext)
        shadowView.layoutParams = imageLayoutParams
        // A black view at 0.03 alpha placed over the image gives the thumbnail a faint dark tint.
        shadowView.alpha = 0.03f
        shadowView.setBackgroundColor(Color.parseColor("#000000"))
        cardView.addView(shadowView)

        return cardView
    }

    /**
     * The listener is read when the checkbox is clicked, so setting it after items are bound still
     * takes effect.
     */
    fun setOnSubscribeCheckedChangeListener(listener: OnSubscribeCheckedChangeListener) {
        onSubscribeCheckedChangeListener = listener
    }

    /**
     * Receives the clicked checkbox, the subscriber-count TextView and the bound item, so the host
     * can update both views in place.
     */
    interface OnSubscribeCheckedChangeListener {
        fun onCheckedChange(checkBox: CheckBox, subscribeTextView: TextView, data: LivePreViewData)
    }

    /**
     * Binds a preview card: start time, subscriber count, subscribe toggle and up to three product
     * thumbnails.
     */
    private fun convertPreViewData(helper: BaseViewHolder, data: LivePreViewData) {
        helper.setGone(R.id.tvLiveWatchCount, false)
                .setGone(R.id.tvPreDate, true)
                .setGone(R.id.tvSubTitle, true)
                .setGone(R.id.tvLiveSubscribe, true)
                .setGone(R.id.chkSubscribe, true)
                .setGone(R.id.tvLiveBackTag, false)
        // Visitors get the subscribe box hidden here. The subscribe branch further down sets
        // chkSubscribe visibility again, and that later setting is the one that stands.
        if (CommonUtil.getInstance().isVisitor) {
            helper.setGone(R.id.chkSubscribe, false)
        } else {
            helper.setGone(R.id.chkSubscribe, true)
        }
        when (helper.layoutPosition) {
            4 -> {
            }
            5 -> {
            }
            else -> {
            }
        }
        val ivLiveCover = helper.getView<AppCompatImageView>(R.id.ivLiveCover)
        // The tag records which cover URL this view was last bound to. cleanView runs only when a
        // reused view held a different URL, not on first bind or when the same URL is bound again.
        if (ivLiveCover.getTag(R.id.imageloader_uri) != null && ivLiveCover.getTag(R.id.imageloader_uri) != data.liveCoverVertical) {
            GlideUtil.cleanView(mContext, ivLiveCover)
        }
        ivLiveCover.setTag(R.id.imageloader_uri, data.liveCoverVertical)
        if (data.liveCoverVertical.contains(".gif")) {
            GlideUtil.loadGifImage(mContext, GlideUtil.getImageGifResizeH(data.liveCoverVertical, w2), ivLiveCover, 0)
        } else {
            GlideUtil.loadCenterCropTransform(mContext, GlideUtil.getImageFillResize(data.liveCoverVertical, w2, h), ivLiveCover)
        }
        val ivNickCover = helper.getView<ImageView>(R.id.ivNickCover)
        GlideUtil.loadLiveHead(mContext, GlideUtil.getImageFillResize(data.anchorHeadImgUrl, ConvertUtils.dp2px(20f), ConvertUtils.dp2px(20f)), ivNickCover, R.drawable.tk_video_live_head_default)
        helper.setText(R.id.tvLiveTitle, data.liveTitle)
                .setText(R.id.tvNickName, Validator.cutString(data.anchorName, 8))

        //是否订阅
        helper.setChecked(R.id.chkSubscribe, data.subscribe == 0)

        // When subscribe is 0, the checkbox shows with its reminder text and the watch count is
        // hidden. Otherwise tvLiveWatchCount is reused for the subscribed label and the checkbox
        // is hidden.
        if (data.subscribe == 0) {
            //未订阅
            helper.setText(R.id.chkSubscribe, "开播提醒")
            helper.setGone(R.id.tvLiveWatchCount, false)
                    .setGone(R.id.chkSubscribe, true)
        } else {
            //已订阅
            helper.setText(R.id.tvLiveWatchCount, "已订阅")
            helper.setGone(R.id.tvLiveWatchCount, true)
                    .setGone(R.id.chkSubscribe, false)
        }
        helper.setText(R.id.tvLiveSubscribe, PriceFormatter.formatNumberUnit(data.subscribeCount) + "订阅")
                .setText(R.id.tvPreDate, data.liveStartTime)

        val chkSubscribe = helper.getView<CheckBox>(R.id.chkSubscribe)
        // Rebinding replaces this handler, so it always captures the current item. With no
        // listener set, a click does nothing beyond the checkbox's own toggle.
        chkSubscribe.setOnClickListener {
            if (onSubscribeCheckedChangeListener != null) {
                val tvLiveSubscribe = helper.getView<TextView>(R.id.tvLiveSubscribe)
                onSubscribeCheckedChangeListener!!.onCheckedChange((it as CheckBox), tvLiveSubscribe, data)
            }
        }

        //非播放页列表
        val llRecord = helper.getView<LinearLayout>(R.id.llVideoLiveNormalBottom)
        llRecord.removeAllViews()
        val lpRight = llRecord.layoutParams
        //设置列表高度
        lpRight.height = smallNormalImgViewSize + smallNormalImgViewMargin + smallNormalImgViewMargin
        llRecord.layoutParams = lpRight

        // Unlike replays, there is no totalProductCount gate here: up to the first three
        // productList entries are shown.
        var i = 0
        for (productInfo in data.productList) {
            if (i == 3) {
                break
            }
            llRecord.addView(createCardViewImage(productInfo.productImageUrl))
            i++
        }

    }

    /**
     * Binds the landscape now-playing card. The cover and its rlCoverView overlay both get the
     * computed playImageWidth × playImageHeight.
     */
    private fun convertPlayerData(helper: BaseViewHolder, data: LivePlayInfo) {
        val ivLiveCover = helper.getView<AppCompatImageView>(R.id.ivLiveCover)
        val lp = ivLiveCover.layoutParams
        lp.width = playImageWidth
        lp.height = playImageHeight
        if (ivLiveCover.getTag(R.id.imageloader_uri) != null && ivLiveCover.getTag(R.id.imageloader_uri) != data.liveCoverTransverse) {
            GlideUtil.cleanView(mContext, ivLiveCover)
            LogUtils.d("p1.liveCoverVertical  cleanView: " + GlideUtil.getImageGifResizeW(data.liveCoverTransverse, w2))
        }
        ivLiveCover.setTag(R.id.imageloader_uri, data.liveCoverTransverse)

        // GIF covers go to the GIF loader and others to center crop; both request a width-w resize
        // of the landscape cover.
        if (data.liveCoverTransverse.contains("gif")) {
            GlideUtil.loadGifImage(mContext, GlideUtil.getImageGifResizeW(data.liveCoverTransverse, w), ivLiveCover, 0)
        } else {
            GlideUtil.loadCenterCrop(mContext, GlideUtil.getImageGifResizeW(data.liveCoverTransverse, w), ivLiveCover)
        }

        val rlCoverView = helper.getView<View>(R.id.rlCoverView)
        val rlp = rlCoverView.layoutParams
        rlp.width = playImageWidth
        rlp.height = playImageHeight

        val ivNickCover = helper.getView<ImageView>(R.id.ivNickCover)
        GlideUtil.loadLiveHead(mContext, GlideUtil.getImageFillResize(data.anchorHeadImgUrl, ConvertUtils.dp2px(20f), ConvertUtils.dp2px(20f)), ivNickCover, R.drawable.tk_video_live_head_default)
        helper.setText(R.id.tvLiveTitle, data.liveTitle)
                .setText(R.id.tvNickName, Validator.cutString(data.anchorName, 8))
                .setText(R.id.tvVideoWatchCount, data.watchCount.toString() + "观看")

        //正在播放页列表
        val llRight = helper.getView<LinearLayout>(R.id.rightLl)
        llRight.removeAllViews()
        // The tile count follows totalProductCount, but the images come from productList, so a
        // shorter list yields fewer tiles.
        val productCount = data.totalProductCount

        if (productCount >= 1) {

            var i = 0

            for (productInfo in data.productList) {
                // Up to three products, each entry becomes a plain image and the loop stops after
                // the third. Above three, entries 0 and 1 become images and entry 2 becomes a
                // count tile. Example: a total of 5 gives two images plus a tile reading the total
                // with " >".
                if (productCount <= 3 || i != 2) {
                    //1  3款的默认显示图片
                    val image = ImageView(mContext)
                    val imageLayoutParams = RelativeLayout.LayoutParams(playSmallImageSize, playSmallImageSize)
                    image.layoutParams = imageLayoutParams
                    GlideUtil.loadCenterCrop(mContext, GlideUtil.getImageFillResize(productInfo.productImageUrl, playSmallImageSize, playSmallImageSize), image)

                    val container = RelativeLayout(mContext)
                    val lp = RelativeLayout.LayoutParams(playSmallImageSize, playSmallImageSize)
                    // Margin on the left, top and right only; there is no bottom margin.
                    lp.setMargins(smallImgViewMargin, smallImgViewMargin, smallImgViewMargin, 0)
                    container.layoutParams = lp

                    container.addView(image)

                    val shadowView = View(mContext)
                    val shadowViewLp = RelativeLayout.LayoutParams(playSmallImageSize, playSmallImageSize)
                    shadowView.layoutParams = shadowViewLp
                    // A translucent black ARGB overlay covers the thumbnail.
                    shadowView.setBackgroundColor(Color.parseColor("#08000000"))
                    container.addView(shadowView)

                    llRight.addView(container)

                    // The click passes the card's LivePlayInfo together with this product.
                    image.setOnClickListener {
                        onProductClickListener?.onClick(it, data, productInfo)
                    }

                    // Third image reached with three or fewer products, so the strip ends here.
                    if (i == 2) {
                        break
                    }
                    i++
                } else {

                    // Tile inflated from a layout that combines a product image with the total
                    // count. It replaces the third image and ends the strip.
                    val view = View.inflate(mContext, R.layout.tk_include_video_live_image_total_layout, null)

                    val v = view.findViewById<ImageView>(R.id.ivProduct)
                    GlideUtil.loadCenterCrop(mContext, GlideUtil.getImageFillResize(productInfo.productImageUrl, playSmallImageSize, playSmallImageSize), v)
                    val tvProductCount = view.findViewById<TextView>(R.id.tvProductCount)
                    // The total is passed as the format argument of tk_video_live_product_count,
                    // and " >" is appended.
                    tvProductCount.text = mContext.getString(R.string.tk_video_live_product_count, data.totalProductCount.toString()) + " >"

                    //配置View 大小和位置
                    val lp = LinearLayout.LayoutParams(playSmallImageSize, playSmallImageSize)
                    lp.setMargins(smallImgViewMargin, smallImgViewMargin, smallImgViewMargin, 0)
                    view.layoutParams = lp

                    llRight.addView(view)

                    view.setOnClickListener {
                        onProductClickListener?.onClick(it, data, productInfo)
                    }
                    break
                }
            }
        } else {
            // 暂无商品占位图 实况
            for (j in 0..2) {
                val image = ImageView(mContext)
                val imageLayoutParams = LinearLayout.LayoutParams(playSmallImageSize, playSmallImageSize)
                imageLayoutParams.setMargins(smallImgViewMargin, smallImgViewMargin, smallImgViewMargin, 0)
                image.layoutParams = imageLayoutParams

                // With no products, three placeholder squares loaded with a null URL keep the
                // strip the same size as a filled one.
                GlideUtil.loadRectImage(mContext, null, image, playSmallImageSize)
                llRight.addView(image)
            }
        }

    }

    /**
     * titleType 0, 1 and 2 pick the live, preview and replay headings and their icons.
     */
    private fun convertTitle(helper: BaseViewHolder, data: LiveTitleData) {
        val titleRes: Int
        val title: String
        when (data.titleType) {
            0 -> {
                title = "直播中"
                titleRes = R.drawable.tk_video_live_title_icon
            }
            1 -> {
                title = "直播预告"
                titleRes = R.drawable.tk_video_live_pre_title_icon
            }
            2 -> {
                title = "精彩回放"
                titleRes = R.drawable.tk_video_live_record_title_icon
            }
            else -> {
                // Unknown types get an empty heading but still show the live icon.
                title = ""
                titleRes = R.drawable.tk_video_live_title_icon
            }
        }
        val ivThumb = helper.getView<ImageView>(R.id.ivThumb)
        val ivThumbDrawable = ContextCompat.getDrawable(mContext, titleRes)
        ivThumb.setImageDrawable(ivThumbDrawable)
        // This id is taken from the com.vallevel.ui resource package, not the app's own R.
        helper.setText(com.vallevel.ui.R.id.tvTitle, title)

    }

    /**
     * These values must equal the itemType each LiveItemInfo subclass reports, because convert
     * casts by them.
     */
    companion object {
        const val VIDEO_LIVE_TITLE_TYPE = 0
        const val VIDEO_LIVE_PLAYER_TYPE = 1
        const val VIDEO_LIVE_PREVIEW_TYPE = 2
        const val VIDEO_LIVE_RECORD_TYPE = 3
    }

    /**
     * Stays null until the host sets it.
     */
    private var onSubscribeCheckedChangeListener: OnSubscribeCheckedChangeListener? = null

    private var onProductClickListener: OnProductClickListener? = null

    /**
     * Passing null removes the product click handling; the click handlers then do nothing.
     */
    fun setOnProductClickListener(listener: OnProductClickListener?) {
        this.onProductClickListener = listener
    }

    interface OnProductClickListener {
        fun onClick(view: View, liveInfo: LivePlayInfo, productInfo: LiveProductInfo)
    }
}
