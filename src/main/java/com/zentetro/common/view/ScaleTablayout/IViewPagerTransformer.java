package com.zentetro.common.view.ScaleTablayout;

import android.support.v4.view.ViewPager;

/**
 * Description：作为切换ViewPager过渡的标记类
 */
public interface IViewPagerTransformer extends ViewPager.PageTransformer {

}
