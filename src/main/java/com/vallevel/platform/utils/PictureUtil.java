package com.vallevel.platform.utils;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

/**
 * Picking pictures from the gallery; the result arrives in the activity's onActivityResult with
 * PictureConfig.CHOOSE_REQUEST (read it with PictureSelector.obtainMultipleResult).
 */
public class PictureUtil {

    /** One picture (e.g. a waybill photo), compressed for upload. */
    public static void selectSinglePic(Activity activity) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .compress(true)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
