package com.vallevel.platform.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.vallevel.platform.R;

/**
 * Image loading through Glide, and the image-server URLs that ask for a resized copy.
 */
public class GlideUtil {

    private static final String OSS_PROCESS = "x-oss-process=image/resize";

    public static void load(Context context, String url, ImageView imageView) {
        load(context, url, imageView, new RequestOptions());
    }

    public static void load(Context context, String url, ImageView imageView, RequestOptions options) {
        if (imageView == null) {
            return;
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    public static void loadCenterCrop(Context context, String url, ImageView imageView) {
        loadCenterCrop(context, url, imageView, 0);
    }

    /**
     * A placeholder of 0 means none.
     */
    public static void loadCenterCrop(Context context, String url, ImageView imageView,
                                      @DrawableRes int placeholder) {
        RequestOptions options = new RequestOptions().centerCrop();
        if (placeholder != 0) {
            options = options.placeholder(placeholder).error(placeholder);
        }
        load(context, url, imageView, options);
    }

    public static void loadCenterCropTransform(Context context, String url, ImageView imageView) {
        load(context, url, imageView, RequestOptions.bitmapTransform(new CenterCrop()));
    }

    /**
     * Corners rounded by radius pixels, cropped to fill.
     */
    public static void loadRectImage(Context context, String url, ImageView imageView, int radius) {
        load(context, url, imageView,
                new RequestOptions().transform(new CenterCrop(), new RoundedCorners(Math.max(radius, 1))));
    }

    /**
     * Avatars: a circle, with the default head while the url is empty or fails.
     */
    public static void loadHead(Context context, String url, ImageView imageView) {
        RequestOptions options = new RequestOptions().circleCrop()
                .placeholder(R.drawable.tk_default_head_icon)
                .error(R.drawable.tk_default_head_icon);
        if (TextUtils.isEmpty(url)) {
            if (imageView != null) {
                imageView.setImageResource(R.drawable.tk_default_head_icon);
            }
            return;
        }
        load(context, url, imageView, options);
    }

    public static void loadLiveHead(Context context, String url, ImageView imageView,
                                    @DrawableRes int placeholder) {
        load(context, url, imageView,
                new RequestOptions().circleCrop().placeholder(placeholder).error(placeholder));
    }

    public static void loadGifImage(Context context, String url, ImageView imageView,
                                    @DrawableRes int placeholder) {
        RequestOptions options = new RequestOptions();
        if (placeholder != 0) {
            options = options.placeholder(placeholder);
        }
        if (imageView == null) {
            return;
        }
        Glide.with(context).asGif().load(url).apply(options).into(imageView);
    }

    /**
     * Loads the image as a bitmap for sharing; the target receives it.
     */
    public static void loadShareImage(Context context, String url, CustomTarget<Bitmap> target) {
        Glide.with(context).asBitmap().load(url).into(target);
    }

    /**
     * Stops a pending load on the view and clears it.
     */
    public static void cleanView(Context context, ImageView imageView) {
        Glide.with(context).clear(imageView);
    }

    /**
     * The url asking the image server for a copy w pixels wide (height in proportion).
     */
    public static String getImageGifResizeW(String url, int w) {
        return appendProcess(url, ",w_" + w);
    }

    /**
     * The url asking the image server for a copy h pixels high (width in proportion).
     */
    public static String getImageGifResizeH(String url, int h) {
        return appendProcess(url, ",h_" + h);
    }

    /**
     * The url asking the image server for a copy of w x h pixels that fills the box.
     */
    public static String getImageFillResize(String url, int w, int h) {
        return appendProcess(url, ",m_fill,w_" + w + ",h_" + h);
    }

    private static String appendProcess(String url, String args) {
        if (TextUtils.isEmpty(url) || url.contains(OSS_PROCESS)) {
            return url == null ? "" : url;
        }
        return url + (url.contains("?") ? "&" : "?") + OSS_PROCESS + args;
    }
}
