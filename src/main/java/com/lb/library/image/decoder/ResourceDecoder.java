/*
 * Decodes the request's resId from the app's resources at its default size. There is no sampling,
 * uri is ignored, and a failure yields null.
 */
package com.lb.library.image.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lb.library.image.ImageRequest;

/**
 * 解码器的资源Bitmap
 */
public final class ResourceDecoder extends BitmapDecoder {
    @Override
    public final Bitmap decode(Context context, ImageRequest imageRequest) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeResource(context.getResources(), imageRequest.resId, null);
        } catch (Exception ex) {
            if (debug)
                ex.printStackTrace();
        }
        return bitmap;
    }
}
