/*
 * Centre-crops a bitmap to the requested size, then paints it through a rounded-rectangle shader
 * into a bitmap taken from Glide's pool. equals, hashCode and the disk cache key all depend only
 * on the radius, so Glide treats two instances with the same radius as the same transformation.
 */
package com.vallevel.imagesearch.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation of the search pictures: cropped to fill the target, corners rounded (4dp unless
 * given).
 */
public class ImageSearchGlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.vallevel.imagesearch.utils.ImageSearchGlideRoundTransform";

    private final float radius;

    public ImageSearchGlideRoundTransform() {
        this(4);
    }

    public ImageSearchGlideRoundTransform(int radiusDp) {
        // The dp radius becomes pixels through the system display density, so 4dp at density 3
        // gives 12px.
        radius = Resources.getSystem().getDisplayMetrics().density * radiusDp;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // A 400×300 source asked for 200×200 is scaled and cropped to exactly 200×200 before
        // rounding.
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP on both axes only matters past the bitmap's edges, which the rectangle never
        // reaches because it matches the source size.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0f, 0f, source.getWidth(), source.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Equal radii give equal instances, and hashCode adds the same float bits, keeping the two
        // consistent.
        return o instanceof ImageSearchGlideRoundTransform && ((ImageSearchGlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + Float.floatToIntBits(radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key joins the ID with the pixel radius, so a different density or dp radius yields a
        // separate disk cache entry.
        messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
    }
}
