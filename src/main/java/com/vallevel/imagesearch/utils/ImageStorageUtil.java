package com.vallevel.imagesearch.utils;

import com.orhanobut.hawk.Hawk;
import com.vallevel.imagesearch.model.ImageSerchDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture search history kept on the device (Hawk): the days with the pictures searched on each.
 */
public class ImageStorageUtil {

    private static final String KEY_IMAGE_SEARCH_HISTORY = "image_search_history";

    private static final ImageStorageUtil INSTANCE = new ImageStorageUtil();

    public static ImageStorageUtil getInstance() {
        return INSTANCE;
    }

    private ImageStorageUtil() {
    }

    /**
     * The stored days, newest first as they were saved; an empty list when there are none.
     */
    public List<ImageSerchDataBean> getImageSearchHistoryData() {
        List<ImageSerchDataBean> data = Hawk.isBuilt() ? Hawk.get(KEY_IMAGE_SEARCH_HISTORY) : null;
        return data == null ? new ArrayList<>() : new ArrayList<>(data);
    }

    /**
     * Forgets the whole history.
     */
    public void cleanImageSearchHistoryData() {
        if (Hawk.isBuilt()) {
            Hawk.delete(KEY_IMAGE_SEARCH_HISTORY);
        }
    }
}
