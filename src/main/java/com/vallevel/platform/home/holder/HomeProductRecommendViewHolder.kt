/*
 * Shows a home page block of recommended products: bindData(component) decodes the component JSON
 * into HomeProductControlData and the private bindData fills the banner, title, card colour,
 * countdown, "more" link and a horizontal product list. When the data is null or its list is
 * empty, the block is hidden through HomeMainAdapter and nothing else is bound. The countdown has
 * two phases: before the start time it counts down to the start, and its end listener switches it
 * to count down to the end time. When that second countdown ends, the item view is collapsed to
 * zero height. The nested HomeRecommendProductAdapter renders HomeProductInfo cells plus an
 * optional trailing HomeProductMore cell.
 */
package com.vallevel.platform.home.holder

import android.graphics.Color
import android.text.TextPaint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.apkfuns.logutils.LogUtils
import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.TimeUtils
import com.vallevel.common.utils.ImageLoader
import com.vallevel.components.model.PageComponent
import com.vallevel.components.viewholder.CustomComponentViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.bean.push.TkNavParamInfo
import com.vallevel.platform.home.adapter.HomeMainAdapter
import com.vallevel.platform.home.data.bean.HomeItemEntity
import com.vallevel.platform.home.data.bean.HomeProductControlData
import com.vallevel.platform.home.data.bean.HomeProductInfo
import com.vallevel.platform.home.data.bean.HomeProductMore
import com.vallevel.platform.module.main.TkNavHelper
import com.vallevel.platform.utils.AntiShakeUtils
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.LabelColorUtil
import com.vallevel.platform.utils.gson.GsonUtil
import com.vallevel.widgets.countdownview.CountdownView
import com.vallevel.widgets.countdownview.DynamicConfig
import com.dorletec.encode.json.JsonUtil
import com.dorletec.util.formatter.PriceFormatter
import java.util.ArrayList

/**
 * 推荐商品
 */
class HomeProductRecommendViewHolder(parent: ViewGroup) : CustomComponentViewHolder(R.layout.home__recycler_home_product_recommend, parent) {
    /**
     * Its background colour comes from the data on every bind, with white as the fallback.
     */
    val cardview: CardView
    val topBannerImage: ImageView

    val titleParentView: View
    val titleImg: ImageView
    val titleText: TextView
    val moreTv: TextView

    /**
     * Every bind gives it a new horizontal layout manager and a new adapter.
     */
    val recyclerView: RecyclerView
    /**
     * This view belongs to the recycled holder, so each bind stops it and replaces its end
     * listener before starting it again.
     */
    val countDownView: CountdownView

    /**
     * Label in front of the countdown; its visibility after the countdown step decides whether the
     * "more" text may be shown.
     */
    val titleTimeTv: TextView

    companion object{
        /**
         * Only calls the constructor, so callers can create the holder from the companion without
         * an instance.
         */
        fun onCreateViewHolder(parent: ViewGroup): HomeProductRecommendViewHolder {
            return HomeProductRecommendViewHolder(parent)
        }
    }

    /**
     * The views are looked up once per holder, so every later bind reuses these same instances.
     */
    init {
        this.cardview = itemView.findViewById(R.id.cardView)
        this.topBannerImage = itemView.findViewById(R.id.ivTopThumb)
        this.titleParentView = itemView.findViewById(R.id.clTitleParent)
        this.titleImg = itemView.findViewById(R.id.ivTitleImg)
        this.titleText = itemView.findViewById(R.id.tvTitleText)
        this.moreTv = itemView.findViewById(R.id.tvMore)
        this.recyclerView = itemView.findViewById(R.id.recyclerProduct)
        this.countDownView = itemView.findViewById(R.id.countDownView)
        this.titleTimeTv = itemView.findViewById(R.id.tvTimeTitle)
    }

    /**
     * Halts the countdown outside of a bind; bindData stops it again on its own each time it runs.
     */
    fun stopPlay(){
        countDownView.stop()
    }

    /**
     * The decoded data may be null, and the private bindData treats that the same as an empty
     * product list.
     */
    override fun bindData(component: PageComponent) {
        val homeProductData: HomeProductControlData? = JsonUtil.decode(component.data, HomeProductControlData::class.java)
        bindData(this, homeProductData)
    }

    /**
     * Items of type 0 must be HomeProductInfo and items of type 1 must be HomeProductMore; the
     * view type is whatever getItemType on the entity returns.
     */
    class HomeRecommendProductAdapter(private val list: List<HomeItemEntity>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        class ProductHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
             val productImg: ImageView = itemView.findViewById(com.vallevel.ui.R.id.ivProductThumb)
             val productTag: TextView = itemView.findViewById(R.id.tvProductTag)
             val productPrice: TextView = itemView.findViewById(R.id.tvProductPrice)
        }

        class MoreHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

        /**
         * Any view type other than 0 inflates the "more" layout.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val holder: RecyclerView.ViewHolder
            if (viewType == 0) {
                val view: View = LayoutInflater.from(parent.context).inflate(R.layout.home__recycler_home_product_recommend_detail, parent, false)
                holder = ProductHolder(view)
            } else {
                val view: View = LayoutInflater.from(parent.context).inflate(R.layout.home__recycler_home_product_recommend_more_detail, parent, false)
                holder = MoreHolder(view)
            }
            return holder
        }

        override fun getItemViewType(position: Int): Int {
            return list[position].getItemType()
        }

        override fun getItemCount(): Int {
            return list.size
        }

        /**
         * View type, entity class and holder class must all match; if any of them does not,
         * nothing is bound and a recycled holder keeps its old content and click listener.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val entity: HomeItemEntity = list[position]
            if (holder.getItemViewType() == 0 && entity is HomeProductInfo && holder is ProductHolder) {
                // The listener is replaced on each bind so that a recycled cell opens the link of
                // its current entity; AntiShakeUtils drops rapid repeat clicks.
                holder.itemView.setOnClickListener {
                    if (AntiShakeUtils.isInvalidClick(it)) {
                        return@setOnClickListener
                    }
                    TkNavHelper.navToNativePage(holder.itemView.context, entity.link.toString())
                }
                ImageLoader.load(holder.productImg, entity.product_img_url)
                var bannerTag=entity.bannerTag
                // Only an empty string hides the tag here, because a null bannerTag makes the
                // comparison false and goes to the else branch.
                if(bannerTag?.length ==0){
                    holder.productTag.visibility=View.GONE
                }else{
                    // Visitors never see the tag, even when bannerTag has text.
                    var isSign=CommonUtil.getInstance().isVisitor
                    if(isSign){
                        holder.productTag.visibility=View.GONE
                    }else{
                        holder.productTag.text=bannerTag
                        holder.productTag.visibility = View.VISIBLE
                    }
                }

                val context = holder.productPrice.context
                // The minimum sale price is formatted first, and only a result containing "¥" is
                // converted to the spannable form with the sizes 10 and 15.
                val priceColor = PriceFormatter.formatDecimalPrice(context, entity.sale_price_min, false)
                var  priceText: CharSequence = priceColor
                if(priceColor.contains("¥")){
                    priceText= LabelColorUtil.formatPriceTextColorSpannable(holder.productPrice.context,priceColor, 10, 15)
                }
                holder.productPrice.setText(priceText)
                // If parsing entity.priceColor throws for any reason, including a malformed colour
                // string, the price falls back to the fixed red #FF1818.
                try{
                    (holder).productPrice.setTextColor(Color.parseColor(entity.priceColor))
                }catch (e:java.lang.Exception){
                    holder.productPrice.setTextColor(Color.parseColor("#FF1818"))
                }

            } else if (holder.getItemViewType() == 1 && entity is HomeProductMore && holder is MoreHolder) {
                // The "more" cell opens moreLink, the same link string that bindData uses to build
                // it.
                holder.itemView.setOnClickListener {
                    if (AntiShakeUtils.isInvalidClick(it)) {
                        return@setOnClickListener
                    }
                    TkNavHelper.navToNativePage(holder.itemView.context, entity.moreLink.toString())
                }
            }
        }
    }


    /**
     * This method redoes the whole layout on each call, because the holder is recycled and earlier
     * binds may have changed visibility, height, listeners and the countdown.
     */
    private fun bindData(holder: HomeProductRecommendViewHolder, homeProductData: HomeProductControlData?) {
        // Returning early leaves the child views as the previous bind left them; only the space
        // toggle changes.
        if (homeProductData == null || homeProductData.getList().isEmpty()) {
            HomeMainAdapter.toggleSpaceItemViewVisibility(holder, false)
            return
        }
        HomeMainAdapter.toggleSpaceItemViewVisibility(holder, true)
        // A finished countdown from an earlier bind may have set the height to 0 and the view to
        // GONE, so both are restored here.
        val layoutParams: ViewGroup.LayoutParams? = holder.itemView.getLayoutParams()
        if (layoutParams != null) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        holder.itemView.setVisibility(View.VISIBLE)
        // The click handler captures this bind's data, so a later bind replaces it along with its
        // link.
        holder.topBannerImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (AntiShakeUtils.isInvalidClick(v)) {
                    return
                }

                TkNavHelper.navToNativePage(holder.topBannerImage.context, homeProductData.getBannerLink().toString())
            }
        })
        LogUtils.d(homeProductData.getBannerImg())
        // The showBanner flag controls both the visibility of the banner and whether an image is
        // loaded at all.
        holder.topBannerImage.setVisibility(if (homeProductData.getShowBanner()) View.VISIBLE else View.GONE)
        if(homeProductData.getShowBanner()){
            ImageLoader.loadTransition(holder.topBannerImage.context, holder.topBannerImage, homeProductData.getBannerImg(), ImageLoader.defaultOp)
        }

        holder.titleParentView.setVisibility(if (homeProductData.getShowTitle()) View.VISIBLE else View.GONE)
        if (homeProductData.getShowTitle()) {
            // The title image must be non-null whenever the title is shown; an empty string hides
            // the image.
            if (homeProductData.getTitleImg()!!.length > 0) {
                holder.titleImg.setVisibility(View.VISIBLE)
                ImageLoader.load(holder.titleImg, homeProductData.getTitleImg())
            } else {
                holder.titleImg.setVisibility(View.GONE)
            }
            holder.titleText.text = homeProductData.getTitleText()
            val paint: TextPaint = holder.titleText.getPaint()
            paint.isFakeBoldText = true
            holder.titleText.setTextColor(Color.parseColor(homeProductData.getTextColor()))
        }
        // A colour string that cannot be parsed falls back to a white card.
        try {
            holder.cardview.setCardBackgroundColor(Color.parseColor(homeProductData.getBackgroundColor()))
        } catch (e: Exception) {
            holder.cardview.setCardBackgroundColor(Color.parseColor("#ffffff"))
        }
        // Both views start out hidden; only the countdown branches below show them, so an empty
        // start time leaves them hidden.
        holder.titleTimeTv.setVisibility(View.GONE)
        holder.countDownView.setVisibility(View.GONE)

        holder.titleTimeTv.setTextColor(Color.parseColor(homeProductData.getTextColor()))
        // Stop the countdown and clear any end listener left from an earlier bind of this
        // recycled holder, so an old countdown cannot collapse this item.
        holder.countDownView.stop()
        holder.countDownView.setOnCountdownEndListener(null)
        // An empty start time skips the countdown entirely; the !! requires the value to be
        // non-null.
        if (homeProductData.getStartTime()!!.length > 0) {
            // Both times are parsed with the default pattern of TimeUtils and compared against a
            // single "now" taken at bind time.
            val now = TimeUtils.getNowMills()
            val startTime = TimeUtils.string2Millis(homeProductData.getStartTime())
            val endTime = TimeUtils.string2Millis(homeProductData.getEndTime())

            // There are three cases: the event has not started, it is running (end time after
            // now), or it has ended.
            if (startTime > now) {
                //未开始
                val timeSpan = TimeUtils.getTimeSpan(homeProductData.getStartTime(), TimeUtils.getNowString(), TimeConstants.MSEC)
                val span = startTime - now
                // 超过 99 小时不显示倒计时
                if (span / 3600000 <= 99) {
                    //显示时分秒，满一天时显示天
                    val builder = DynamicConfig.Builder()
                    // The day field appears once at least 86,400,000 ms remain: 30 h gives 1 and
                    // shows days, 23 h gives 0 and does not.
                    val config = builder.setShowDay(span / 86400000 >= 1).build()
                    holder.countDownView.dynamicShow(config)
                    holder.countDownView.start(timeSpan)
                    holder.titleTimeTv.setText("距离开始")
                    holder.titleTimeTv.setVisibility(View.VISIBLE)
                    holder.countDownView.setVisibility(View.VISIBLE)
                    // When the countdown to the start ends, it either continues as a countdown to
                    // the end or collapses the item, depending on endTime compared with the "now"
                    // taken at bind.
                    holder.countDownView.setOnCountdownEndListener(object : CountdownView.OnCountdownEndListener {
                        override fun onEnd(cv: CountdownView) {
                            if (endTime > now) {
                                //取消这之前的countDownView
                                holder.countDownView.stop()

                                //重新加载倒计时
                                val endSpan = TimeUtils.getTimeSpan(homeProductData.getEndTime(), TimeUtils.getNowString(), TimeConstants.MSEC)
                                val remain = endTime - now
                                // The same 99-hour limit applies to the remaining time until the
                                // end; above it, the label and countdown are hidden and the item
                                // stays visible.
                                if (remain / 3600000 <= 99) {
                                    //显示时分秒，满一天时显示天
                                    val endBuilder = DynamicConfig.Builder()
                                    val endConfig = endBuilder.setShowDay(remain / 86400000 >= 1).build()
                                    holder.countDownView.dynamicShow(endConfig)
                                    holder.countDownView.start(endSpan)
                                    holder.titleTimeTv.setText("进行中")
                                    holder.titleTimeTv.setVisibility(View.VISIBLE)
                                    holder.countDownView.setVisibility(View.VISIBLE)
                                    // When the countdown to the end finishes, the item is
                                    // collapsed with GONE and zero height, and it stays that way
                                    // until the next bind restores it.
                                    holder.countDownView.setOnCountdownEndListener(object : CountdownView.OnCountdownEndListener {
                                        override fun onEnd(cv: CountdownView) {
                                            holder.itemView.setVisibility(View.GONE)
                                            val layoutParams: ViewGroup.LayoutParams? = holder.itemView.getLayoutParams()
                                            if (layoutParams != null) {
                                                layoutParams.height = 0
                                            }
                                        }
                                    })
                                } else {
                                    holder.titleTimeTv.setText("")
                                    holder.titleTimeTv.setVisibility(View.GONE)
                                    holder.countDownView.setVisibility(View.GONE)
                                }
                            } else {
                                // If the end time is not after the bind-time "now", the item
                                // collapses as soon as the countdown to the start ends.
                                holder.itemView.setVisibility(View.GONE)
                                val layoutParams: ViewGroup.LayoutParams? = holder.itemView.getLayoutParams()
                                if (layoutParams != null) {
                                    layoutParams.height = 0
                                }
                            }
                        }
                    })
                } else {
                    holder.titleTimeTv.setText("")
                    holder.titleTimeTv.setVisibility(View.GONE)
                    holder.countDownView.setVisibility(View.GONE)
                }
            } else if (endTime > now) {
                //结束时间大于当前时间 进行中
                val timeSpan = TimeUtils.getTimeSpan(homeProductData.getEndTime(), TimeUtils.getNowString(), TimeConstants.MSEC)
                val span = endTime - now
                if (span / 3600000 <= 99) {
                    //显示时分秒，满一天时显示天
                    val builder = DynamicConfig.Builder()
                    val config = builder.setShowDay(span / 86400000 >= 1).build()
                    holder.countDownView.dynamicShow(config)
                    holder.countDownView.start(timeSpan)
                    holder.titleTimeTv.setText("进行中")
                    holder.titleTimeTv.setVisibility(View.VISIBLE)
                    holder.countDownView.setVisibility(View.VISIBLE)
                } else {
                    holder.titleTimeTv.setText("")
                    holder.titleTimeTv.setVisibility(View.GONE)
                    holder.countDownView.setVisibility(View.GONE)
                }
                // The collapse listener is attached even when the countdown is hidden for being
                // over 99 hours.
                holder.countDownView.setOnCountdownEndListener(object : CountdownView.OnCountdownEndListener {
                    override fun onEnd(cv: CountdownView) {
                        holder.itemView.setVisibility(View.GONE)
                        val layoutParams: ViewGroup.LayoutParams? = holder.itemView.getLayoutParams()
                        if (layoutParams != null) {
                            layoutParams.height = 0
                        }
                    }
                })
            } else {
                // Already ended: no countdown is shown, and the block itself stays visible.
                holder.titleTimeTv.setText("")
                holder.titleTimeTv.setVisibility(View.GONE)
                holder.countDownView.setVisibility(View.GONE)
            }
        }
        // The "more" text only shows when no countdown label is visible, so the two never appear
        // at the same time.
        if (holder.titleTimeTv.getVisibility() == View.GONE) {
            // The more text must be non-null; when it is empty, only the text view is hidden, and
            // the click listener below is still set.
            if (homeProductData.getMoreText()!!.isEmpty()) {
                holder.moreTv.setVisibility(View.GONE)
            } else {
                holder.moreTv.text = homeProductData.getMoreText()
                holder.moreTv.setTextColor(Color.parseColor(homeProductData.getMoreTextColor()))
                holder.moreTv.setVisibility(View.VISIBLE)
            }

            holder.moreTv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (AntiShakeUtils.isInvalidClick(v)) {
                        return
                    }
                    TkNavHelper.navToNativePage(holder.moreTv.context, homeProductData.get_moreLink().toString())
                }
            })
        } else {
            holder.moreTv.setVisibility(View.GONE)
        }
        val list: List<HomeProductInfo> = homeProductData.getList()
        // A new horizontal LinearLayoutManager is created on each bind.
        holder.recyclerView.setLayoutManager(LinearLayoutManager(holder.recyclerView.context, LinearLayoutManager.HORIZONTAL, false))

        // The products are copied into a mutable list so that the "more" cell can be added after
        // them without changing the data's own list.
        val homeItemEntities: MutableList<HomeItemEntity> = ArrayList()
        homeItemEntities.addAll(list)
        try {
                // The more link is parsed as JSON into TkNavParamInfo, and the trailing "more"
                // cell is added only when that parse gives a non-null result with a businessType
                // other than -1. A parse failure is printed, and the list then holds only
                // products.
                val tkNavParamInfo = GsonUtil.getInstance().fromJson<TkNavParamInfo>(homeProductData.get_moreLink().toString(), TkNavParamInfo::class.java)
                if(tkNavParamInfo != null && (tkNavParamInfo.businessType != -1)) {
                    homeItemEntities.add(HomeProductMore(homeProductData.getMoreText(), homeProductData.get_moreLink().toString()))
                }

        } catch (e:Exception) {
            e.printStackTrace()
        }

        // A new adapter is created on each bind, so the list always shows the current
        // homeItemEntities.
        holder.recyclerView.setAdapter(HomeRecommendProductAdapter(homeItemEntities))
    }
}
