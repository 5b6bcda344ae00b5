/*
 * Works on the internal cache directory, and on the external one while storage is mounted. It
 * either sums their file sizes or deletes their contents, recursing through subfolders in both
 * cases. The total is turned into readable text by getFormatSize.
 */
package com.zentetro.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's caches (internal cache dir and, when mounted, the external one).
 */
public class CleanUtils {

    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        // The external cache is counted only while storage is mounted; a null directory still adds
        // 0.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error or when access is denied, and that is counted as
        // empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Empties the folder but keeps it.
     */
    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // The children are emptied first, because File.delete fails on a folder that
                    // is not empty.
                    deleteContents(child);
                }
                // The result of delete is ignored, so a file that cannot be removed is left in
                // place without any report.
                child.delete();
            }
        }
    }

    /**
     * Bytes as B, KB, MB or GB with two decimals, e.g. 1536 gives "1.50KB".
     */
    private static String getFormatSize(long size) {
        // Below 1 KB the raw count is shown without decimals, for example 512B.
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024d;
        int unit = 0;
        // Stops at GB even for larger sizes; for example, 3 TB ends as 3072.00GB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // For example, 1572864 bytes gives 1536.0, then 1.5 after one more division, printed as
        // 1.50MB.
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
