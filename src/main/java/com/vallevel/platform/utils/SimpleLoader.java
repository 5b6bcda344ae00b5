/*
 * Feeds the full-screen image viewer's pictures through Glide: each load request starts a Glide
 * request into a new target, and its start, ready and failure events are passed straight to the
 * viewer's callback.
 */
package com.vallevel.platform.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.ielse.imagewatcher.ImageWatcher;

/**
 * Loads the pictures of the full-screen image viewer with Glide.
 */
public class SimpleLoader implements ImageWatcher.Loader {

    @Override
    public void load(Context context, Uri uri, ImageWatcher.LoadCallback lc) {
        // Each call builds its own anonymous target holding lc, so events of one request reach
        // only that request's callback.
        Glide.with(context).load(uri).into(new CustomTarget<Drawable>() {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                lc.onLoadStarted(placeholder);
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // The transition is dropped; the viewer receives only the finished drawable.
                lc.onResourceReady(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                lc.onLoadFailed(errorDrawable);
            }

            // Clearing is not passed on, so the callback hears nothing when Glide releases this
            // target.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
