// Stand-in for MultipleStatusView (com.classic.common), which no Maven registry here serves.
// Only the members the app calls: a RelativeLayout whose children (from the layout file) are the
// content, with showContent() and four status pages shown in place of the content: showLoading(),
// showEmpty(), showError(), showNoNetwork(). The error and no-network pages have a retry text
// that (like the page itself) calls the setOnRetryClickListener listener. The error page's
// message text and retry text carry the app's ids error_view_tv and error_retry_view, and the empty
// page's text the id tv_refresh_list (a screen may make it refresh), when the app defines them, so
// screens can find them inside this view.
package com.classic.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MultipleStatusView extends RelativeLayout {

    private final List<View> mContentViews = new ArrayList<>();
    private View mLoadingView;
    private View mEmptyView;
    private View mErrorView;
    private View mNoNetworkView;
    private View mErrorRetryView;
    private View mNoNetworkRetryView;
    private View.OnClickListener mOnRetryClickListener;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnRetryClickListener(View.OnClickListener onRetryClickListener) {
        mOnRetryClickListener = onRetryClickListener;
        for (View view : new View[]{mErrorView, mErrorRetryView, mNoNetworkView, mNoNetworkRetryView}) {
            if (view != null) {
                view.setOnClickListener(onRetryClickListener);
            }
        }
    }

    public void showContent() {
        collectContentViews();
        show(null);
        for (View view : mContentViews) {
            view.setVisibility(VISIBLE);
        }
    }

    public void showLoading() {
        if (mLoadingView == null) {
            LinearLayout page = page();
            page.addView(new ProgressBar(getContext()));
            mLoadingView = attach(page);
        }
        show(mLoadingView);
    }

    public void showEmpty() {
        if (mEmptyView == null) {
            LinearLayout page = page();
            TextView message = text("暂无数据", 0xFF999999);
            message.setId(appId("tv_refresh_list"));
            page.addView(message);
            mEmptyView = attach(page);
        }
        show(mEmptyView);
    }

    public void showError() {
        if (mErrorView == null) {
            LinearLayout page = page();
            TextView message = text("加载失败", 0xFF999999);
            message.setId(appId("error_view_tv"));
            page.addView(message);
            TextView retry = text("点击重试", 0xFF333333);
            retry.setId(appId("error_retry_view"));
            page.addView(retry);
            mErrorRetryView = retry;
            mErrorView = attach(page);
            setOnRetryClickListener(mOnRetryClickListener);
        }
        show(mErrorView);
    }

    public void showNoNetwork() {
        if (mNoNetworkView == null) {
            LinearLayout page = page();
            page.addView(text("网络异常，请检查网络连接", 0xFF999999));
            TextView retry = text("点击重试", 0xFF333333);
            page.addView(retry);
            mNoNetworkRetryView = retry;
            mNoNetworkView = attach(page);
            setOnRetryClickListener(mOnRetryClickListener);
        }
        show(mNoNetworkView);
    }

    /** Shows this status page (null: none) and hides the others and the content. */
    private void show(View statusView) {
        collectContentViews();
        for (View view : mContentViews) {
            view.setVisibility(GONE);
        }
        for (View view : new View[]{mLoadingView, mEmptyView, mErrorView, mNoNetworkView}) {
            if (view != null) {
                view.setVisibility(view == statusView ? VISIBLE : GONE);
            }
        }
    }

    private boolean isStatusView(View view) {
        return view == mLoadingView || view == mEmptyView || view == mErrorView || view == mNoNetworkView;
    }

    /** The content: every child that is not one of the status pages. */
    private void collectContentViews() {
        mContentViews.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!isStatusView(child)) {
                mContentViews.add(child);
            }
        }
    }

    private LinearLayout page() {
        LinearLayout page = new LinearLayout(getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        return page;
    }

    private View attach(View page) {
        collectContentViews();
        addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return page;
    }

    private TextView text(String value, int color) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(color);
        textView.setTextSize(14);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(value);
        return textView;
    }

    /** The app's id resource of this name, or View.NO_ID when the app has none. */
    private int appId(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id != 0 ? id : View.NO_ID;
    }
}
