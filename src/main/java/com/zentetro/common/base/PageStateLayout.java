package com.zentetro.common.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentetro.common.R;

/**
 * The load-state pages of a screen that uses them (useLoadSir): it takes the place of the target
 * view in its parent, holds the target, and lays a loading, an empty or an error page over it.
 * A tap on the error page goes to the retry listener. It starts on the content.
 */
public class PageStateLayout extends FrameLayout {

    private View mContent;
    private final ProgressBar mLoadingView;
    private final TextView mEmptyView;
    private final TextView mErrorView;

    private PageStateLayout(Context context, View.OnClickListener onRetry) {
        super(context);
        mLoadingView = new ProgressBar(context);
        mEmptyView = pageText(context, R.string.zentetro_page_empty);
        mErrorView = pageText(context, R.string.zentetro_page_error);
        mErrorView.setOnClickListener(onRetry);
        LayoutParams centered = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(mLoadingView, centered);
        addView(mEmptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mErrorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private static TextView pageText(Context context, int textRes) {
        TextView textView = new TextView(context);
        textView.setText(textRes);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    /**
     * Puts the pages around the target view (a View; the content's first child when the target is
     * the content frame). When the target has no parent yet, the returned layout is to be used in
     * its place.
     */
    public static PageStateLayout wrap(Object target, View.OnClickListener onRetry) {
        if (!(target instanceof View)) {
            throw new IllegalArgumentException("registerTarget() must return a View, not " + target);
        }
        View content = (View) target;
        if (content.getId() == android.R.id.content && content instanceof ViewGroup
                && ((ViewGroup) content).getChildCount() > 0) {
            content = ((ViewGroup) content).getChildAt(0);
        }
        PageStateLayout layout = new PageStateLayout(content.getContext(), onRetry);
        ViewGroup parent = (ViewGroup) content.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(content);
            ViewGroup.LayoutParams params = content.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(layout, index, params);
        }
        layout.mContent = content;
        layout.addView(content, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        layout.showContent();
        return layout;
    }

    public void showContent() {
        show(mContent);
    }

    public void showLoading() {
        show(mLoadingView);
    }

    public void showEmpty() {
        show(mEmptyView);
    }

    public void showError() {
        show(mErrorView);
    }

    private void show(View page) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == page ? VISIBLE : GONE);
        }
    }
}
