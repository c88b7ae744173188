/*
 * Empties the application's cache directory, where Volley keeps its disk cache.
 */
package com.jaltavik.regg.giltredesign.util;

import android.content.Context;

import java.io.File;

public class CacheManager {

    /**
     * Only what is inside the cache directory is removed, not the directory itself; an unreadable
     * directory lists as null and is skipped.
     */
    public static void trimCache(Context context) {
        File[] children = context.getCacheDir().listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
    }

    /**
     * Children go first because a directory must be empty before delete succeeds.
     */
    private static void deleteDir(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        file.delete();
    }
}
