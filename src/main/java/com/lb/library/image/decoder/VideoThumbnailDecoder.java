package com.lb.library.image.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.lb.library.image.ImageRequest;

public final class VideoThumbnailDecoder extends BitmapDecoder {

    @Override
    public final Bitmap decode(Context context, ImageRequest imageRequest) {
        Bitmap bitmap = null;
        try {
            // The mini kind is passed straight to ThumbnailUtils; this decoder does no scaling of
            // its own.
            bitmap = ThumbnailUtils.createVideoThumbnail(imageRequest.uri, MediaStore.Images.Thumbnails.MINI_KIND);
        } catch (Exception e) {
            if (BitmapDecoder.debug)
                e.printStackTrace();
        }
        return bitmap;
    }
}
