/*
 * Decodes a file path with the shared two-pass sample sizing, after adding the file's EXIF
 * rotation to the request.
 */
package com.lb.library.image.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lb.library.image.ImageRequest;

/**
 * 文件解码器的Bitmap
 */
public final class FileDecoder extends BitmapDecoder {

    @Override
    public final Bitmap decode(Context context, ImageRequest imageRequest) {
        // Added before configureOptions, so the sample size already uses the turned target. The
        // request is changed in place, and decodeScaled later applies the total rotation.
        imageRequest.rotation += BitmapDecoder.getExifRotation(imageRequest.uri);
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imageRequest.uri, options);
            configureOptions(options, imageRequest);
            bitmap = BitmapFactory.decodeFile(imageRequest.uri, options);
        } catch (Exception e) {
            if (BitmapDecoder.debug)
                e.printStackTrace();
        }
        return bitmap;
    }
}
