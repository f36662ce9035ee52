package com.lb.library.image.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.lb.library.image.ImageOptions;

import java.io.File;
import java.io.IOException;

/**
 * 图片缓存: a memory cache and, when the options enable it, a disk cache. Null bitmaps are never
 * stored, and without a disk cache the disk calls find nothing and store nothing. Safe to call
 * from any thread.
 */
public final class ImageCache {

    private static final String TAG = "ImageCache";
    private static final long DEFAULT_DISK_CACHE_SIZE = 20 * 1024 * 1024;

    private static ImageCache instance;
    private volatile MemoryCache memoryCache;
    private volatile DiskCache diskCache;

    private ImageCache() {
    }

    public static synchronized ImageCache getInstance() {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    /**
     * Memory: the options' size in bytes, or an eighth of the heap when it is 0. Disk: only when
     * enabled, in the options' folder (else "images" in the app's cache folder) with their size
     * (else 20 MB). forceReload empties what an earlier run left on disk, so every image is decoded
     * afresh once.
     */
    public synchronized void init(Context context, ImageOptions options) {
        memoryCache = null;
        if (diskCache != null) {
            diskCache.close();
            diskCache = null;
        }
        if (options.isMemoryCacheEnabled()) {
            int size = options.getMemoryCacheSize();
            memoryCache = new MemoryCache(size > 0 ? size : (int) (Runtime.getRuntime().maxMemory() / 8));
        }
        if (options.isDiskCacheEnabled()) {
            File dir = options.getDiskCacheDir() != null ? new File(options.getDiskCacheDir())
                    : new File(context.getCacheDir(), "images");
            long size = options.getDiskCacheSize() > 0 ? options.getDiskCacheSize() : DEFAULT_DISK_CACHE_SIZE;
            try {
                DiskCache cache = DiskCache.open(dir, size);
                if (options.isForceReload()) {
                    cache.clear();
                }
                diskCache = cache;
            } catch (IOException e) {
                Log.w(TAG, "no disk cache in " + dir, e);
            }
        }
    }

    public Bitmap getBitmapFromMemory(String key) {
        MemoryCache cache = memoryCache;
        return cache == null ? null : cache.get(key);
    }

    public void addBitmapToMemory(String key, Bitmap bitmap) {
        MemoryCache cache = memoryCache;
        if (cache != null && bitmap != null) {
            cache.put(key, bitmap);
        }
    }

    public void removeBitmapFromMemory(String key) {
        MemoryCache cache = memoryCache;
        if (cache != null) {
            cache.remove(key);
        }
    }

    /**
     * Decodes the stored copy at its stored size; null when there is none or it cannot be read.
     */
    public Bitmap getBitmapFromDisk(String key) {
        DiskCache cache = diskCache;
        if (cache == null) {
            return null;
        }
        try {
            File file = cache.get(CacheUtil.hashKey(key));
            // Decoded outside the cache's lock; a file dropped meanwhile just gives null.
            return file == null ? null : BitmapFactory.decodeFile(file.getPath());
        } catch (IOException e) {
            Log.w(TAG, "disk cache read failed", e);
            return null;
        }
    }

    public void addBitmapToDisk(String key, Bitmap bitmap) {
        DiskCache cache = diskCache;
        if (cache != null && bitmap != null) {
            try {
                cache.put(CacheUtil.hashKey(key), bitmap);
            } catch (IOException e) {
                Log.w(TAG, "disk cache write failed", e);
            }
        }
    }
}
