/*
 * Picks a decoder for a request and turns its output into the requested size and rotation.
 * Decoders are looked up by type and scheme in a fixed table, unless the request brings its own.
 * Decoders that read encoded data call configureOptions to set a sample size, and decodeScaled
 * then rotates, scales and crops the result onto a new bitmap. The debug flag turns on logging and
 * stack traces.
 */
package com.lb.library.image.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.util.Log;

import com.lb.library.image.ImageRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Bitmap解码器帮助类
 */
public abstract class BitmapDecoder {

    /**
     * Keys take the form "type-scheme": type 1 with "file" gives "1-file", the album art decoder.
     * A type and scheme pair not listed here has no decoder, and decodeScaled returns null for it.
     */
    private static final Map decoders = new HashMap<>();
    public static boolean debug = true;

    static {
        decoders.put(makeDecoderKey(0, "file"), new FileDecoder());
        decoders.put(makeDecoderKey(0, "assets"), new AssetsDecoder());
        decoders.put(makeDecoderKey(2, "file"), new VideoThumbnailDecoder());
        decoders.put(makeDecoderKey(1, "file"), new AlbumArtDecoder());
        decoders.put(makeDecoderKey(0, "net"), new NetDecoder());
        decoders.put(makeDecoderKey(0, "drawabld"), new ResourceDecoder());
        decoders.put(makeDecoderKey(3, "file"), new AppIconDecoder());
    }

    /**
     * Only the three plain rotation tags map to degrees. A missing tag, a normal, flipped or
     * transposed orientation, or any read failure gives 0.
     */
    public static int getExifRotation(String filename) {
        int degree = 0;
        try {
            ExifInterface exif = new ExifInterface(filename);
            int orientation = exif.getAttributeInt("Orientation", -1);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (Exception ex) {
            if (debug)
                ex.printStackTrace();
        }
        return degree;
    }

    private static String makeDecoderKey(int type, String scheme) {
        return String.format("%s-%s", type, scheme);
    }

    /**
     * Returns the larger of two factors. One brings the pixel count down to the target's; the
     * other is the smaller of each side's floored ratio to the target's shorter side. For example,
     * 4000 by 3000 onto 128 by 128: sqrt(12,000,000 / 16,384) ≈ 27.1, rounded up to 28. The side
     * bound is min(31, 23) = 23, so the result is 28.
     */
    private static int computeSampleSize(BitmapFactory.Options options, int targetWidth, int targetHeight) {
        double width = options.outWidth;
        double height = options.outHeight;
        double targetPixels = targetWidth * targetHeight;
        int sampleSize = (int) Math.ceil(Math.sqrt(width * height / targetPixels));
        int minSize = Math.min(targetWidth, targetHeight);
        int lowerBound = (int) Math.min(Math.floor(width / minSize), Math.floor(height / minSize));
        return Math.max(lowerBound, sampleSize);
    }

    protected static void configureOptions(BitmapFactory.Options options, ImageRequest request) {
        int sampleSize = 1;
        // A width or height of -1 turns sampling off and decodes at full size.
        if (request.width != -1 && request.height != -1) {
            int computedSize;
            // At 90 or 270 degrees the target is swapped, since sampling applies to the unrotated
            // image. For example, 100 by 200 at 90 degrees is sized as 200 by 100.
            if (request.rotation % 180 == 0)
                computedSize = computeSampleSize(options, request.width, request.height);
            else
                computedSize = computeSampleSize(options, request.height, request.width);
            // Up to 8 the factor is raised to a power of two, so 3 becomes 4. Above 8 it is
            // rounded up to a multiple of 8, so 28 becomes 32.
            if (computedSize <= 8) {
                sampleSize = 1;
                while (sampleSize < computedSize) {
                    sampleSize <<= 1;
                }
            } else {
                sampleSize = ((computedSize + 7) / 8) * 8;
            }
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inDither = false;
        options.inPreferredConfig = request.config;
        options.inMutable = false;
    }

    /**
     * A custom decoder's bitmap is returned as is, with no scaling or rotation. So is a table
     * decoder's result when the width or height is not positive. Only OutOfMemoryError is caught
     * here, and it yields null.
     */
    public static Bitmap decodeScaled(Context context, ImageRequest request) {
        Bitmap bitmap = null;
        try {
            if (request.customDecoder != null)
                bitmap = request.customDecoder.decode(context, request);
            else {
                BitmapDecoder decoder = (BitmapDecoder) decoders.get(makeDecoderKey(request.type, request.scheme));
                if (decoder != null)
                    bitmap = decoder.decode(context, request);
                if (null != bitmap) {
                    if (debug) {
                        Log.i("scaleAndRotateBitmap", (new StringBuilder()).append("targetWidth:").append(request.width)
                                .append("targetHeight:").append(request.height).append("degrees:")
                                .append(request.rotation).toString());
                    }
                    if (bitmap != null && request.width > 0 && request.height > 0) {
                        float srcWidth = bitmap.getWidth();
                        float srcHeight = bitmap.getHeight();
                        if (srcWidth > 0.0F && srcHeight > 0.0F) {
                            Matrix matrix = new Matrix();
                            // Rotation is about the centre. A multiple of 360 leaves the matrix as
                            // the identity.
                            if (request.rotation % 360 != 0) {
                                matrix.setRotate(request.rotation, srcWidth / 2.0F, srcHeight / 2.0F);
                                // At 90 or 270 degrees the turned image is moved so that it starts
                                // at 0, 0 again.
                                if (request.rotation % 180 != 0)
                                    matrix.postTranslate((srcHeight - srcWidth) / 2.0F, (srcWidth - srcHeight) / 2.0F);
                            } else if (request.cropToFit) {
                                return bitmap;
                            }

                            int resultWidth, resultHeight;
                            // cropToFit keeps the source's own size, turned, so the image is only
                            // rotated. Otherwise the result is exactly the requested size.
                            if (request.cropToFit) {
                                if (request.rotation % 180 != 0) {
                                    resultWidth = (int) srcHeight;
                                    resultHeight = (int) srcWidth;
                                } else {
                                    resultWidth = (int) srcWidth;
                                    resultHeight = (int) srcHeight;
                                }
                            } else {
                                resultWidth = request.width;
                                resultHeight = request.height;
                            }
                            Bitmap result = Bitmap.createBitmap(resultWidth, resultHeight, request.config);

                            float scale;
                            float offsetX = 0.0F;
                            float offsetY = 0.0F;
                            // The turned image's size: width and height swap at 90 or 270 degrees.
                            float turnedWidth = request.rotation % 180 != 0 ? srcHeight : srcWidth;
                            float turnedHeight = request.rotation % 180 != 0 ? srcWidth : srcHeight;
                            // Cross-multiplies to compare aspect ratios. The side that fits first
                            // is matched, and the other overflows equally at both ends, so the
                            // image covers the result and stays centred. For example, 400 by 200
                            // onto 128 by 128: 51,200 > 25,600, so scale is 0.64, the drawn width
                            // is 256 and offsetX is -64.
                            if (resultHeight * turnedWidth > resultWidth * turnedHeight) {
                                scale = resultHeight / turnedHeight;
                                offsetX = (resultWidth - scale * turnedWidth) * 0.5F;
                            } else {
                                scale = resultWidth / turnedWidth;
                                offsetY = (resultHeight - scale * turnedHeight) * 0.5F;
                            }
                            matrix.postScale(scale, scale);
                            matrix.postTranslate((int) (offsetX + 0.5F), (int) (offsetY + 0.5F));

                            Canvas canvas = new Canvas(result);
                            Paint paint = new Paint();
                            paint.setAntiAlias(true);
                            canvas.drawBitmap(bitmap, matrix, paint);

                            // The source is recycled once drawn, so a decoder must return a bitmap
                            // no one else holds.
                            if (bitmap != result) {
                                bitmap.recycle();
                            }
                            if (debug)
                                Log.i("scaleAndRotateBitmap",
                                        (new StringBuilder()).append("resultW:").append(result.getWidth())
                                                .append("resultH:").append(result.getHeight()).toString());
                            return result;
                        }
                    }
                }
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    public abstract Bitmap decode(Context context, ImageRequest imageRequest);
}
