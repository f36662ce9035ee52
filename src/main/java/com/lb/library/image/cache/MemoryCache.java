package com.lb.library.image.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Bitmaps in memory, sized by their byte count. Evicted bitmaps are not recycled, since a view
 * may still show them.
 */
final class MemoryCache extends LruCache<String, Bitmap> {

    MemoryCache(int maxBytes) {
        super(maxBytes);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // Sizes are counted in bytes to match maxBytes: a 100x100 ARGB_8888 bitmap counts 40,000.
        return value.getByteCount();
    }
}
