package pro.clean.main;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Test input (not a test): a content provider over SQLite tables that answer the app's own
 * selections. Under "media" it is the device's media index: the external volume's file, audio and
 * image tables are views of one table, the internal volume is empty. Under "browser" it is the
 * browser's bookmarks table.
 */
public final class ProviderFixture extends ContentProvider {

    /** While set, queries wait for it (20 s at most): the scans that read the provider stay running. */
    public volatile CountDownLatch gate;
    /**
     * An in-memory database belonging to this provider, empty on every new instance and gone with
     * it.
     */
    private final SQLiteDatabase db = SQLiteDatabase.create(null);

    public ProviderFixture() {
        // The columns have no types, since SQLite keeps whatever value is inserted; the media
        // views are filters over this one table.
        sql("CREATE TABLE files (_id INTEGER PRIMARY KEY, _display_name, _data, _size, media_type, artist, duration, album_id,"
                + " bucket_display_name, bucket_id, date_added, title)");
        sql("CREATE TABLE bookmarks (_id INTEGER PRIMARY KEY, title, url, bookmark)");
    }

    /** Registers an empty provider under the authority ("media" or "browser"). */
    public static ProviderFixture register(String authority) {
        ProviderFixture provider = new ProviderFixture();
        ShadowContentResolver.registerProviderInternal(authority, provider);
        return provider;
    }

    /** Runs SQL on the tables: rows of input, or a trigger that makes a delete fail. */
    public void sql(String sql, Object... args) {
        // Bind args fill the ? marks in order.
        db.execSQL(sql, args);
    }

    /** Lists a file in the media index, in the folder it lies in, with the given _size and media type (0 none, 1 image, 2 audio, 3 video). */
    public File index(File file, long size, int mediaType) {
        sql("INSERT INTO files (_display_name, _data, _size, media_type, artist, duration, album_id, bucket_display_name, bucket_id,"
                + " date_added, title) VALUES (?, ?, ?, ?, 'Artist', 60000, 0, ?, ?, 0, ?)", file.getName(), file.getPath(), size,
                mediaType, file.getParentFile().getName(), file.getParent().hashCode(), file.getName());
        return file;
    }

    /** Writes a file of the given size at the path below the storage root and lists it; the media player reads a video's duration as 65 s. */
    public File add(String path, long size, int mediaType) {
        File file = AppTestSupport.file(path, size);
        // Only videos get a player duration, 65000 ms, which differs from the 60000 stored in the
        // duration column.
        if (mediaType == 3) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(65000, 0));
        }
        return index(file, size, mediaType);
    }

    /** Writes a JPEG (quality 95) of a grey slope under noise of the given strength (0-255) and lists it as an image. */
    public File addJpeg(File dir, String name, int width, int height, int noise) throws IOException {
        int[] pixels = new int[width * height];
        // Seeded by the name, so the same name yields the same pixels on every run.
        Random random = new Random(name.hashCode());
        for (int i = 0; i < pixels.length; i++) {
            // The slope (x + y) * 255 / (width + height) rises from 0 at the top left and stays
            // below 255; at 99,49 in a 100x50 image it is 251.
            int grey = (i % width + i / width) * 255 / (width + height);
            // Fully opaque; the loop below ORs blue, green and red in one at a time.
            pixels[i] = 0xFF000000;
            for (int shift = 0; shift < 24; shift += 8) {
                // Each channel gets its own noise, capped at 255; a noise of 0 gives pure grey,
                // and a negative noise makes nextInt throw.
                pixels[i] |= Math.min(255, grey + random.nextInt(noise + 1)) << shift;
            }
        }
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // The host's graphics library sets itself up on its first decode, and hangs or aborts when
        // the app's image threads come to that first at the same time.
        BitmapFactory.decodeFile(file.getPath());
        // Listed with the real size of the JPEG on disk and not a given size.
        return index(file, file.length(), 1);
    }

    private static String table(Uri uri) {
        // Any authority other than "browser" is served from the files table.
        return "browser".equals(uri.getAuthority()) ? "bookmarks" : "files";
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        try {
            if (gate != null) {
                // The wait ends after 20 s even when the gate is never opened, and the query then
                // goes on.
                gate.await(20, TimeUnit.SECONDS);
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        List<String> path = uri.getPathSegments();
        // The first segment is the volume; for example .../external/images/media keeps media_type
        // 1, and "internal" matches no row.
        String where = path.get(0).equals("internal") ? "0"
                : path.contains("audio") ? "media_type = 2" : path.contains("images") ? "media_type = 1" : "1";
        // The caller's selection is wrapped in parentheses, so an OR inside it cannot get past the
        // volume filter.
        return db.query(table(uri), projection, selection == null ? where : where + " and (" + selection + ")", args, null, null, order);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // Deletes from the whole table, without the volume or media-type filter that query
        // applies; a trigger added through sql can make this throw.
        return db.delete(table(uri), selection, args);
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
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
