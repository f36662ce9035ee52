/*
 * Background job that loads one request for one ImageView. It reads the disk cache or decodes,
 * stores the bitmap in both caches and posts it to the main thread. Its equality lets
 * ImageExecutor drop an older queued job for the same view.
 */
package com.lb.library.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lb.library.image.decoder.BitmapDecoder;

/**
 * 图片任务Moudule
 */
final class LoadTask implements Runnable {

    final ImageLoader loader;
    private ImageRequest request;
    private ImageView view;

    public LoadTask(ImageLoader imageLoader, ImageRequest request, ImageView view) {
        loader = imageLoader;
        this.request = request;
        this.view = view;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }

        LoadTask other = (LoadTask) obj;
        // The request is left out, so two tasks for the same view are equal whatever they load.
        if (!loader.equals(other.loader)) {
            return false;
        }
        if (view == null) {
            if (other.view != null) {
                return false;
            }
        } else if (view != other.view) {
            return false;
        }
        return true;
    }

    @Override
    public final void run() {
        // Skipped if the view has since been tagged with another request's key.
        if (request.getCacheKey().equals(view.getTag())) {
            Bitmap bitmap = loader.cache.getBitmapFromDisk(request.getCacheKey());
            if (bitmap == null) {
                bitmap = BitmapDecoder.decodeScaled(loader.context, request);
                loader.cache.addBitmapToDisk(request.getCacheKey(), bitmap);
            }
            loader.cache.addBitmapToMemory(request.getCacheKey(), bitmap);
            // After release the bitmap is still cached but not posted.
            if (view != null && !loader.released) {
                ImageMessage imageMessage = new ImageMessage(loader, request, view, bitmap);
                loader.handler.obtainMessage(0, imageMessage).sendToTarget();
            }
        }
    }

}
