/*
 * Applies finished loads on the main looper. It shows the bitmap; on a failed load it shows the
 * request's resId, or clears the view when there is none.
 */
package com.lb.library.image;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class MainHandler extends Handler {

    final ImageLoader loader;

    MainHandler(ImageLoader imageLoader, Looper looper) {
        super(looper);
        loader = imageLoader;
    }

    @Override
    public final void handleMessage(Message message) {
        ImageMessage imageMessage = (ImageMessage) message.obj;
        // Checked again here, since the view may be rebound between the post and this call.
        if (imageMessage != null && imageMessage.request.getCacheKey().equals(imageMessage.view.getTag())) {
            if (imageMessage.bitmap == null) {
                if (imageMessage.request.resId != 0) {
                    imageMessage.view.setImageResource(imageMessage.request.resId);
                } else {
                    imageMessage.view.setImageDrawable(null);
                }
                if (imageMessage.request.listener != null) {
                }
            } else {
                ImageLoader.showBitmap(imageMessage.view, imageMessage.bitmap, imageMessage.request);
            }
        }
    }
}
