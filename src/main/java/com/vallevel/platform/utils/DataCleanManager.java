/*
 * Sums the byte lengths of every file under the internal cache folder and, when external storage
 * is mounted, under the external one, then formats the total in steps of 1024. Clearing walks the
 * same folders under the same mount check, deleting files and emptied subfolders depth first.
 */
package com.vallevel.platform.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * The app's cache (internal and external cache folders): its size as the settings screen shows it,
 * and clearing it.
 */
public class DataCleanManager {

    /** The size of both cache folders, e.g. "0K", "12.5KB", "3.2MB". */
    public static String getTotalCacheSize(Context context) {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getFolderSize counts a null or missing folder as 0.
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /** Deletes what both cache folders hold (the folders themselves stay). */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Null counts as done. A folder is emptied child by child, each subfolder deleted after its
     * contents, but the folder passed in is not deleted; the first failure returns false and
     * leaves the remaining children in place.
     */
    private static boolean deleteDir(File dir) {
        if (dir == null) {
            return true;
        }
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    File childFile = new File(dir, child);
                    if (!deleteDir(childFile) || (childFile.isDirectory() && !childFile.delete())) {
                        return false;
                    }
                }
            }
            return true;
        }
        return dir.delete();
    }

    /**
     * A folder that cannot be listed adds nothing.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    /**
     * Example: 12,800 bytes is 12.5 KB, under 1024 KB, so the result is "12.50KB" (half-up to two
     * decimals); anything under 1024 bytes is "0K".
     */
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        return new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}
