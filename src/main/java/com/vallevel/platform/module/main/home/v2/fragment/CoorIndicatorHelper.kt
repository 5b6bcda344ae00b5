/*
 * Builds a row of equal-width text tabs for a list of SocialProduceMenu items and keeps it in step
 * with a ViewPager. Tapping a tab moves the pager to that tab's index without animation. The
 * pager's onPageSelected then calls onTabChanged, which colors, underlines and bolds the chosen
 * tab and resets the rest. tabList and dataList hold views and items at matching indexes; only
 * initTabList fills them, so it must run before any tab reacts.
 */
package com.vallevel.platform.module.main.home.v2.fragment

import android.graphics.Color
import android.text.TextPaint
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.vallevel.platform.R
import com.vallevel.platform.bean.main.home.social.SocialProduceMenu

class CoorIndicatorHelper {
    private var tabParentView: LinearLayout? = null
    private var viewPager: ViewPager? = null
    private val tabList = arrayListOf<View>()
    private val dataList = arrayListOf<SocialProduceMenu>()
    /**
     * Used as the left margin of every tab after the first, and also six times over as space held
     * back from the screen width.
     */
    private val tabPaddingSize =
        ConvertUtils.dp2px(10f) // tab 之间的左间距
    private val tabClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            // The tab's position in tabList is its page index.
            val currentItem = tabList.indexOf(v)
            viewPager?.setCurrentItem(currentItem, false)
        }
    }

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {

        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        override fun onPageSelected(position: Int) {
            onTabChanged(position)
        }
    }

    fun initTabList(
        parent: LinearLayout,
        list: List<SocialProduceMenu>,
        vp: ViewPager
    ) {
        // A parent that already holds children is taken as built, so later calls change nothing,
        // even with a new list or pager, and the page listener is not added twice.
        if (parent.childCount > 0) {
            return
        }
        viewPager = vp
        vp.addOnPageChangeListener(pageChangeListener)

        tabList.clear()
        dataList.clear()
        dataList.addAll(list)
        parent.removeAllViews()
        val layoutWidth =
            (ScreenUtils.getScreenWidth() - (tabPaddingSize * 6)) / list.size
        list.forEachIndexed { index, socialProduceTabInfo ->
            val tabView = View.inflate(
                parent.context,
                R.layout.tk_coor_new_activity_tab_view,
                null
            )
            val params =
                LinearLayout.LayoutParams(layoutWidth, ConvertUtils.dp2px(40f))
            tabView.layoutParams = params
            val tvTabTitle = tabView.findViewById<TextView>(R.id.tvTabTitle)
            val tvTabLine = tabView.findViewById<View>(R.id.tvTabLine)
            tvTabLine.setBackgroundColor(Color.parseColor("#12A19F"))
            tvTabTitle.text = socialProduceTabInfo.menu_name
            if (index == 0) {
                tvTabLine.visibility = View.VISIBLE
                tvTabTitle.setTextColor(Color.parseColor("#12A19F"))
            } else {
                params.setMargins(tabPaddingSize, 0, 0, 0)
                tvTabTitle.setTextColor(Color.parseColor("#000000"))
                tvTabLine.visibility = View.GONE
            }
            // The menu value is stored on the view under home_tab_id; this class never reads it
            // back.
            tabView.setTag(R.id.home_tab_id, socialProduceTabInfo.menuValue)
            tabView.setOnClickListener(tabClickListener)
            tabList.add(tabView)
            parent.addView(tabView)
        }
        // This call also sets the first tab's bold text, which the loop above leaves out.
        onTabChanged(0)
    }


    fun onTabChanged(
        selectedPosition: Int
    ) {
        tabList.forEachIndexed { index, tabView ->
            val socialProduceTabInfo = dataList[index]
            val tvTabTitle = tabView.findViewById<TextView>(R.id.tvTabTitle)
            val tvTabLine = tabView.findViewById<View>(R.id.tvTabLine)
            if (selectedPosition == index) {
                tvTabLine.visibility = View.VISIBLE
                tvTabTitle.setTextColor(Color.parseColor("#12A19F"))
                val paint: TextPaint = tvTabTitle.paint
                paint.isFakeBoldText = true// 最关键一句
            } else {
                tvTabTitle.setTextColor(Color.parseColor("#000000"))
                tvTabLine.visibility = View.GONE
                val paint: TextPaint = tvTabTitle.paint
                paint.isFakeBoldText = false

            }
        }
    }
}
