/*
 * Drives the right pane of a category screen: CateRightAdapter keeps a flat list of
 * CategorySecondData and picks a holder from each item's getViewType. A view type of 100 selects a
 * titled group and any other value selects a banner. A group holder shows a title and an optional
 * "more" link, and fills a nested three-column grid through CateChildImageAdapter. The banner
 * holder feeds a Banner through BannerImageAdapter. Taps on "more" links, banner images and grid
 * cells all call TkNavHelper.navToNativePage with the item's link as text, and the last group
 * resizes itself once it has been measured.
 */
package com.vallevel.platform.adapter.main.category

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.JsonObject
import com.vallevel.platform.AppApplication
import com.vallevel.platform.R
import com.vallevel.platform.bean.main.category.CategoryAdData
import com.vallevel.platform.bean.main.category.CategoryChildAdData
import com.vallevel.platform.bean.main.category.CategoryChildData
import com.vallevel.platform.bean.main.category.CategoryChildTitleData
import com.vallevel.platform.bean.main.category.CategorySecondData
import com.vallevel.platform.module.main.TkNavHelper
import com.dorletec.util.imageloader.ImageLoader
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.indicator.CircleIndicator

class CateRightAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Only setNewData replaces this list; data hands out the same mutable instance, so edits made
     * through it reach the RecyclerView only after a later notify call.
     */
    private val mData = mutableListOf<CategorySecondData>()
    val data get() = mData
    fun setNewData(list: List<CategorySecondData>) {
        mData.clear()
        mData.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only 100 maps to the group holder; every other view type inflates the banner layout.
        return if (viewType == 100) CateRightViewHolder(parent) else RightHeadAdViewHolder(parent)

    }

    /**
     * Binding needs the item class and the holder class to agree; if an item reports the other
     * view type, neither branch runs and the holder keeps what it last showed.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val pData = mData[position]
        if (pData is CategoryChildTitleData && holder is CateRightViewHolder) {
            // Only the final position gets the height adjustment; with five items, position 4 goes
            // through bindLastItem and positions 0 to 3 go through bindData.
            if (position == mData.size - 1) {
                holder.bindLastItem(pData)
            } else {
                holder.bindData(pData)
            }

        } else if (pData is CategoryChildAdData && holder is RightHeadAdViewHolder) {
            holder.bindData(pData)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return mData[position].getViewType()
    }

    override fun getItemCount(): Int {
        return mData.size
    }


    class CateRightViewHolder : RecyclerView.ViewHolder {
        val recyclerView: RecyclerView
        val parentItemView: FrameLayout
        val moreTv: TextView

        val titleTv: TextView

        constructor(parent: ViewGroup) : this(LayoutInflater.from(parent.context).inflate(R.layout.tk_recycler_category_child, parent, false))
        constructor(view: View) : super(view) {
            recyclerView = view.findViewById(R.id.recyclerCategoryChild)
            parentItemView = view.findViewById(com.vallevel.components.R.id.frame)
            moreTv = view.findViewById(R.id.tv_child_more_title)
            titleTv = view.findViewById(R.id.tv_child_title)
        }

        fun bindLastItem(mData: CategoryChildTitleData) {
            // The last group fills the list height unless it is taller than the visible area
            parentItemView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // The listener removes itself first so it runs once per bind, and returning
                    // false skips this frame so the next one draws with the new height.
                    parentItemView.viewTreeObserver.removeOnPreDrawListener(this)
                    // The height is measured after bindData has set WRAP_CONTENT, so it is the
                    // content height; with a threshold of 1800 px, a group measuring 900 px
                    // becomes MATCH_PARENT and one measuring 2000 px stays WRAP_CONTENT.
                    val viewHeight = parentItemView.measuredHeight
                    println("parentItemView -----viewHeight:${viewHeight}, rightRecyclerHeight:${rightRecyclerHeight}")
                    if (viewHeight > rightRecyclerHeight) {
                        parentItemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    } else {
                        parentItemView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    }
                    parentItemView.requestLayout()
                    return false
                }

            })
            // bindData resets the height to WRAP_CONTENT, so a holder recycled away from the last
            // position returns to content height; for the last item, the listener's choice
            // replaces this on the next pre-draw.
            bindData(mData)
        }

        fun bindData(mData: CategoryChildTitleData) {
            moreTv.text = mData.moreText
            // A null or empty moreText hides the link; otherwise the click handler is attached and
            // the link is shown.
            moreTv.visibility = if (mData.moreText.isNullOrEmpty()) {
                View.GONE
            } else {
                moreTv.setOnClickListener {
                    val linkMap = mData.moreLink
                    // Navigation happens only when moreLink is a JSON object, and its serialized
                    // text is what TkNavHelper receives.
                    if (linkMap != null && linkMap.isJsonObject) {
                        TkNavHelper.navToNativePage(moreTv.context, linkMap.toString())
                    }
                }
                View.VISIBLE
            }

            titleTv.text = mData.groupName
            // Each bind builds a fresh three-column grid manager and child adapter for the group's
            // childList.
            recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 3)
            recyclerView.adapter = CateChildImageAdapter(mData.childList)
            parentItemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }


        companion object {
            /**
             * Set once when the companion is first used: the app screen height minus 100 dp, which
             * is the threshold bindLastItem compares against; nothing shown reassigns it.
             */
            private var rightRecyclerHeight = ScreenUtils.getAppScreenHeight() - ConvertUtils.dp2px(100f)
        }
    }

    class RightHeadAdViewHolder : RecyclerView.ViewHolder {
        val banner: Banner<CategoryAdData, BannerImageAdapter>
        constructor(parent: ViewGroup) : this(LayoutInflater.from(parent.context).inflate(R.layout.tk_recycler_category_child_banner, parent, false))
        constructor(view: View) : super(view) {
            banner = itemView.findViewById(R.id.category_banner)

        }

        /**
         * Each bind creates a new adapter and a new CircleIndicator; the selected dot is drawn
         * white.
         */
        fun bindData(mData: CategoryChildAdData) {
            banner.setAdapter(BannerImageAdapter(mData.bannerList))
            val indicator = CircleIndicator(banner.context)
            banner.setIndicator(indicator)
            banner.setIndicatorSelectedColor(Color.parseColor("#ffffff"))
            // Auto-play only when there is more than one banner
            if (mData.bannerList.size > 1) {
                banner.start()
            } else {
                banner.stop()
            }
        }

        class BannerImageAdapter(mData: MutableList<CategoryAdData>) : BannerAdapter<CategoryAdData, BannerImageAdapter.BannerViewHolder>(mData) {
            //必须重写 不然会报错
            override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
                // The id lets BannerViewHolder find the image; each cell is built in code as a
                // RelativeLayout holding a CardView with 10 dp corners, which holds a full-size
                // ImageView stretched with FIT_XY.
                val imageView = ImageView(parent.context)
                imageView.id = R.id.imageloader_uri
                val cardView = CardView(parent.context)
                cardView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                imageView.scaleType = ImageView.ScaleType.FIT_XY
                cardView.radius = ConvertUtils.dp2px(10f).toFloat()
                cardView.addView(imageView)
                val rl = RelativeLayout(parent.context)
                rl.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                rl.addView(cardView)
                return BannerViewHolder(rl)
            }

            override fun onBindView(holder: BannerViewHolder, data: CategoryAdData, position: Int, size: Int) {
                // Glide is given the application context, so the load is not tied to the hosting
                // screen's lifecycle.
                Glide.with(AppApplication.getInstance()).load(data.file_url).into(holder.imageView)
                holder.itemView.setOnClickListener {
                    val linkMap = data.link
                    // Only a JsonObject link navigates, and its text form is passed on.
                    if (linkMap != null && linkMap is JsonObject) {
                        TkNavHelper.navToNativePage(holder.imageView.context, linkMap.asJsonObject.toString())
                    }

                }
            }

            class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
                var imageView: ImageView = view.findViewById(R.id.imageloader_uri)


            }


        }
    }

    class CateChildImageAdapter(dataList: MutableList<CategoryChildData>) : BaseQuickAdapter<CategoryChildData, BaseViewHolder>(R.layout.tk_recycler_category_child_img, dataList) {
        override fun convert(helper: BaseViewHolder, item: CategoryChildData) {
            val childParent = helper.getView<ConstraintLayout>(R.id.childParent)
            helper.getView<View>(R.id.childParent).setOnClickListener {
                // Unlike the banner and "more" handlers, this one does not check for a JSON
                // object; it passes whatever item.link turns into with toString.
                TkNavHelper.navToNativePage(mContext, item.link.toString())
            }
            val cardView = helper.getView<View>(R.id.card_view_thumb)
            // Forcing both dimensions to imageWidthSize keeps every thumbnail square.
            cardView.layoutParams.width = imageWidthSize.toInt()
            cardView.layoutParams.height = imageWidthSize.toInt()
            val iv = helper.getView<ImageView>(R.id.iv_cate_thumb)
            ImageLoader
                    .with(mContext)
                    .loadImage(item.iconUrl, iv)

            // setGone here shows the corner tag only when cornerText is non-empty, and hides it
            // otherwise.
            helper.setText(R.id.tv_cate_child_name, item.group_name)
                    .setText(R.id.tv_cate_child_tag_name, item.cornerText)
                    .setGone(R.id.tv_cate_child_tag_name, item.cornerText.isNotEmpty())
        }

        companion object {
            /**
             * Computed once: 76% of the app screen width, minus 40 dp and 30 dp, split across
             * three columns; at 1080 px wide and 3x density this gives (820.8 − 120 − 90) / 3 ≈
             * 203.6, which is used as 203 px.
             */
            var imageWidthSize = (ScreenUtils.getAppScreenWidth() * 0.76 - ConvertUtils.dp2px(40f) - ConvertUtils.dp2px(30f)) / 3f
        }
    }
}
