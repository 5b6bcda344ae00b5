/*
 * Drives a RecyclerView home feed made of mixed module types, where each item's itemType value
 * picks both the holder that is created and the binding branch that fills it. Binding reads either
 * the item's localData bean or its data field and wraps it in a PageComponent; several local beans
 * are first turned into a JsonElement through JsonUtil. One waterfall tab holder is kept in a
 * field, and per-tab product pages are cached in a SparseArray that is pushed into that holder.
 * The tab holder's page requests come back through this adapter and are forwarded to a listener
 * set from outside. Attach and detach hooks start and stop auto-play on picture, product and
 * banner holders.
 */
package com.vallevel.platform.home.adapter

import android.content.Context
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.google.gson.JsonElement
import com.vallevel.components.model.PageComponent
import com.vallevel.platform.home.CategoryView
import com.vallevel.platform.home.data.bean.HomeADList
import com.vallevel.platform.home.data.bean.HomeBanner
import com.vallevel.platform.home.data.bean.HomeIconInfo
import com.vallevel.platform.home.data.bean.HomeIconRecommend
import com.vallevel.platform.home.data.bean.HomeItemType
import com.vallevel.platform.home.data.bean.HomeModuleType
import com.vallevel.platform.home.data.bean.HomeProductInfo
import com.vallevel.platform.home.data.bean.HomeSeparator
import com.vallevel.platform.home.data.bean.HomeTabInfo
import com.vallevel.platform.home.data.bean.HomeViewInfo
import com.vallevel.platform.home.data.bean.HomeWebViewInfo
import com.vallevel.platform.home.holder.HomeBannerViewHolder
import com.vallevel.platform.home.holder.HomeCellViewHolder
import com.vallevel.platform.home.holder.HomeChannelViewHolder
import com.vallevel.platform.home.holder.HomeImageADViewHolder
import com.vallevel.platform.home.holder.HomePictureProductViewHolder
import com.vallevel.platform.home.holder.HomeProductGroupViewHolder
import com.vallevel.platform.home.holder.HomeProductRecommendViewHolder
import com.vallevel.platform.home.holder.HomeRollViewHolder
import com.vallevel.platform.home.holder.HomeSpaceViewHolder
import com.vallevel.platform.home.holder.HomeTabViewHolder
import com.vallevel.platform.home.holder.HomeWebHolder
import com.vallevel.platform.home.holder.NewHomeLiveViewHolder
import com.vallevel.platform.home.holder.ZHomeOtherViewHolder
import com.dorletec.encode.json.JsonUtil

/**
 * Implements RequestPageLoadMoreListener so the waterfall tab holder created in onCreateViewHolder
 * can report page requests back here.
 */
class HomeMainAdapter(val mContext: Context, val mActivity: FragmentActivity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    HomeTabViewHolder.RequestPageLoadMoreListener {

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)

    }

    /**
     * Returns null for a position at or past the end, so callers must handle a missing item.
     */
    fun getItem(position: Int): HomeItemType? {
        return if (position < mData.size) mData[position] else null
    }


    /**
     * Out-of-range positions are silently ignored, and no notify call is made, so the caller must
     * refresh the row itself.
     */
    fun replaceData(position: Int,anyData: HomeItemType) {
        if (position < mData.size) {
            mData[position] = anyData
        }
    }

    /**
     * Returns the adapter's own backing list, not a copy, so edits through it change what is shown
     * without any change notification.
     */
    fun getData(): MutableList<HomeItemType> {
        return mData
    }

    /**
     * Copies the given items into the adapter's list, so later changes to the caller's list do not
     * affect the adapter, then refreshes every row.
     */
    fun setNewData(data: List<HomeItemType>) {
        mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }
    /**
     * Holds the last WATERFALL_FOLLOW holder created; a new one replaces it, and all tab paging
     * calls go through this reference.
     */
    private var mHomeTabViewHolder: HomeTabViewHolder? = null

    private var mData: MutableList<HomeItemType>

    /**
     * Maps a tab index to that tab's accumulated product list; the whole map is handed to the tab
     * holder on each bind.
     */
    private val cacheProductSparse:SparseArray<MutableList<HomeProductInfo>>
    

    init {
        // Stable ids are turned on together with getItemId, which returns the position itself.
        setHasStableIds(true)
        mData = ArrayList()
        cacheProductSparse = SparseArray()
    }



    /**
     * Any view type without a branch here falls through to ZHomeOtherViewHolder. The waterfall
     * branch also stores the holder and registers this adapter as its listener before returning
     * it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == HomeModuleType.BANNER.value){
            return HomeBannerViewHolder.onCreateViewHolder(parent)
        } else if (viewType == HomeModuleType.CELL_ICON.value){
            return HomeCellViewHolder(parent)
        } else if (viewType == HomeModuleType.SEPARATOR.value){
            return HomeSpaceViewHolder.onCreateViewHolder(parent)
        } else if (viewType == HomeModuleType.WATERFALL_FOLLOW.value){
            mHomeTabViewHolder = HomeTabViewHolder.onCreateViewHolder(mActivity, parent)
            mHomeTabViewHolder?.setOnHomeTabLoadMoreListener(this)
            return mHomeTabViewHolder!!
        } else if (viewType == HomeModuleType.ROLL_ICON.value){
            return HomeRollViewHolder.onCreateViewHolder(parent)
        } else if (viewType == HomeModuleType.IMAGE_AD.value){
            return HomeImageADViewHolder.onCreateViewHolder(parent)
        } else if (viewType == HomeModuleType.LIVE.value){
            return NewHomeLiveViewHolder.onCreateViewHolder(parent)
        } else if (viewType == HomeModuleType.CHANNEL.value){
            return HomeChannelViewHolder.onCreateViewHolder(parent)
        } else if (viewType == HomeModuleType.PICTURE.value){
            return HomePictureProductViewHolder.onCreateViewHolder(parent)
        } else if (viewType == HomeModuleType.PRODUCT.value){
            return HomeProductRecommendViewHolder.onCreateViewHolder(parent)
        } else if (viewType == HomeModuleType.WEBVIEW.value){
            return HomeWebHolder.onCreateViewHolder(parent)
        } else if (viewType == HomeModuleType.PRODUCT_GROUP.value){
            return HomeProductGroupViewHolder.onCreateViewHolder(parent)
        } else {
            return ZHomeOtherViewHolder.onCreateViewHolder(parent)
        }

    }

    /**
     * The item's HomeModuleType value is used directly as the view type, and onCreateViewHolder
     * and onBindViewHolder compare against the same values.
     */
    override fun getItemViewType(position: Int): Int {
        val data = mData[position]
        return data.itemType.value
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    fun getHomeTabViewHolder(): HomeTabViewHolder? {
        return mHomeTabViewHolder
    }

    /**
     * Only HomeViewInfo items are bound. Most branches also check both the localData bean type and
     * the holder type, and do nothing on a mismatch. Local beans for cell, separator, roll and
     * image-ad rows are encoded and then decoded into a JsonElement, so the PageComponent gets
     * JSON-shaped data. Live, channel, picture, product and product-group rows pass the item's
     * data field unchanged.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val mBaseInfoAny = mData[position]
        if (mBaseInfoAny is HomeViewInfo) {
            val localData = mBaseInfoAny.localData
            val viewType = holder.itemViewType

            if (viewType == HomeModuleType.BANNER.value) {
                if (localData is HomeBanner && holder is HomeBannerViewHolder) {
                    holder.bindData(mContext, localData)
                }
            } else if (viewType == HomeModuleType.CELL_ICON.value) {
                if (localData is HomeIconInfo && holder is HomeCellViewHolder) {
                    holder.bindData(PageComponent(data = JsonUtil.decode(JsonUtil.encode(localData), JsonElement::class.java)))
                }
            } else if (viewType == HomeModuleType.SEPARATOR.value) {
                if (localData is HomeSeparator && holder is HomeSpaceViewHolder) {
                    holder.bindData(PageComponent(data = JsonUtil.decode(JsonUtil.encode(localData), JsonElement::class.java)))
                }
            } else if (viewType == HomeModuleType.WATERFALL_FOLLOW.value) {
                // Binds through the stored tab holder field rather than the holder argument, and
                // passes the product cache so cached pages can be shown.
                if (localData is HomeTabInfo){
                    mHomeTabViewHolder?.bindData(mBaseInfoAny,cacheProductSparse)
                }
            } else if (viewType == HomeModuleType.ROLL_ICON.value) {
                if (localData is HomeIconRecommend && holder is HomeRollViewHolder) {
                    holder.bindData(PageComponent(data = JsonUtil.decode(JsonUtil.encode(localData), JsonElement::class.java)))

                }
            } else if (viewType == HomeModuleType.IMAGE_AD.value) {
                if (localData is HomeADList && holder is HomeImageADViewHolder) {
                    holder.bindData(PageComponent(data = JsonUtil.decode(JsonUtil.encode(localData), JsonElement::class.java)))
                }
            } else if (viewType == HomeModuleType.LIVE.value) {
                if (holder is NewHomeLiveViewHolder) {
                    holder.bindData(PageComponent(data = mBaseInfoAny.data))
                }
            } else if (viewType == HomeModuleType.CHANNEL.value) {
                if (holder is HomeChannelViewHolder) {
                    holder.bindData(PageComponent(data = mBaseInfoAny.data))
                }
            } else if (viewType == HomeModuleType.PICTURE.value) {
                if (holder is HomePictureProductViewHolder) {
                    holder.bindData(PageComponent(data = mBaseInfoAny.data))
                }
            } else if (viewType == HomeModuleType.PRODUCT.value) {
                if (holder is HomeProductRecommendViewHolder) {
                    holder.bindData(PageComponent(data = mBaseInfoAny.data))
                }
            } else if (viewType == HomeModuleType.WEBVIEW.value) {
                if (localData is HomeWebViewInfo) {
                    // Binding runs through HomeWebHolder's static helper, with the holder cast
                    // rather than checked by type.
                    HomeWebHolder.onBindViewHolder(holder as HomeWebHolder, localData)

                }
            } else if (viewType == HomeModuleType.PRODUCT_GROUP.value) {
                if (holder is HomeProductGroupViewHolder) {
                    holder.bindData(PageComponent(data = mBaseInfoAny.data))
                }
            }
        }
    }

    /**
     * The product recommend row is bound again each time it is attached, using its layoutPosition,
     * to match stopPlay on detach. A banner starts only with more than one item, so a single-image
     * banner stays still.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is HomePictureProductViewHolder) {
            holder.autoImage.startAutoPlay()
        } else if (holder is HomeProductRecommendViewHolder) {
            val mBaseInfoAny = mData[holder.layoutPosition]
            if (mBaseInfoAny is HomeViewInfo){
                holder.bindData(PageComponent(data = mBaseInfoAny.data))
            }
        } else if (holder is HomeBannerViewHolder) {
            if (holder.banner.itemCount > 1) {
              holder.banner.start()
            }

        }
    }

 /**
  * Mirrors the attach hook, stopping auto-play or playback on the same three holder types.
  */
 override   fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is HomePictureProductViewHolder) {
            holder.autoImage.stopAutoPlay()
        } else if (holder is HomeProductRecommendViewHolder) {
            holder.stopPlay()
        } else if (holder is HomeBannerViewHolder) {
            holder.banner.stop()
        }
    }

   /**
     * 列表切换时，假使一个页面有tab切换，分页加载
     * @param indexPosition
     * @param newData
     */
    fun getCurrentChildRecyclerViewNewData(indexPosition: Int, newData: MutableList<HomeProductInfo>) {
        // Stores the given list object itself, replacing any earlier pages for that tab. If no tab
        // holder exists yet, the data stays only in the cache until the next bind passes it along.
        cacheProductSparse.put(indexPosition, newData)
        if (mHomeTabViewHolder != null) {
            mHomeTabViewHolder!!.initHttpCateData(indexPosition, newData)
        }
    }


    /**
     * 给tab加载更多数据
     * @param indexPosition
     * @param newData
     */
    fun getCurrentChildRecyclerViewAddData(indexPosition: Int, newData: MutableList<HomeProductInfo>) {
        // Appends to the cached list for the tab, first creating an empty one if none exists. If
        // that list was stored by getCurrentChildRecyclerViewNewData, the caller's original list
        // object grows too.
        var list: MutableList<HomeProductInfo>? = cacheProductSparse.get(indexPosition)
        if (list == null) {
            list = ArrayList()
            cacheProductSparse.put(indexPosition, list)
        }

        list.addAll(newData)

        if (mHomeTabViewHolder != null) {
            // The holder gets only the new page. For example, with 20 cached items and 10 new
            // ones, the cache holds 30 and the holder receives 10.
            mHomeTabViewHolder!!.addData(indexPosition, newData)
        }
    }


    /**
     * Returns null when no waterfall holder has been created yet.
     */
    fun getCurrentChildRecyclerView(): CategoryView? {
        if (mHomeTabViewHolder != null) {
            return mHomeTabViewHolder!!.getCurrentRecyclerView()
        }
        return null
    }


    /**
     * Cleans the tab holder and empties the cache, so the next waterfall bind starts with no
     * cached pages.
     */
    fun cleanTabHolder() {
        if (mHomeTabViewHolder != null) {
            mHomeTabViewHolder!!.clean()
        }
        cacheProductSparse.clear()
    }


    /**
     * Only one listener is held, and each call to the setter replaces it.
     */
    private var mHomeLoadMoreRequestedListener: HomeLoadMoreRequestedListener? = null
    fun setOnHomeLoadMoreRequestedListener(listener: HomeLoadMoreRequestedListener) {
        mHomeLoadMoreRequestedListener = listener

    }

    /**
     * Requests from the tab holder are dropped when no listener has been set.
     */
    override fun onLoadMoreRequested(indexPosition: Int, pageIndex: Int) {
        if (mHomeLoadMoreRequestedListener != null) {
            mHomeLoadMoreRequestedListener!!.onLoadMoreRequested(indexPosition, pageIndex)
        }
    }

    override fun onRequestFirst(indexPosition: Int) {
        if (mHomeLoadMoreRequestedListener != null) {
            mHomeLoadMoreRequestedListener!!.onRequestFirst(indexPosition)
        }
    }

    /**
     * Because the id equals the position, an item that moves gets a new id, and ids do not follow
     * content.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }


    interface HomeLoadMoreRequestedListener {
        fun onLoadMoreRequested(indexPosition: Int, pageIndex: Int)
        fun onRequestFirst(indexPosition: Int)
    }

    companion object {

        @JvmStatic
        fun newInstance(context: Context, activity: FragmentActivity): HomeMainAdapter {
            return HomeMainAdapter(context, activity)
        }

        /**
         * Casts the item's layout params to MarginLayoutParams. Hiding sets GONE, zero height and
         * zero margins. Showing restores WRAP_CONTENT height, but applies margins only when
         * isSpace is true, so a non-space row hidden earlier keeps zero margins. The space margins
         * are left, right and bottom, with a top of zero.
         */
        fun toggleItemViewVisibility(holder: RecyclerView.ViewHolder, isShow: Boolean, isSpace: Boolean) {
            val layoutParams = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
            if (isShow) {
                holder.itemView.visibility = View.VISIBLE
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                if (isSpace) {
                    layoutParams.setMargins(margin, 0, margin, margin)
                }
            } else {
                holder.itemView.visibility = View.GONE
                layoutParams.height = 0
                layoutParams.setMargins(0, 0, 0, 0)
            }

        }
        /**
         * Shortcut for showing or hiding a row with the spacing margins applied when it is shown.
         */
        fun toggleSpaceItemViewVisibility(holder: RecyclerView.ViewHolder,isShow: Boolean) {
            toggleItemViewVisibility(holder, isShow, true)
        }
        /**
         * Computed once when the companion object is initialized; ten dp becomes about thirty
         * pixels at a density of three.
         */
        val margin = ConvertUtils.dp2px(10.0f)
    }
}
