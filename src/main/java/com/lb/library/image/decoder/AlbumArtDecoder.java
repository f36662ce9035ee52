/*
 * Decodes an album's cover art. The request's uri is either an album id or the path of an audio
 * file, whose album id is then looked up in the media store. The art is read from the media
 * provider's album art table under that id and decoded with the shared sample sizing. Any failure
 * yields null.
 */
package com.lb.library.image.decoder;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.lb.library.CursorUtils;
import com.lb.library.image.ImageRequest;

import java.io.IOException;

/**
 * 专辑图片的解码器
 */
public final class AlbumArtDecoder extends BitmapDecoder {

    private static final Uri ALBUM_ART_URI = Uri.parse("content://media/external/audio/albumart");

    @Override
    public final Bitmap decode(Context context, ImageRequest imageRequest) {
        Bitmap bitmap = null;
        int albumId = 0;
        try {
            // A numeric uri such as "42" is used as the id directly. Anything else fails to parse
            // and falls through to the path lookup.
            albumId = Integer.parseInt(imageRequest.uri);
        } catch (Exception e) {
            // uri不是专辑ID时按文件路径查询专辑ID
            String selection = MediaStore.Audio.Media.DATA + "=?";
            String albumIdColumn = MediaStore.Audio.Media.ALBUM_ID;
            ContentResolver resolver = context.getContentResolver();
            String[] selectionArgs = new String[]{imageRequest.uri};
            Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{albumIdColumn},
                    selection, selectionArgs, null);
            if (cursor != null) {
                // Only the first matching row is used; with no row or no cursor the id stays 0.
                if (cursor.moveToNext()) {
                    albumId = cursor.getInt(0);
                    CursorUtils.close(cursor, null);
                } else {
                    albumId = 0;
                    CursorUtils.close(cursor, null);
                }
            }
        }
        // An id of 0 or less means no album was found, and null is returned without opening
        // anything.
        if (albumId > 0) {
            AssetFileDescriptor assetFileDescriptor = null;
            try {
                Uri albumArtUri = ContentUris.withAppendedId(ALBUM_ART_URI, albumId);
                assetFileDescriptor = context.getContentResolver().openAssetFileDescriptor(albumArtUri, "r");
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // The first pass reads only the dimensions, which configureOptions needs to pick
                // the sample size before the pixel pass.
                BitmapFactory.decodeFileDescriptor(assetFileDescriptor.getFileDescriptor(), null, options);
                configureOptions(options, imageRequest);
                bitmap = BitmapFactory.decodeFileDescriptor(assetFileDescriptor.getFileDescriptor(), null, options);
            } catch (Exception e) {
                if (debug)
                    e.printStackTrace();
            } finally {
                if (assetFileDescriptor != null) {
                    try {
                        assetFileDescriptor.close();
                    } catch (IOException e) {
                        if (debug) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return bitmap;
    }
}
