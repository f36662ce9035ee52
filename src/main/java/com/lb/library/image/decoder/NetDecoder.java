/*
 * Downloads an image over HTTP into a byte array and decodes it in two passes. The first pass
 * measures its bounds, then configureOptions fills the options from the request before the real
 * decode. Any failure yields null.
 */
package com.lb.library.image.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lb.library.IOUtils;
import com.lb.library.image.ImageRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络图片的解码器: fetches the http(s) uri, then decodes it like the other decoders.
 */
public final class NetDecoder extends BitmapDecoder {

    @Override
    public final Bitmap decode(Context context, ImageRequest imageRequest) {
        Bitmap bitmap = null;
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        try {
            connection = (HttpURLConnection) new URL(imageRequest.uri).openConnection();
            // Ten-second limits on connecting and on each read, so a stalled server ends in an
            // exception and a null bitmap.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            inputStream = connection.getInputStream();
            // The body is kept in memory, since the bounds pass and the decode both read it.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            byte[] data = out.toByteArray();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, the first call allocates no pixels and only fills the
            // size fields of options for configureOptions to read.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            configureOptions(options, imageRequest);
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (Exception e) {
            if (BitmapDecoder.debug)
                e.printStackTrace();
        } finally {
            // Runs on success and failure alike, so the stream is closed and the connection
            // released even after an exception.
            IOUtils.closeQuietly(inputStream);
            if (connection != null) {
                connection.disconnect();
            }
        }
        return bitmap;
    }
}
