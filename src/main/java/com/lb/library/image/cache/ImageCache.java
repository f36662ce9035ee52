package com.lb.library.image.cache;

import android.content.Context;
import android.graphics.Bitmap;

import com.lb.library.image.ImageOptions;

/**
 * 图片缓存: a memory cache of decoded bitmaps. Null bitmaps are never stored. ImageOptions offers
 * no way to enable its disk cache, so the disk calls find nothing and store nothing. Safe to call
 * from any thread.
 */
public final class ImageCache {

    private static ImageCache instance;
    private volatile MemoryCache memoryCache;

    private ImageCache() {
    }

    public static synchronized ImageCache getInstance() {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    /**
     * Memory: the options' size in bytes, or an eighth of the heap when it is 0.
     */
    public synchronized void init(Context context, ImageOptions options) {
        // Cleared first, so a second init with the memory cache disabled drops the old cache.
        memoryCache = null;
        if (options.isMemoryCacheEnabled()) {
            int size = options.getMemoryCacheSize();
            // With size 0 and a 256 MB heap, the limit is 32 MB.
            memoryCache = new MemoryCache(size > 0 ? size : (int) (Runtime.getRuntime().maxMemory() / 8));
        }
    }

    public Bitmap getBitmapFromMemory(String key) {
        // Read once into a local, so a concurrent init cannot swap the cache between the null
        // check and the get.
        MemoryCache cache = memoryCache;
        return cache == null ? null : cache.get(key);
    }

    public void addBitmapToMemory(String key, Bitmap bitmap) {
        MemoryCache cache = memoryCache;
        // A null bitmap is dropped here, which is why the cache never holds one.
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

    public Bitmap getBitmapFromDisk(String key) {
        return null;
    }

    public void addBitmapToDisk(String key, Bitmap bitmap) {
    }
}
