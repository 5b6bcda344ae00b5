package com.vallevel.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.vallevel.platform.home.data.bean.HomeLogo;

/**
 * Glide loads of the newer screens: into an image view (plain, with options, with a cross-fade),
 * a view's background, and the home logo.
 */
public class ImageLoader {

    /** Disk-cached, memory-cached options most loads use. */
    public static final RequestOptions defaultOp = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(false);

    private ImageLoader() {
    }

    public static RequestOptions getDefaultOp() {
        return defaultOp;
    }

    public static void load(ImageView imageView, @Nullable String url) {
        if (imageView == null) {
            return;
        }
        Glide.with(imageView).load(url).apply(defaultOp).into(imageView);
    }

    /** The logo of the home header; nothing when it has no picture. */
    public static void load(ImageView imageView, @Nullable HomeLogo logo) {
        if (logo == null || TextUtils.isEmpty(logo.getLogo_url())) {
            return;
        }
        load(imageView, logo.getLogo_url());
    }

    public static void load(Context context, ImageView imageView, @Nullable String url, RequestOptions options) {
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /** The live pages' form of {@link #load(ImageView, String)}: the url first. */
    public static void loadImage(@Nullable String url, ImageView imageView) {
        load(imageView, url);
    }

    /** Loads the picture at size x size pixels (an avatar of that size). */
    public static void loadImage(@Nullable String url, ImageView imageView, int size) {
        if (imageView == null) {
            return;
        }
        Glide.with(imageView).load(url).apply(defaultOp).override(size, size).into(imageView);
    }

    /** Loads with a cross-fade from what the view showed. */
    public static void loadTransition(Context context, ImageView imageView, @Nullable String url, RequestOptions options) {
        Glide.with(context).load(url).apply(options)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    /** Loads a picture as the view's background. */
    public static void loadView(final View view, @Nullable String url) {
        Glide.with(view).load(url).apply(defaultOp).into(new CustomViewTarget<View, Drawable>(view) {
            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
                view.setBackground(placeholder);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                view.setBackground(errorDrawable);
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                view.setBackground(resource);
            }
        });
    }

    /** Stops a load in progress and clears the view. */
    public static void cancel(ImageView imageView) {
        Glide.with(imageView).clear(imageView);
        imageView.setImageDrawable(null);
    }
}
