/*
 * Shows images in ImageViews. A memory-cache hit is shown at once; otherwise a placeholder may be
 * set and a LoadTask is queued on the pool, and its result comes back to the main thread through
 * MainHandler. Each view is tagged with its request's cache key. Both the task and the handler
 * check that tag, so a view rebound to another request is left alone. init must run before
 * display, loadBitmap or evict, as it creates the cache and the pool. loadBitmap is the
 * synchronous path, used for placeholders and direct calls.
 */
package com.lb.library.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.lb.library.image.cache.ImageCache;
import com.lb.library.image.cache.ImageDrawable;
import com.lb.library.image.decoder.BitmapDecoder;

/**
 * 图片加载/显示类
 */
public final class ImageLoader {

    private static ImageLoader instance;
    Handler handler = new MainHandler(this, Looper.getMainLooper());
    Context context;
    ImageCache cache;
    boolean released;
    private ImageExecutor executor;

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    static void showBitmap(ImageView view, Bitmap bitmap, ImageRequest request) {
        ImageDrawable drawable = new ImageDrawable(view.getResources(), bitmap, request);
        view.setImageDrawable(drawable);
    }

    public final void init(Context context, ImageOptions options) {
        this.context = context;
        cache = ImageCache.getInstance();
        cache.init(context, options);
        // Pool size and queue order are read once here, and each init builds a new pool.
        executor = new ImageExecutor(options.getThreadPoolSize(), options.getQueueType());
        BitmapDecoder.debug = options.isDiskCacheEnabled();
        released = false;
    }

    public final void display(ImageView imageView, ImageRequest request) {
        // The tag is the key that LoadTask and MainHandler compare against, so setting it first
        // makes any older pending load for this view drop its result.
        imageView.setTag(request.getCacheKey());

        Bitmap bitmap = cache.getBitmapFromMemory(request.getCacheKey());
        if (bitmap != null) {
            showBitmap(imageView, bitmap, request);
            return;
        }
        // The fallback image wins over resId as the placeholder. For example, fallbackResId 0 and
        // resId 7 show resource 7.
        int resId = (request.fallbackResId != 0) ? request.fallbackResId : request.resId;
        if (resId != 0 && request.showPlaceholder) {
            if (request.drawableMode) {
                // copy drops the memoized key, so with scheme "drawabld" the key becomes
                // "drawabld-" plus the id, and the placeholder is cached once per resource.
                ImageRequest copyRequest = request.copy();
                copyRequest.scheme = "drawabld";
                copyRequest.type = 0;
                copyRequest.resId = resId;
                Bitmap resBitmap = loadBitmap(copyRequest);
                imageView.setImageBitmap(resBitmap);
            } else {
                imageView.setImageResource(resId);
            }
        }
        // Queued even after a placeholder is shown, so the real image replaces it later. The task
        // gets its own copy, as decoding adds the file's rotation to the request.
        executor.execute(new LoadTask(this, request.copy(), imageView));
    }

    public final Bitmap loadBitmap(ImageRequest request) {
        // The key is fixed here, before any decoder changes the request, so a rotation that
        // FileDecoder adds later does not move where the result is stored. Results go only to
        // memory here, never to disk.
        Bitmap bitmap = cache.getBitmapFromMemory(request.getCacheKey());
        if (bitmap == null) {
            bitmap = cache.getBitmapFromDisk(request.getCacheKey());
        }
        // Net images are not decoded here.
        if (bitmap == null && !"net".equals(request.scheme)) {
            bitmap = BitmapDecoder.decodeScaled(context, request);
        }

        cache.addBitmapToMemory(request.getCacheKey(), bitmap);

        // With nothing decoded, resId is decoded as a fallback and stored under its own
        // "drawabld" key, so the real image is still loaded later.
        if (bitmap == null && 0 != request.resId) {
            ImageRequest fallbackRequest = request.copy();
            fallbackRequest.scheme = "drawabld";
            fallbackRequest.type = 0;
            bitmap = cache.getBitmapFromMemory(fallbackRequest.getCacheKey());
            if (bitmap == null) {
                bitmap = BitmapDecoder.decodeScaled(context, fallbackRequest);
                cache.addBitmapToMemory(fallbackRequest.getCacheKey(), bitmap);
            }
        }
        return bitmap;
    }

    /**
     * Only the memory entry is recycled and removed; any disk copy stays.
     */
    public final void evict(ImageRequest request) {
        Bitmap bitmap = cache.getBitmapFromMemory(request.getCacheKey());
        if (bitmap != null) {
            bitmap.recycle();
            cache.removeBitmapFromMemory(request.getCacheKey());
        }
    }
}
