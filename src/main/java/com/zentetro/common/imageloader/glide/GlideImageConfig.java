/*
 * Describes one image request as an immutable value. The Builder collects the url, target view,
 * error drawable and transformation, and build copies them into final fields. Only the target view
 * is checked. GlideImageLoaderStrategy later reads the fields through the getters.
 */
package com.zentetro.common.imageloader.glide;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * One Glide request: the url, the view it goes into, and optional error image and
 * transformation. Built with GlideImageConfig.builder().
 */
public class GlideImageConfig {
    private final String url;
    private final ImageView imageView;
    /**
     * A drawable resource id, where 0 means none; the loader then sets no error or fallback image.
     */
    private final int errorPic;
    private final BitmapTransformation transformation;

    private GlideImageConfig(Builder builder) {
        this.url = builder.url;
        this.imageView = builder.imageView;
        this.errorPic = builder.errorPic;
        this.transformation = builder.transformation;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getUrl() {
        return url;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public int getErrorPic() {
        return errorPic;
    }

    public BitmapTransformation getTransformation() {
        return transformation;
    }

    public static final class Builder {
        private String url;
        private ImageView imageView;
        private int errorPic;
        private BitmapTransformation transformation;

        /**
         * Private, so instances come only from GlideImageConfig.builder().
         */
        private Builder() {
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder errorPic(int errorPic) {
            this.errorPic = errorPic;
            return this;
        }

        public Builder transformation(BitmapTransformation transformation) {
            this.transformation = transformation;
            return this;
        }

        /**
         * Sets the one required value; build fails without it.
         */
        public Builder imagerView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        public GlideImageConfig build() {
            // A null url, an errorPic of 0 and a missing transformation all pass; only a missing
            // view is rejected, with IllegalStateException.
            if (imageView == null) throw new IllegalStateException("imageview is required");
            return new GlideImageConfig(this);
        }
    }
}
