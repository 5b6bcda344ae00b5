/*
 * Draws the source bitmap through a shader into a rounded rectangle on a pooled bitmap of the same
 * size, and everything outside it stays transparent. The cache key, equals and hashCode all
 * include radius and margin. Glide therefore caches different settings apart and reuses a result
 * only for the same pair.
 */
package com.zentetro.common.imageloader.glide.transformations;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Rounds all four corners of the image (radius in pixels), drawn inset by margin pixels.
 */
public class RoundedCornersTransformation extends BitmapTransformation {
    private static final String ID =
            "com.zentetro.common.imageloader.glide.transformations.RoundedCornersTransformation";

    private final int radius;
    private final int margin;

    public RoundedCornersTransformation(int radius, int margin) {
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Works at the source size; outWidth and outHeight are not used, so the result is as large
        // as the input.
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Falls back to ARGB_8888 when the source reports no config, so the pool is always asked
        // for a concrete one.
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap bitmap = pool.get(width, height, config);
        // Alpha is switched on so the cut corners and the margin border come out transparent, not
        // black.
        bitmap.setHasAlpha(true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader maps source pixels one to one onto the canvas, so the rounded rect shows
        // exactly the part of the image beneath it.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // For example, a 200x100 image with margin 10 gives the rect (10,10)-(190,90), and the
        // 10-pixel border is left transparent.
        RectF rect = new RectF(margin, margin, width - margin, height - margin);
        canvas.drawRoundRect(rect, radius, radius, paint);
        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // For example, radius 16 and margin 4 append "16,4" to ID, so each pair gets its own disk
        // cache key.
        messageDigest.update((ID + radius + "," + margin).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation
                && ((RoundedCornersTransformation) o).radius == radius
                && ((RoundedCornersTransformation) o).margin == margin;
    }

    @Override
    public int hashCode() {
        // For example, radius 16 and margin 4 add 160000 + 400 to ID's hash; objects that are
        // equal always get equal codes.
        return ID.hashCode() + radius * 10000 + margin * 100;
    }
}
