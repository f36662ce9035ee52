/*
 * Decodes an image from the app's assets, with the uri as the asset path, using the shared
 * two-pass sample sizing. Any failure, including a failed reset, yields null, and the stream is
 * closed in finally.
 */
package com.lb.library.image.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lb.library.IOUtils;
import com.lb.library.image.ImageRequest;

import java.io.InputStream;

public final class AssetsDecoder extends BitmapDecoder {

    @Override
    public final Bitmap decode(Context context, ImageRequest imageRequest) {
        Bitmap bitmap = null;
        InputStream inputStream = null;
        try {
            BitmapFactory.Options options;
            inputStream = context.getAssets().open(imageRequest.uri);
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The same stream is rewound and read again for the pixels after the bounds pass.
            BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.reset();
            // Must come after the bounds pass, since it reads the size that pass filled in and
            // turns bounds-only mode off.
            configureOptions(options, imageRequest);
            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
        } catch (Exception e) {
            if (BitmapDecoder.debug)
                e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(inputStream);
        }
        return bitmap;
    }
}
