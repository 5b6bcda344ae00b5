package com.vallevel.platform.home.utils

import android.widget.ImageView
import com.vallevel.common.utils.ImageLoader
import com.vallevel.platform.home.data.bean.HomePictureItem
import com.vallevel.ui.widgets.HomeAutoImageView

/**
 * Draws the product pictures of a home picture module.
 */
class AutoImageEngine : HomeAutoImageView.ImageEngine {
    override fun loadImage(imageView: ImageView, item: Any?) {
        if (item is HomePictureItem) {
            ImageLoader.load(imageView, item.imgUrl)
        } else {
            imageView.setImageDrawable(null)
        }
    }
}
