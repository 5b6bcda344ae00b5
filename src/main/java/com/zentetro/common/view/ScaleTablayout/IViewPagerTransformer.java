package com.zentetro.common.view.ScaleTablayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Description：作为切换ViewPager过渡的标记类
 */
public interface IViewPagerTransformer extends ViewPager.PageTransformer {

}
