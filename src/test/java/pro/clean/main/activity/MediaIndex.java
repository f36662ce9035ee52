package pro.clean.main.activity;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;

/**
 * Test input, not a test: the device's media index (authority "media") over files the test writes.
 * The external volume's file, audio and image tables are views of one table; the internal volume is empty.
 */
public class MediaIndex extends ContentProvider {

    private final SQLiteDatabase db = SQLiteDatabase.create(null);

    public static MediaIndex register() {
        return Robolectric.setupContentProvider(MediaIndex.class, "media");
    }

    /**
     * Writes a file of the given size under the storage root and indexes it (media type 0 none, 1 image, 2 audio,
     * 3 video); the media player reads a video's duration as 65 s.
     */
    public String add(String path, long size, int mediaType) {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        db.execSQL("insert into files values (?, ?, ?, ?, 'Artist', 60000, 0, ?, 1, 0, ?)", new Object[] {
                file.getName(), file.getPath(), file.length(), mediaType, file.getParentFile().getName(), file.getName()});
        if (mediaType == 3) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(65000, 0));
        }
        return file.getPath();
    }

    @Override
    public boolean onCreate() {
        db.execSQL("create table files (_display_name, _data, _size, media_type, artist, duration, album_id, bucket_display_name, bucket_id,"
                + " date_added, title)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        List<String> path = uri.getPathSegments();
        String where = path.get(0).equals("internal") ? "0"
                : path.contains("audio") ? "media_type = 2" : path.contains("images") ? "media_type = 1" : "1";
        return db.query("files", projection, selection == null ? where : where + " and (" + selection + ")", args, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
