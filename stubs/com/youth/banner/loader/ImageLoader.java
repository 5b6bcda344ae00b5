// Stand-in for com.youth.banner.loader.ImageLoader of the Banner 1.4 library (youth5201314), which no
// registry here serves (the served Banner 2.x has no loader package). A banner asks its loader for
// one ImageView per page (createImageView) and then to show that page's image in it (displayImage).
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
