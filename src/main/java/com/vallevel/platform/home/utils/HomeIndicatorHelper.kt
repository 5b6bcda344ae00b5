/*
 * Builds a row of custom tabs from HomeTabDetailInfo items and keeps the row in step with a
 * ViewPager in both directions. initTabList must run first: it inflates one view per item, stores
 * views and data in matching order, and registers the page listener. A tap on a tab moves the
 * pager. The pager's page-selected callback, or the first setup, calls onTabChanged to restyle
 * every tab.
 */
package com.vallevel.platform.home.utils

import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.vallevel.common.utils.ImageLoader
import com.vallevel.platform.R
import com.vallevel.platform.home.data.bean.HomeTabDetailInfo

/**
 * tab绑定工厂类
 */
class HomeIndicatorHelper {
    /**
     * Kept parallel to dataList: index i in both refers to the same tab and to pager page i.
     */
    private val tabList = ArrayList<View>()
    private val dataList: ArrayList<HomeTabDetailInfo> = ArrayList<HomeTabDetailInfo>()
    private var tabParentView: LinearLayout? = null;
    /**
     * Set only by initTabList; the click listener does nothing while it is null.
     */
    var viewPager:ViewPager? = null
    //tab的点击监听
    private val tabClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            // The tab's index in tabList is the page it selects, so tabs must be added in page
            // order.
            val position = tabList.indexOf(v)
            // The page jumps without animation; the pager's page-selected callback then restyles
            // the tabs.
            viewPager?.setCurrentItem(position, false)
        }
    }

    /**
     * 设置数据集合
     */
    fun initTabList(parent: LinearLayout, list: List<HomeTabDetailInfo> , vp: ViewPager) {
        parent.removeAllViews();
        // Detaches from the previous pager first, so a replaced pager no longer drives these tabs.
        viewPager?.removeOnPageChangeListener(pageChangeListener)
        viewPager = vp
        viewPager?.addOnPageChangeListener(pageChangeListener)
        //重置
        tabList.clear()
        dataList.clear()
        dataList.addAll(list);
        // Each tab gets an equal share of the screen width in pixels, using integer division:
        // 1080px across 4 tabs gives 270px each.
        val weight = ScreenUtils.getScreenWidth() / list.size

        //遍历数据集合添加View
        list.forEach { bean ->
            val inflate = View.inflate(parent.context, R.layout.home__custom_tab_layout, null)
            inflate.layoutParams = LinearLayout.LayoutParams(weight,ViewGroup.LayoutParams.WRAP_CONTENT)
            val tvTitle = inflate.findViewById<TextView>(R.id.tvTabTitle)
            val ivImage = inflate.findViewById<ImageView>(R.id.ivTabImage)
            val subTitle = inflate.findViewById<TextView>(R.id.subTitle)
            tvTitle.text = bean.title_text
            subTitle.text = bean.sub_title

            //设置position索引
            inflate.setTag(R.id.home_tab_id, bean.indexPosition)
            inflate.setOnClickListener(tabClickListener)
            tabList.add(inflate)
            parent.addView(inflate)
        }

        //选中默认项
        onTabChanged(vp.currentItem)

    }

    /**
     * 更新选中项
     *
     * @param selectedPosition 选中的tab下标
     */
    fun onTabChanged(selectedPosition: Int) {
        // Walks every tab and restyles it; dataList[i] is valid only because initTabList fills
        // both lists together.
        for (i in tabList.indices) {
            val tabView = tabList[i]
            val tab = dataList[i]
            val tvTitle = tabView.findViewById<TextView>(R.id.tvTabTitle)
            val ivImage = tabView.findViewById<ImageView>(R.id.ivTabImage)
            val subTitle = tabView.findViewById<TextView>(R.id.subTitle)
            if (selectedPosition == i) {
                tvTitle.getPaint().setFakeBoldText(true)
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ConvertUtils.sp2px(18f).toFloat());
                // A non-empty image URL replaces the title text with that image; otherwise the
                // title is shown as text in the highlight colour.
                if(tab.select_title_img.length > 0) {
                    tvTitle.visibility = View.GONE
                    ivImage.visibility = View.VISIBLE
                    ImageLoader.load(ivImage,tab.select_title_img)
                }else{
                    tvTitle.visibility = View.VISIBLE
                    ivImage.visibility = View.GONE
                    tvTitle.text = tab.title_text
                    tvTitle.setTextColor(Color.parseColor("#FF4E00"))
                }
                subTitle.setTextColor(Color.parseColor("#FF4E00"))
            } else {
                // An unselected tab uses normal weight, 16sp, black text or its unselected image,
                // and a grey subtitle.
                tvTitle.getPaint().setFakeBoldText(false)
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ConvertUtils.sp2px(16f).toFloat());
                if(tab.unselect_title_img.length > 0) {
                    tvTitle.visibility = View.GONE
                    ivImage.visibility = View.VISIBLE
                    ImageLoader.load(ivImage,tab.unselect_title_img)
                }else{
                    tvTitle.visibility = View.VISIBLE
                    ivImage.visibility = View.GONE
                    tvTitle.text = tab.title_text
                    tvTitle.setTextColor(Color.parseColor("#000000"))
                }
                subTitle.setTextColor(Color.parseColor("#999999"))
            }
        }
    }

    /**
     * Only page selection matters to this helper; the scroll callbacks are left empty.
     */
    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageSelected(position: Int) {
            onTabChanged(position);
        }

        override fun onPageScrollStateChanged(state: Int) {

        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }
    }
}
