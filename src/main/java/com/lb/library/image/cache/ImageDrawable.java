package com.lb.library.image.cache;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.lb.library.image.ImageRequest;

/**
 * The drawable an ImageView shows for a loaded bitmap. The request is not needed to draw it.
 */
public final class ImageDrawable extends BitmapDrawable {

    public ImageDrawable(Resources res, Bitmap bitmap, ImageRequest request) {
        // The request is accepted but not kept; only the resources and bitmap reach
        // BitmapDrawable.
        super(res, bitmap);
    }
}
