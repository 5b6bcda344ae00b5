// Stand-in for ImageWatcher (com.github.ielse.imagewatcher), which no Maven registry here serves.
// Only what the app uses: the full-screen viewer of one tapped image (a black page over the
// activity showing the picture, closed by a tap or by back) and the Loader interface through which
// the app loads the picture of a Uri into it.
package com.github.ielse.imagewatcher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class ImageWatcher extends FrameLayout {

    /** Loads the picture of a Uri and hands it to the callback. */
    public interface Loader {
        void load(Context context, Uri uri, LoadCallback lc);
    }

    /** What a Loader reports: the picture while it loads, when ready, or on failure. */
    public interface LoadCallback {
        void onResourceReady(Drawable resource);

        void onLoadStarted(Drawable placeholder);

        void onLoadFailed(Drawable errorDrawable);
    }

    private final ImageView imageView;

    public ImageWatcher(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows the picture of uri, loaded through loader. */
    void show(Loader loader, Uri uri) {
        imageView.setImageDrawable(null);
        loader.load(getContext(), uri, new LoadCallback() {
            @Override
            public void onResourceReady(Drawable resource) {
                imageView.setImageDrawable(resource);
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                imageView.setImageDrawable(placeholder);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                imageView.setImageDrawable(errorDrawable);
            }
        });
    }

    ImageView getImageView() {
        return imageView;
    }
}
