package com.vallevel.common.utils;

import android.text.TextUtils;

import com.dorletec.util.oss.OssComposer;

/**
 * Aliyun OSS picture addresses at the size a view shows them.
 */
public class OSSUtils {

    private OSSUtils() {
    }

    /**
     * The picture scaled to [width] px wide; a GIF stays as it is (OSS would keep only its first
     * frame), and so do empty or local addresses.
     */
    public static String resizeLiftGifByWidth(String url, int width) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = url.contains("?") ? url.substring(0, url.indexOf('?')) : url;
        if (path.toLowerCase().endsWith(".gif") || width <= 0) {
            return url;
        }
        return new OssComposer().resize(width).apply(url);
    }
}
