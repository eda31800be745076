/*
 * Measures and empties the app's internal cache folder, plus the external one when the platform
 * reports it. Sizing walks every file below each root and sums its bytes; clearing empties each
 * root depth-first and keeps the roots themselves.
 */
package com.example.ooq.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 缓存大小与清理: the app's internal and external cache folders.
 */
public class DataCleanManager {

    /**
     * 缓存大小, in megabytes, e.g. "1.25M".
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        if (context.getExternalCacheDir() != null) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        // Bytes are divided twice by 1024, so 1310720 bytes becomes 1.25 and the result is
        // "1.25M". Locale.US keeps the dot as the decimal separator on any device.
        return String.format(Locale.US, "%.2fM", size / 1024f / 1024f);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (context.getExternalCacheDir() != null) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    private static long getFolderSize(File file) {
        long size = 0;
        File[] files = file.listFiles();
        // listFiles gives null for a plain file, so a file passed here counts its own length.
        if (files == null) {
            return file.length();
        }
        for (File child : files) {
            size += child.isDirectory() ? getFolderSize(child) : child.length();
        }
        return size;
    }

    /**
     * Deletes what the folder holds, keeping the folder itself.
     */
    private static void deleteDir(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File child : files) {
            // A directory's children are removed first, because File.delete does not remove a
            // directory that still holds entries.
            if (child.isDirectory()) {
                deleteDir(child);
            }
            child.delete();
        }
    }
}
