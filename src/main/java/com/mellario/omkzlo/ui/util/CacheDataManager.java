/*
 * Adds up the byte length of every file under the app's internal cache folder and, while external
 * storage is mounted, under its external cache folder as well.
 */
package com.mellario.omkzlo.ui.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 应用缓存大小
 */
public class CacheDataManager {

    public static long getTotalCacheSize(Context context) {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return cacheSize;
    }

    private static long getFolderSize(File file) {
        long size = 0;
        // A null folder or an unreadable listing counts as 0; a folder adds only the lengths of
        // the files inside it, found by recursion.
        File[] files = file == null ? null : file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += f.isDirectory() ? getFolderSize(f) : f.length();
            }
        }
        return size;
    }
}
