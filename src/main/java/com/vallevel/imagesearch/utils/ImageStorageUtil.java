package com.vallevel.imagesearch.utils;

import com.orhanobut.hawk.Hawk;
import com.vallevel.imagesearch.model.ImageSerchDataBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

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
     * Keeps a searched picture under today's day (yyyyMMdd), the newest day and picture first.
     */
    public void saveImageSearchHistory(String imagePath) {
        if (!Hawk.isBuilt()) {
            return;
        }
        String today = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        List<ImageSerchDataBean> data = getImageSearchHistoryData();
        ImageSerchDataBean day = data.isEmpty() || !today.equals(data.get(0).getSearch_date()) ? null : data.remove(0);
        if (day == null) {
            day = new ImageSerchDataBean();
            day.setSearch_date(today);
            day.setSearch_image_list(new ArrayList<>());
        }
        List<String> images = new ArrayList<>(day.getSearch_image_list());
        images.remove(imagePath);
        images.add(0, imagePath);
        day.setSearch_image_list(images);
        data.add(0, day);
        Hawk.put(KEY_IMAGE_SEARCH_HISTORY, data);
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
