// Stand-in for com.youth.banner.Banner of the Banner library (youth5201314): one class for both APIs
// the app uses under this name. The com.vallevel code uses the served Banner 2.x (an adapter of type
// BannerAdapter on a ViewPager2, indicators, auto loop); the com.garrizo code uses Banner 1.4, which no
// registry here serves (setImages + setImageLoader, then start() builds the pages). This class replaces
// the served Banner class and keeps the 2.x members the app calls; the served library's other classes
// (BannerAdapter, indicators, transformers, BannerLifecycleObserverAdapter) are used as they are.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.Indicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;
import com.youth.banner.loader.ImageLoader;
import com.youth.banner.transformer.ScaleInTransformer;
import com.youth.banner.util.BannerLifecycleObserver;
import com.youth.banner.util.BannerLifecycleObserverAdapter;

import java.util.ArrayList;
import java.util.List;

public class Banner<T, BA extends BannerAdapter<T, ? extends RecyclerView.ViewHolder>> extends FrameLayout
        implements BannerLifecycleObserver {

    public static final int INVALID_VALUE = -1;
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final ViewPager2 mViewPager2;
    private BA mAdapter;
    private Indicator mIndicator;
    private OnBannerListener<T> mOnBannerListener;
    private final List<OnPageChangeListener> mPageListeners = new ArrayList<>();
    private final CompositePageTransformer mTransformers = new CompositePageTransformer();
    private boolean mIsAutoLoop = true;
    private long mLoopTime = 3000;
    private boolean mLooping;
    private int mIndicatorGravity = IndicatorConfig.Direction.CENTER;
    private Integer mSelectedColor;
    private Integer mNormalColor;

    // Banner 1.4 state: the pages are built from these by start().
    private int mBannerStyle = BannerConfig.CIRCLE_INDICATOR;
    private ImageLoader mImageLoader;
    private final List<Object> mImages = new ArrayList<>();
    private ViewPager.OnPageChangeListener mOldPageListener;

    private final Runnable mLoopTask = new Runnable() {
        @Override
        public void run() {
            int count = getItemCount();
            if (mLooping && count > 1) {
                mViewPager2.setCurrentItem((mViewPager2.getCurrentItem() + 1) % count, true);
                postDelayed(this, mLoopTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager2 = new ViewPager2(context);
        mViewPager2.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mViewPager2.setPageTransformer(mTransformers);
        mViewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                for (OnPageChangeListener l : mPageListeners) {
                    l.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
                if (mIndicator != null) {
                    mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
                if (mOldPageListener != null) {
                    mOldPageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                for (OnPageChangeListener l : mPageListeners) {
                    l.onPageSelected(position);
                }
                if (mIndicator != null) {
                    mIndicator.onPageSelected(position);
                }
                if (mOldPageListener != null) {
                    mOldPageListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                for (OnPageChangeListener l : mPageListeners) {
                    l.onPageScrollStateChanged(state);
                }
                if (mIndicator != null) {
                    mIndicator.onPageScrollStateChanged(state);
                }
                if (mOldPageListener != null) {
                    mOldPageListener.onPageScrollStateChanged(state);
                }
            }
        });
        addView(mViewPager2);
    }

    // ---- Banner 2.x

    public Banner setAdapter(BA adapter) {
        if (adapter == null) {
            throw new NullPointerException("adapter is null");
        }
        mAdapter = adapter;
        // Pages are the data as they are: no extra pages for an endless loop.
        mAdapter.setIncreaseCount(0);
        mAdapter.setOnBannerListener(mOnBannerListener);
        mViewPager2.setAdapter(mAdapter);
        mViewPager2.setCurrentItem(0, false);
        updateIndicator();
        return this;
    }

    public BannerAdapter getAdapter() {
        return mAdapter;
    }

    public ViewPager2 getViewPager2() {
        return mViewPager2;
    }

    public int getItemCount() {
        return mAdapter == null ? 0 : mAdapter.getItemCount();
    }

    public int getRealCount() {
        return mAdapter == null ? 0 : mAdapter.getRealCount();
    }

    public int getCurrentItem() {
        return mViewPager2.getCurrentItem();
    }

    public Banner setCurrentItem(int position) {
        return setCurrentItem(position, true);
    }

    public Banner setCurrentItem(int position, boolean smoothScroll) {
        mViewPager2.setCurrentItem(position, smoothScroll);
        return this;
    }

    public Banner setOrientation(int orientation) {
        mViewPager2.setOrientation(orientation == VERTICAL ? ViewPager2.ORIENTATION_VERTICAL : ViewPager2.ORIENTATION_HORIZONTAL);
        return this;
    }

    public Banner isAutoLoop(boolean isAutoLoop) {
        mIsAutoLoop = isAutoLoop;
        return this;
    }

    public Banner setLoopTime(long loopTime) {
        mLoopTime = loopTime;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener<T> listener) {
        mOnBannerListener = listener;
        if (mAdapter != null) {
            mAdapter.setOnBannerListener(listener);
        }
        return this;
    }

    public Banner addOnPageChangeListener(OnPageChangeListener listener) {
        mPageListeners.add(listener);
        return this;
    }

    public Banner setIndicator(Indicator indicator) {
        return setIndicator(indicator, true);
    }

    /**
     * With attachToBanner the indicator view is laid over the banner's bottom edge; otherwise the
     * caller has placed it elsewhere and the banner only drives it.
     */
    public Banner setIndicator(Indicator indicator, boolean attachToBanner) {
        if (mIndicator != null && mIndicator.getIndicatorConfig().isAttachToBanner()) {
            removeView(mIndicator.getIndicatorView());
        }
        mIndicator = indicator;
        IndicatorConfig config = indicator.getIndicatorConfig();
        config.setAttachToBanner(attachToBanner);
        config.setGravity(mIndicatorGravity);
        if (mSelectedColor != null) {
            config.setSelectedColor(mSelectedColor);
        }
        if (mNormalColor != null) {
            config.setNormalColor(mNormalColor);
        }
        if (attachToBanner) {
            View view = indicator.getIndicatorView();
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.BOTTOM | horizontalGravity(mIndicatorGravity);
            addView(view, lp);
        }
        updateIndicator();
        return this;
    }

    public Banner setIndicatorSelectedColor(int color) {
        mSelectedColor = color;
        if (mIndicator != null) {
            mIndicator.getIndicatorConfig().setSelectedColor(color);
            mIndicator.getIndicatorView().invalidate();
        }
        return this;
    }

    public Banner setIndicatorNormalColor(int color) {
        mNormalColor = color;
        if (mIndicator != null) {
            mIndicator.getIndicatorConfig().setNormalColor(color);
            mIndicator.getIndicatorView().invalidate();
        }
        return this;
    }

    /**
     * 2.x: IndicatorConfig.Direction LEFT 0, CENTER 1, RIGHT 2. 1.4: BannerConfig LEFT 5, CENTER 6,
     * RIGHT 7. Both are understood.
     */
    public Banner setIndicatorGravity(int gravity) {
        switch (gravity) {
            case BannerConfig.LEFT:
                mIndicatorGravity = IndicatorConfig.Direction.LEFT;
                break;
            case BannerConfig.CENTER:
                mIndicatorGravity = IndicatorConfig.Direction.CENTER;
                break;
            case BannerConfig.RIGHT:
                mIndicatorGravity = IndicatorConfig.Direction.RIGHT;
                break;
            default:
                mIndicatorGravity = gravity;
        }
        if (mIndicator != null) {
            mIndicator.getIndicatorConfig().setGravity(mIndicatorGravity);
            View view = mIndicator.getIndicatorView();
            if (mIndicator.getIndicatorConfig().isAttachToBanner() && view.getLayoutParams() instanceof LayoutParams) {
                ((LayoutParams) view.getLayoutParams()).gravity = Gravity.BOTTOM | horizontalGravity(mIndicatorGravity);
                view.requestLayout();
            }
        }
        return this;
    }

    /**
     * Shows the neighbouring pages at the sides: leftItemWidth / rightItemWidth dp of them, pageMargin
     * dp between pages, and the side pages scaled to scale.
     */
    public Banner setBannerGalleryEffect(int leftItemWidth, int rightItemWidth, int pageMargin, float scale) {
        float density = getResources().getDisplayMetrics().density;
        int margin = (int) (pageMargin * density);
        if (pageMargin > 0) {
            mTransformers.addTransformer(new MarginPageTransformer(margin));
        }
        if (scale < 1 && scale > 0) {
            mTransformers.addTransformer(new ScaleInTransformer(scale));
        }
        View child = mViewPager2.getChildAt(0);
        if (child instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) child;
            recyclerView.setPadding((int) (leftItemWidth * density) + margin, recyclerView.getPaddingTop(),
                    (int) (rightItemWidth * density) + margin, recyclerView.getPaddingBottom());
            recyclerView.setClipToPadding(false);
        }
        return this;
    }

    /**
     * Starts the pages moving on their own (when auto loop is on). In the 1.4 use (images and an image
     * loader set) it first builds the pages from the images.
     */
    public Banner start() {
        if (mImageLoader != null) {
            buildImagePages();
        }
        stop();
        if (mIsAutoLoop && getItemCount() > 1) {
            mLooping = true;
            postDelayed(mLoopTask, mLoopTime);
        }
        return this;
    }

    public Banner stop() {
        mLooping = false;
        removeCallbacks(mLoopTask);
        return this;
    }

    public void destroy() {
        stop();
        mPageListeners.clear();
    }

    /**
     * Loops while the owner is started, stops when it stops, and lets go of listeners when it is
     * destroyed.
     */
    public Banner addBannerLifecycleObserver(LifecycleOwner owner) {
        if (owner != null) {
            owner.getLifecycle().addObserver(new BannerLifecycleObserverAdapter(owner, this));
        }
        return this;
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        start();
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        stop();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        destroy();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    private void updateIndicator() {
        if (mIndicator != null && mAdapter != null) {
            mIndicator.onPageChanged(mAdapter.getRealCount(), mViewPager2.getCurrentItem());
        }
    }

    private static int horizontalGravity(int direction) {
        if (direction == IndicatorConfig.Direction.LEFT) {
            return Gravity.START;
        }
        if (direction == IndicatorConfig.Direction.RIGHT) {
            return Gravity.END;
        }
        return Gravity.CENTER_HORIZONTAL;
    }

    // ---- Banner 1.4

    public Banner setBannerStyle(int bannerStyle) {
        mBannerStyle = bannerStyle;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    /** The images of the pages, in order; a copy is kept, so the caller may reuse its list. */
    public Banner setImages(List<?> images) {
        mImages.clear();
        if (images != null) {
            mImages.addAll(images);
        }
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            final ViewPager.PageTransformer t = transformer.newInstance();
            mTransformers.addTransformer(t::transformPage);
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException("page transformer " + transformer, e);
        }
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        return isAutoLoop(isAutoPlay);
    }

    public Banner setDelayTime(int delayTime) {
        return setLoopTime(delayTime);
    }

    public Banner setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mOldPageListener = listener;
        return this;
    }

    /** The 1.4 pages: one image view per image, filled by the image loader. */
    @SuppressWarnings("unchecked")
    private void buildImagePages() {
        ImagePagesAdapter adapter = new ImagePagesAdapter(new ArrayList<>(mImages), mImageLoader);
        setAdapter((BA) adapter);
        if (mBannerStyle != BannerConfig.NOT_INDICATOR && mIndicator == null && mImages.size() > 1) {
            setIndicator(new com.youth.banner.indicator.CircleIndicator(getContext()));
        }
    }

    private static class ImagePagesAdapter extends BannerAdapter<Object, ImagePagesAdapter.Holder> {

        private final ImageLoader loader;

        ImagePagesAdapter(List<Object> images, ImageLoader loader) {
            super(images);
            this.loader = loader;
        }

        @Override
        public Holder onCreateHolder(ViewGroup parent, int viewType) {
            ImageView view = loader.createImageView(parent.getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new Holder(view);
        }

        @Override
        public void onBindView(Holder holder, Object data, int position, int size) {
            loader.displayImage(holder.itemView.getContext(), data, (ImageView) holder.itemView);
        }

        static class Holder extends RecyclerView.ViewHolder {
            Holder(View itemView) {
                super(itemView);
            }
        }
    }
}
