/*
 * Turns an app icon into a bitmap. A uri starting with "/" is read as the path of a package
 * archive, and anything else as an installed package name. The icon is then either copied out as a
 * bitmap or drawn onto a new one. An archive that cannot be parsed, or any exception, yields null.
 */
package com.lb.library.image.decoder;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.lb.library.image.ImageRequest;

public final class AppIconDecoder extends BitmapDecoder {

    @Override
    public final Bitmap decode(Context context, ImageRequest imageRequest) {
        PackageManager packageManager = context.getPackageManager();
        try {
            Drawable drawable;
            if (!imageRequest.uri.startsWith("/")) {
                // getApplicationIcon throws for an unknown package name, which the catch turns
                // into null.
                drawable = packageManager.getApplicationIcon(imageRequest.uri);
            } else {
                // Only applicationInfo is used from the parsed archive.
                PackageInfo packageInfo = packageManager.getPackageArchiveInfo(imageRequest.uri, PackageManager.GET_ACTIVITIES);
                if (packageInfo != null) {
                    // The archive's info names no source, so the icon is read from the archive.
                    packageInfo.applicationInfo.sourceDir = imageRequest.uri;
                    packageInfo.applicationInfo.publicSourceDir = imageRequest.uri;
                    drawable = packageManager.getApplicationIcon(packageInfo.applicationInfo);
                } else
                    drawable = null;
            }

            if (drawable != null) {
                Bitmap bitmap;
                // A BitmapDrawable's own bitmap is shared with other users of the icon, so a copy
                // is returned, which decodeScaled may recycle.
                if (drawable instanceof BitmapDrawable) {
                    Bitmap icon = ((BitmapDrawable) drawable).getBitmap();
                    bitmap = icon.copy(icon.getConfig(), false);
                } else {
                    // A drawable without an intrinsic size reports 0 or less, such as -1. The
                    // request's width or height is used instead, which is 128 by default.
                    int width = drawable.getIntrinsicWidth();
                    int height = drawable.getIntrinsicHeight();
                    if (width <= 0)
                        width = imageRequest.width;
                    if (height <= 0) {
                        height = imageRequest.height;
                    }
                    bitmap = Bitmap.createBitmap(width, height, imageRequest.config);
                    // The bounds make the drawable fill the whole new bitmap.
                    drawable.setBounds(0, 0, width, height);
                    Canvas canvas = new Canvas(bitmap);
                    drawable.draw(canvas);
                }
                return bitmap;
            }
        } catch (Exception e) {
            if (debug)
                e.printStackTrace();
        }
        return null;
    }
}
