/*
 * Builds one TextView tab per ViewPager page inside a horizontal LinearLayout and keeps their look
 * in step with the pager. setViewPager must be called first: it stores the pager, registers a
 * page-change listener and runs notifyDataSetChanged, which rebuilds the tabs from the adapter and
 * marks the current page. A swipe, or a tap that moves the pager to another page, ends in
 * updateTabSelection. That method restyles every tab and scrolls the selected one toward the
 * centre.
 */
package com.zentetro.common.view.ScaleTablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Scrollable tab strip for a ViewPager: one tab per page, titled with the adapter's page title.
 * The selected tab is shown larger, bold and in the accent colour, and is scrolled into view; a
 * tap on a tab selects its page.
 */
public class SlidingScaleTabLayout extends HorizontalScrollView {
    /**
     * Scale is a draw-time transform, so enlarging the selected tab does not change its layout
     * width or push its neighbours.
     */
    private static final float SELECTED_SCALE = 1.2f;
    private static final int COLOR_SELECTED = Color.parseColor("#FF5C1F");
    private static final int COLOR_NORMAL = Color.parseColor("#333333");

    /**
     * Sole child of the scroll view; it holds only tab TextViews, which is why updateTabSelection
     * can cast every child.
     */
    private final LinearLayout tabsContainer;
    private ViewPager viewPager;

    public SlidingScaleTabLayout(Context context) {
        this(context, null);
    }

    public SlidingScaleTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // When the tabs together are narrower than the strip, the container is stretched to the
        // strip's width.
        setFillViewport(true);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager vp) {
        // Titles come from the adapter, so both the pager and its adapter are required before any
        // tab can be built.
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        this.viewPager = vp;
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabSelection(position);
            }
        });
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        // Tabs are rebuilt from scratch, so a second build leaves no duplicates and child index i
        // always matches page i.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // Converts 12 dp to pixels; at density 2.0 this is 24 px on each side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            // Per-iteration copy captured by the click listener, so each tab selects its own page
            // and not the final loop value.
            final int position = i;
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            // A null title still yields an empty tab, which keeps tab indexes aligned with page
            // indexes.
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Marks the page already showing, since no page-change event fires for it.
        updateTabSelection(viewPager.getCurrentItem());
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // A position outside 0..childCount-1 leaves every tab in the normal style.
            boolean selected = i == position;
            tab.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            tab.setScaleX(selected ? SELECTED_SCALE : 1f);
            tab.setScaleY(selected ? SELECTED_SCALE : 1f);
        }
        final View selectedTab = tabsContainer.getChildAt(position);
        if (selectedTab != null) {
            // Deferred to the message queue so freshly added tabs have been laid out and
            // getLeft/getWidth are no longer zero.
            post(new Runnable() {
                @Override
                public void run() {
                    // Centres the tab: with a strip 400 px wide and a tab at left 500 that is 100
                    // px wide, offset = 500 - (400 - 100) / 2 = 350.
                    int offset = selectedTab.getLeft() - (getWidth() - selectedTab.getWidth()) / 2;
                    // Early tabs give negative offsets (left 20, width 100 in a 400 px strip gives
                    // -130), which are clamped to 0.
                    smoothScrollTo(Math.max(offset, 0), 0);
                }
            });
        }
    }
}
