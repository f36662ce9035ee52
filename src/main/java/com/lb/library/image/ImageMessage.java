/*
 * Carries one finished load (the request, its target view and the decoded bitmap, which may be
 * null) from a LoadTask to MainHandler on the main thread.
 */
package com.lb.library.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 图片Moudule消息
 */
final class ImageMessage {

    final ImageLoader loader;

    public ImageRequest request;
    public ImageView view;
    public Bitmap bitmap;// 对应图片

    public ImageMessage(ImageLoader imageLoader, ImageRequest request, ImageView view, Bitmap bitmap) {
        loader = imageLoader;
        this.request = request;
        this.view = view;
        this.bitmap = bitmap;
    }

}
