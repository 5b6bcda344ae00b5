// Stand-in for ImageWatcher's helper (com.github.ielse.imagewatcher), which no Maven registry here
// serves. Only what the app uses: with(activity, loader), setTranslucentStatus(height) (the viewer
// starts below a translucent status bar), show(tapped view, views, uris) (opens the viewer on the
// tapped image's picture) and handleBackPressed() (back closes an open viewer).
package com.github.ielse.imagewatcher;

import android.app.Activity;
import android.net.Uri;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

public class ImageWatcherHelper {

    private final Activity activity;
    private final ImageWatcher.Loader loader;
    private int statusBarHeight;
    private ImageWatcher watcher;

    private ImageWatcherHelper(Activity activity, ImageWatcher.Loader loader) {
        this.activity = activity;
        this.loader = loader;
    }

    public static ImageWatcherHelper with(Activity activity, ImageWatcher.Loader loader) {
        return new ImageWatcherHelper(activity, loader);
    }

    public ImageWatcherHelper setTranslucentStatus(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
        return this;
    }

    /** Opens the viewer on the picture that belongs to the tapped view (the first one otherwise). */
    public void show(ImageView clicked, SparseArray<ImageView> imageViews, List<Uri> uris) {
        if (uris == null || uris.isEmpty()) {
            return;
        }
        int index = 0;
        if (imageViews != null) {
            for (int i = 0; i < imageViews.size(); i++) {
                if (imageViews.valueAt(i) == clicked) {
                    index = imageViews.keyAt(i);
                    break;
                }
            }
        }
        if (index < 0 || index >= uris.size()) {
            index = 0;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (watcher == null) {
            watcher = new ImageWatcher(activity);
            watcher.setPadding(0, statusBarHeight, 0, 0);
            watcher.setOnClickListener(v -> dismiss());
        }
        if (watcher.getParent() == null) {
            content.addView(watcher, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        watcher.show(loader, uris.get(index));
    }

    /** Closes an open viewer and answers true; false when none is open (back goes on as usual). */
    public boolean handleBackPressed() {
        if (watcher != null && watcher.getParent() != null) {
            dismiss();
            return true;
        }
        return false;
    }

    private void dismiss() {
        if (watcher != null && watcher.getParent() instanceof ViewGroup) {
            ((ViewGroup) watcher.getParent()).removeView(watcher);
        }
    }
}
