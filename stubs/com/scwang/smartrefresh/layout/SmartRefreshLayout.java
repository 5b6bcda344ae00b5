// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no Maven registry
// here serves: SmartRefreshLayout, a ViewGroup around one content view (its child in the layout
// file) with a header above it and a footer below it. Pulling the content down past the header's
// height, when the content is at its top, starts a refresh (OnRefreshListener); pulling it up
// past the footer's height, when the content is at its end, starts a load-more
// (OnLoadMoreListener). The header or footer stays out until the screen calls finishRefresh /
// finishLoadMore, then moves back (setReboundDuration/setReboundInterpolator).
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.util.SmartUtil;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int STATE_NONE = 0;
    private static final int STATE_PULL_DOWN = 1;
    private static final int STATE_PULL_UP = 2;
    private static final int STATE_REFRESHING = 3;
    private static final int STATE_LOADING = 4;
    /** Header or footer on its way back after a finish or a short pull. */
    private static final int STATE_CLOSING = 5;

    /** Share of the finger's travel that moves the content. */
    private static final float DRAG_RATE = 0.5f;

    private int mState = STATE_NONE;
    /** How far the content is moved: &gt; 0 down (header out), &lt; 0 up (footer out). */
    private int mSpinner;

    private View mHeaderView;
    private TextView mDefaultHeaderText;
    private final TextView mFooterView;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mNoMoreData = false;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private ScrollBoundaryDecider mScrollBoundaryDecider;

    private int mReboundDuration = 300;
    private Interpolator mReboundInterpolator = new SmartUtil(SmartUtil.INTERPOLATOR_DECELERATE);
    private ValueAnimator mAnimator;

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;
    private int mDragStartSpinner;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClipToPadding(false);
        setClipChildren(true);

        // Header and footer are plain TextViews whose fixed texts follow the pull state. In the
        // library, they are RefreshHeader and RefreshFooter views that draw and animate
        // themselves.
        mDefaultHeaderText = stateText(context, dp(60));
        mHeaderView = mDefaultHeaderText;
        mFooterView = stateText(context, dp(50));
        updateTexts();
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private static TextView stateText(Context context, int height) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(0xFF666666);
        textView.setTextSize(14);
        textView.setMinHeight(height);
        textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
        return textView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children from the layout file come first; header and footer go behind them.
        attachEdgeViews();
    }

    private void attachEdgeViews() {
        if (mHeaderView.getParent() == null) {
            addView(mHeaderView);
        }
        if (mFooterView.getParent() == null) {
            addView(mFooterView);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachEdgeViews();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    private boolean isEdgeView(View child) {
        return child == mHeaderView || child == mFooterView;
    }

    /** The content: the first child that is neither header nor footer. */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!isEdgeView(child)) {
                return child;
            }
        }
        return null;
    }

    // ---- measure and layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            if (!isEdgeView(child)) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
                maxHeight = Math.max(maxHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
        }
        maxWidth += getPaddingLeft() + getPaddingRight();
        maxHeight += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(maxWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(maxHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            int childLeft = left + lp.leftMargin;
            int childTop;
            if (child == mHeaderView) {
                childTop = top - height;
            } else if (child == mFooterView) {
                childTop = bottom;
            } else {
                childTop = top + lp.topMargin;
            }
            child.layout(childLeft, childTop, childLeft + width, childTop + height);
        }
        applySpinner();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    // ---- moving header, content and footer ----

    private int headerHeight() {
        int height = mHeaderView.getMeasuredHeight();
        return height > 0 ? height : dp(60);
    }

    private int footerHeight() {
        int height = mFooterView.getMeasuredHeight();
        return height > 0 ? height : dp(50);
    }

    private void moveSpinner(int spinner) {
        mSpinner = spinner;
        applySpinner();
        updateTexts();
    }

    private void applySpinner() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(mSpinner);
        }
    }

    private void animateSpinner(int target, final Runnable onEnd) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (mSpinner == target) {
            mAnimator = null;
            if (onEnd != null) {
                onEnd.run();
            }
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofInt(mSpinner, target);
        animator.setDuration(mReboundDuration);
        animator.setInterpolator(mReboundInterpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mAnimator == animator) {
                    mAnimator = null;
                }
                if (!cancelled && onEnd != null) {
                    onEnd.run();
                }
            }
        });
        mAnimator = animator;
        animator.start();
    }

    private void updateTexts() {
        if (mDefaultHeaderText != null) {
            String text;
            if (mState == STATE_REFRESHING) {
                text = "正在刷新...";
            } else if (mState == STATE_CLOSING && mSpinner > 0) {
                text = "刷新完成";
            } else if (mSpinner >= headerHeight()) {
                text = "释放立即刷新";
            } else {
                text = "下拉可以刷新";
            }
            mDefaultHeaderText.setText(text);
        }
        String footer;
        if (mNoMoreData) {
            footer = "没有更多数据了";
        } else if (mState == STATE_LOADING) {
            footer = "正在加载...";
        } else if (-mSpinner >= footerHeight()) {
            footer = "释放立即加载";
        } else {
            footer = "上拉加载更多";
        }
        mFooterView.setText(footer);
    }

    // ---- touch ----

    private boolean canPullDown() {
        View content = getContentView();
        if (!mEnableRefresh || content == null) {
            return false;
        }
        if (mScrollBoundaryDecider != null) {
            return mScrollBoundaryDecider.canRefresh(content);
        }
        return !content.canScrollVertically(-1);
    }

    /**
     * Load-more starts only when a pull past the footer height is released. In the library, auto
     * load-more is on by default, so scrolling the list to its end starts loading by itself.
     */
    private boolean canPullUp() {
        View content = getContentView();
        if (!mEnableLoadMore || mNoMoreData || content == null) {
            return false;
        }
        if (mScrollBoundaryDecider != null) {
            return mScrollBoundaryDecider.canLoadMore(content);
        }
        return !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mState != STATE_NONE || mDragging) {
                    break;
                }
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                    if (dy > 0 && canPullDown()) {
                        startDrag(STATE_PULL_DOWN, ev);
                    } else if (dy < 0 && canPullUp()) {
                        startDrag(STATE_PULL_UP, ev);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
            default:
                break;
        }
        return mDragging;
    }

    private void startDrag(int state, MotionEvent ev) {
        mDragging = true;
        mState = state;
        mDownY = ev.getY();
        mDragStartSpinner = mSpinner;
        getParent().requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // Keeps the gesture, so a pull that starts on no child still arrives here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    if (mState == STATE_NONE) {
                        float dy = ev.getY() - mDownY;
                        if (dy > mTouchSlop && canPullDown()) {
                            startDrag(STATE_PULL_DOWN, ev);
                        } else if (dy < -mTouchSlop && canPullUp()) {
                            startDrag(STATE_PULL_UP, ev);
                        }
                    }
                    return true;
                }
                // The content follows half the finger's travel in a straight line, with no upper
                // bound. The library damps the pull instead, so it slows and stops at a maximum
                // drag height set as a multiple of the header or footer height.
                int spinner = mDragStartSpinner + (int) ((ev.getY() - mDownY) * DRAG_RATE);
                moveSpinner(mState == STATE_PULL_DOWN ? Math.max(spinner, 0) : Math.min(spinner, 0));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    onRelease(ev.getActionMasked() == MotionEvent.ACTION_UP);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void onRelease(boolean released) {
        if (released && mState == STATE_PULL_DOWN && mSpinner >= headerHeight()) {
            startRefresh();
        } else if (released && mState == STATE_PULL_UP && -mSpinner >= footerHeight()) {
            startLoadMore();
        } else {
            close();
        }
    }

    // ---- refresh and load more ----

    private void startRefresh() {
        mState = STATE_REFRESHING;
        updateTexts();
        animateSpinner(headerHeight(), null);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        mState = STATE_LOADING;
        updateTexts();
        animateSpinner(-footerHeight(), null);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
    }

    private void close() {
        mState = STATE_CLOSING;
        updateTexts();
        animateSpinner(0, new Runnable() {
            @Override
            public void run() {
                mState = STATE_NONE;
                updateTexts();
            }
        });
    }

    @Override
    public boolean autoRefresh() {
        if (mState == STATE_REFRESHING || mState == STATE_LOADING) {
            return false;
        }
        mDragging = false;
        startRefresh();
        return true;
    }

    @Override
    public RefreshLayout closeHeaderOrFooter() {
        if (mState != STATE_NONE || mSpinner != 0) {
            close();
        }
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0, true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        return finishRefresh(0, success);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        return finishRefresh(delayed, true);
    }

    private RefreshLayout finishRefresh(int delayed, final boolean success) {
        Runnable finish = new Runnable() {
            @Override
            public void run() {
                if (mState == STATE_REFRESHING) {
                    close();
                    if (!success && mDefaultHeaderText != null) {
                        mDefaultHeaderText.setText("刷新失败");
                    }
                }
            }
        };
        if (delayed > 0) {
            postDelayed(finish, delayed);
        } else {
            finish.run();
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0, true, false);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(0, success, false);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed, boolean success, final boolean noMoreData) {
        Runnable finish = new Runnable() {
            @Override
            public void run() {
                if (noMoreData) {
                    mNoMoreData = true;
                }
                if (mState == STATE_LOADING) {
                    close();
                } else {
                    updateTexts();
                }
            }
        };
        if (delayed > 0) {
            postDelayed(finish, delayed);
        } else {
            finish.run();
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(0, true, true);
    }

    @Override
    public RefreshLayout resetNoMoreData() {
        mNoMoreData = false;
        updateTexts();
        return this;
    }

    // ---- settings ----

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        mFooterView.setVisibility(enabled ? VISIBLE : GONE);
        return this;
    }

    /** Whether this layout takes part in nested scrolling with its parents. */
    @Override
    public RefreshLayout setEnableNestedScroll(boolean enabled) {
        // Only sets the View flag. This layout handles none of the nested-scroll parent callbacks,
        // so a nested scrolling child's overscroll never moves the header or footer here. The
        // library's layout acts as a nested-scrolling parent and turns that overscroll into a
        // pull.
        setNestedScrollingEnabled(enabled);
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setRefreshHeader(@NonNull RefreshHeader header) {
        View view = header.getView();
        if (view == mHeaderView) {
            return this;
        }
        if (mHeaderView.getParent() == this) {
            removeView(mHeaderView);
        }
        mHeaderView = view;
        mDefaultHeaderText = null;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        LayoutParams params = view.getLayoutParams();
        addView(view, params == null ? new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                : generateLayoutParams(params));
        return this;
    }

    @Override
    public RefreshLayout setReboundDuration(int duration) {
        mReboundDuration = duration;
        return this;
    }

    @Override
    public RefreshLayout setReboundInterpolator(@NonNull Interpolator interpolator) {
        mReboundInterpolator = interpolator;
        return this;
    }

    @Override
    public RefreshLayout setScrollBoundaryDecider(ScrollBoundaryDecider boundary) {
        mScrollBoundaryDecider = boundary;
        return this;
    }
}
