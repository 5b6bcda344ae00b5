package com.vallevel.platform.v2.utils

import android.text.TextUtils
import com.dorletec.util.oss.OssComposer

/**
 * Aliyun OSS picture addresses resized to what a view shows; empty addresses stay empty and sizes
 * of 0 or less leave the address as it is.
 */
class OSSUtils {
    companion object {

        /** The picture scaled to fit [width] x [height] px. */
        fun resizeImage(url: String?, width: Int, height: Int): String {
            if (TextUtils.isEmpty(url)) {
                return ""
            }
            if (width <= 0 || height <= 0) {
                return url!!
            }
            return OssComposer().resize(width = width, height = height).apply(url!!)
        }

        /** The picture scaled to [width] px wide. */
        fun resizeImageByWidth(url: String?, width: Int): String {
            if (TextUtils.isEmpty(url)) {
                return ""
            }
            if (width <= 0) {
                return url!!
            }
            return OssComposer().resize(width = width).apply(url!!)
        }
    }
}
