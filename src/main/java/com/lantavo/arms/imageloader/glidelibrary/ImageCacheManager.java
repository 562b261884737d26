package com.lantavo.arms.imageloader.glidelibrary;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the image cache that Glide keeps on disk.
 */
public class ImageCacheManager {
    private static final ImageCacheManager INSTANCE = new ImageCacheManager();

    public static ImageCacheManager getInstance() {
        return INSTANCE;
    }

    /**
     * Empties the memory cache at once and the disk cache on a background thread. Call on the main
     * thread.
     */
    public void clearCache(Context context) {
        final Glide glide = Glide.get(context);
        glide.clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                glide.clearDiskCache();
            }
        }).start();
    }

    /**
     * The disk cache size in megabytes with one decimal, e.g. "12.5MB".
     */
    public String getCacheSize(Context context) {
        long bytes = sizeOf(Glide.getPhotoCacheDir(context));
        return String.format(Locale.US, "%.1fMB", bytes / 1024f / 1024f);
    }

    private long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
