package com.vallevel.imagesearch.widgets.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The searched picture with a crop window over it ({@link #getCropOverlayView()}). The picture fills the
 * size given by {@link #setLayoutSize}; the window is given and reported in the picture's own pixels
 * (left, right, top, bottom), and {@link #getCroppedImage()} is the part of the picture inside it.
 */
public class CropImageView extends FrameLayout {

    public interface OnCropImageViewClickListener {
        /**
         * The user moved or resized the window to rectF (picture pixels).
         */
        void onMove(RectF rectF);
    }

    private final ImageView mImageView;
    private final CropOverlayView mCropOverlayView;
    private Bitmap mBitmap;
    private OnCropImageViewClickListener mListener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mCropOverlayView = new CropOverlayView(context);
        addView(mCropOverlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mCropOverlayView.setOnWindowChangedListener(window -> {
            if (mListener != null && mBitmap != null) {
                mListener.onMove(toBitmap(window));
            }
        });
    }

    public CropOverlayView getCropOverlayView() {
        return mCropOverlayView;
    }

    public void setOnCropImageViewClickListener(OnCropImageViewClickListener listener) {
        mListener = listener;
    }

    /**
     * The size the picture is shown at (and this view's size).
     */
    public void setLayoutSize(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        setLayoutParams(params);
    }

    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        mImageView.setImageBitmap(bitmap);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mCropOverlayView.setBounds(new RectF(0, 0, w, h));
    }

    /**
     * Puts the window on the picture's region x1..x2 (across) and y1..y2 (down), in picture pixels.
     */
    public void initCropWindows(int x1, int x2, int y1, int y2) {
        if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float sx = getWidth() / (float) mBitmap.getWidth();
        float sy = getHeight() / (float) mBitmap.getHeight();
        mCropOverlayView.setBounds(new RectF(0, 0, getWidth(), getHeight()));
        mCropOverlayView.setCropWindow(new RectF(x1 * sx, y1 * sy, x2 * sx, y2 * sy));
    }

    /**
     * The part of the picture inside the window; null before a picture is set.
     */
    public Bitmap getCroppedImage() {
        if (mBitmap == null) {
            return null;
        }
        RectF rect = toBitmap(mCropOverlayView.getCropWindow());
        int left = Math.max(0, (int) rect.left);
        int top = Math.max(0, (int) rect.top);
        int width = Math.min(mBitmap.getWidth() - left, (int) rect.width());
        int height = Math.min(mBitmap.getHeight() - top, (int) rect.height());
        if (width <= 0 || height <= 0) {
            return mBitmap;
        }
        return Bitmap.createBitmap(mBitmap, left, top, width, height);
    }

    private RectF toBitmap(RectF window) {
        if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return new RectF(window);
        }
        float sx = mBitmap.getWidth() / (float) getWidth();
        float sy = mBitmap.getHeight() / (float) getHeight();
        return new RectF(window.left * sx, window.top * sy, window.right * sx, window.bottom * sy);
    }
}
